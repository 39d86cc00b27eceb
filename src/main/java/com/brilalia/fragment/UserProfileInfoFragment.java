/*
 * Shows one user's profile (join date, id, status, inviter, last seen) and buttons to open their
 * Facebook or Google pages, for a user id passed in the fragment arguments. onCreate reads the id
 * and requests the user. The success callback posts the response on the event bus, and the
 * @Subscribe method onUserResponse keeps only the matching user and hands it to showUser. The
 * response can arrive before or after the view exists, so showUser always stores the user and
 * onViewCreated calls it again with the stored value. As a Scrollable, it takes header heights and
 * a scroll listener from its host, uses them to pad the content and to report scroll offsets, and
 * can be scrolled by the host through adjustScroll.
 */
package com.brilalia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.common.base.Strings;
import com.brilalia.MainApp;
import com.brilalia.R;
import com.brilalia.api.Callback2;
import com.brilalia.api.entity.Identity;
import com.brilalia.api.entity.User;
import com.brilalia.api.response.UserResponse;
import com.brilalia.util.DateTimeUtils;
import com.brilalia.util.IntentUtils;
import com.brilalia.util.UserUtils;
import com.brilalia.view.ObservableScrollView;
import com.brilalia.view.OnContentScrollListener;
import com.squareup.otto.Subscribe;
import com.squareup.phrase.Phrase;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserProfileInfoFragment extends BaseFragment implements Scrollable {
    /**
     * Key under which addUserArg stores, and onCreate reads, the user id in the arguments Bundle.
     */
    private static final String KEY_USER_ID = "KEY_USER_ID";

    @InjectView(R.id.scrollView) ObservableScrollView scrollView;
    @InjectView(R.id.contentContainer) View contentContainer;
    @InjectView(R.id.joinedAtView) TextView joinedAtView;
    @InjectView(R.id.uniqueIdView) TextView uniqueIdView;
    @InjectView(R.id.currentStatusView) TextView currentStatusView;
    @InjectView(R.id.invitedByView) TextView invitedByView;
    @InjectView(R.id.lastSeenAtView) TextView lastSeenAtView;
    @InjectView(R.id.btnOpenFacebook) Button btnOpenFacebook;
    @InjectView(R.id.btnOpenGoogle) ImageButton btnOpenGoogle;
    @InjectView(R.id.btnOpenNewEmail) Button btnOpenNewEmail;
    private OnContentScrollListener onContentScrollListener;
    /**
     * Both header heights stay 0 until the host calls the setters. setHeaderPadding reads them
     * only in onViewCreated, so they must be set before the view is created.
     */
    private int            maxHeaderHeight;
    private int            minHeaderHeight;
    private long userId;
    private User user;
    private UserUtils userUtils;

    /**
     * Requires an arguments Bundle to be attached already, because getArguments() returns null
     * otherwise. It must run before onCreate reads the key, and it returns this so calls can be
     * chained.
     */
    public UserProfileInfoFragment addUserArg(long userId) {
        getArguments().putLong(KEY_USER_ID, userId);
        return this;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key yields 0 from getLong, which then becomes the id that is requested and
        // matched.
        userId = getArguments().getLong(KEY_USER_ID);
        onRefresh();
    }

    /**
     * The result is not shown here. It goes out on the bus and comes back through onUserResponse.
     */
    protected void onRefresh() {
        MainApp.apiServices.getUser(userId, new Callback2<UserResponse>(false) {
            @Override
            public void success2(final UserResponse body, final Response response) {
                MainApp.bus.post(body);
            }
        });
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_info, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // user is still null if the request has not answered yet. showUser then does nothing, and
        // the later bus event fills the views.
        showUser(user);
        setHeaderPadding();

        scrollView.setListener(new ObservableScrollView.Listener() {
            @Override
            public void onScrollChanged() {
                final int scrollY = scrollView.getScrollY();
                // Passes the raw scroll offset to the host. The listener must have been set
                // through setOnContentScrollListener before the first scroll.
                onContentScrollListener.onContentScrolled(scrollY);
            }

            @Override
            public void onOverscrolled(final float deltaX, final float deltaY, final int scrollY) {

            }
        });
    }

    @Override
    protected String getFragmentTitle() {
        return null;
    }

    @Override
    protected String getFragmentSubtitle() {
        return null;
    }

    /**
     * The user is stored even when there is no view yet, so that onViewCreated can display it
     * later.
     */
    private void showUser(final User user) {
        this.user = user;
        if (user != null && getView() != null) {
            userUtils = user.getUserUtils();
            // A button is shown only when the user has a non-empty code for that provider. The
            // same code later forms the link path.
            btnOpenFacebook.setVisibility(Strings.isNullOrEmpty(userUtils.getUserCode(Identity.Provider.facebook))
                            ? View.GONE : View.VISIBLE);
            btnOpenGoogle.setVisibility(Strings.isNullOrEmpty(userUtils.getUserCode(Identity.Provider.google))
                            ? View.GONE : View.VISIBLE);
            btnOpenFacebook.setText(user.getUserUtils().getFirstAndLastNames());
            btnOpenNewEmail.setVisibility(View.GONE);

            // Each Phrase fills a named placeholder in its string resource. The key passed to put,
            // such as date_time here, must appear in that resource's text.
            CharSequence joinedAt = Phrase.from(getString(R.string.JOINED_AT)).put("date_time", DateTimeUtils.format(user.createdAt)).format();
            CharSequence uniqueId = Phrase.from(getString(R.string.UNIQUE_ID)).put("id", String.valueOf(user.id)).format();
            CharSequence currentStatus = Phrase.from(getString(R.string.CURRENT_STATUS)).put("status", userUtils.getStatusString()).format();
            joinedAtView.setText(joinedAt);
            uniqueIdView.setText(uniqueId);
            currentStatusView.setText(currentStatus);

            setInvitedByUserName();

            // With no last-request time, the line is hidden rather than left with empty text.
            if (user.lastRequestAt != null) {
                CharSequence lastSeenAt = Phrase.from(getString(R.string.LAST_SEEN_AT)).put("date_time", DateTimeUtils.format(user.lastRequestAt)).format();
                lastSeenAtView.setText(lastSeenAt);
            } else {
                lastSeenAtView.setVisibility(View.GONE);
            }
        }
    }

    // Leaves room above the content for the collapsible header.
    private void setHeaderPadding() {
        // contentContainer is null until the views are bound and again after reset.
        if (contentContainer != null) {
            // Top padding is the collapsible part of the header, and bottom padding is the full
            // header height. For example, max 300 and min 100 give a top of 200 and a bottom of
            // 300.
            contentContainer.setPadding(0, maxHeaderHeight - minHeaderHeight, 0, maxHeaderHeight);
        }
    }

    /**
     * Uses the user field, so it is only called from showUser after its null check.
     */
    private void setInvitedByUserName() {
        if (user.invitedById == null) {
            invitedByView.setVisibility(View.GONE);
        } else {
            final Phrase invitedByPhrase = Phrase.from(getString(R.string.INVITED_BY));
            // Shows a placeholder name at once. The same Phrase is kept so that a later put for
            // user_name replaces the placeholder when the inviter's name arrives.
            invitedByView.setText(invitedByPhrase.put("user_name", "...").format());
            // The result arrives asynchronously and writes into invitedByView only if the fragment
            // still has its views when the callback runs.
            MainApp.apiServices.getUser(user.invitedById, new Callback2<UserResponse>(true) {
                @Override
                public void success2(final UserResponse body, final Response response) {
                    if (isAlive()) {
                        invitedByView.setText(invitedByPhrase.put("user_name", body.user.getUserUtils().getFirstAndLastNames()).format());
                    }
                }

                @Override
                public void failure(final RetrofitError error) {
                    super.failure(error);
                    if (isAlive()) {
                        // On failure the generic unknown label takes the place of the placeholder
                        // name.
                        invitedByView.setText(invitedByPhrase.put("user_name", getString(R.string.UNKNOWN)).format());
                    }
                }
            });
        }
    }

    @Subscribe
    public void onUserResponse(final UserResponse userResponse) {
        final User user = userResponse.user;
        // Every UserResponse posted on the bus reaches this method, so responses for other users
        // are ignored.
        if (user.id == userId) {
            showUser(user);
        }
    }

    @OnClick(R.id.btnOpenFacebook)
    void onOpenFacebookClick() {
        // Clicks before any user has loaded do nothing. The link is the provider's base URL
        // followed by the code checked in showUser.
        if (user != null) {
            IntentUtils.startActivityToViewUri("https://www.facebook.com/" +
                    userUtils.getUserCode(Identity.Provider.facebook));
        }
    }

    @OnClick(R.id.btnOpenGoogle)
    void onOpenGoogleClick() {
        if (user != null) {
            IntentUtils.startActivityToViewUri("https://plus.google.com/" +
                    userUtils.getUserCode(Identity.Provider.google));
        }
    }

    @OnClick(R.id.btnOpenNewEmail)
    void onOpenNewEmailClicked() {
    }

    @Override
    public void setOnContentScrollListener(final OnContentScrollListener onContentScrollListener) {
        this.onContentScrollListener = onContentScrollListener;
    }

    @Override
    public void adjustScroll(final int scrollHeight, final int headerTranslationY) {
        // This is the offset at which the content lines up with the header's current position. For
        // example, headerTranslationY 250 and scrollHeight 50 give 200; from a current offset of
        // 120 it scrolls by 80. It only scrolls forward and never moves back up.
        final int scrollPosition = headerTranslationY - scrollHeight;
        final int currentPosition = scrollView.getScrollY();

        if (currentPosition < scrollPosition) {
            scrollView.scrollBy(0, scrollPosition - currentPosition);
        }
    }

    @Override
    public void setMaxHeaderHeight(final int maxHeaderHeight) {
        this.maxHeaderHeight = maxHeaderHeight;
    }

    @Override
    public void setMinHeaderHeight(final int minHeaderHeight) {
        this.minHeaderHeight = minHeaderHeight;
    }

}
