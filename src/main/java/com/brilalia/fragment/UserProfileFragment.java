/*
 * Shows a user's profile as a header above three tabs. The user id comes from the arguments, and
 * the user is fetched once in onCreate. Rendering depends on two asynchronous events, the server
 * response and the view binding, so showUser is called from each and draws only when both the user
 * and the views are present. An options-menu action deletes the user when the server allows it. A
 * UserDeletedEvent for the same User object restarts the tab navigation activity.
 */
package com.brilalia.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.brilalia.AppLocation;
import com.brilalia.MainActivityIntent;
import com.brilalia.MainApp;
import com.brilalia.R;
import com.brilalia.TabNavigationActivity;
import com.brilalia.api.Callback2;
import com.brilalia.api.entity.User;
import com.brilalia.api.response.UserResponse;
import com.brilalia.event.UserDeletedEvent;
import com.brilalia.fragment.dialog.Dialogs;
import com.brilalia.fragment.tab.HeaderTabsPagerFragment;
import com.brilalia.session.UserSession;
import com.brilalia.util.ConfiguredImageLoader;
import com.squareup.otto.Subscribe;

import retrofit.client.Response;

public class UserProfileFragment extends HeaderTabsPagerFragment {

    @InjectView(R.id.avatarView)
    ImageView avatarView;

    @InjectView(R.id.nameView)
    TextView nameView;

    @InjectView(R.id.editView)
    View editView;

    /**
     * Null until the getUser response arrives. It stays null if the request fails, since no
     * failure handler is given here.
     */
    private User user;
    private long userId;
    /**
     * Computed once in onCreate and used for the tab and fragment titles.
     */
    private boolean isCurrentUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userId = getArguments().getLong("KEY_USER_ID");
        isCurrentUser = UserSession.getUserSession().isCurrentUser(userId);
        // The response can arrive before or after the view is created, which is why showUser
        // checks for both the user and the views.
        MainApp.apiServices.getUser(userId, new Callback2<UserResponse>(false) {
            @Override
            public void success2(UserResponse body, Response response) {
                user = body.user;
                showUser();
            }
        });
    }

    @Override
    protected FragmentPagerAdapter createAdapter() {
        // Position 0 is the dashboard tab, position 1 is the user's games, and any other position
        // gives the info page. The titles follow the same three slots.
        return new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public BaseFragment getItem(int position) {
                BaseFragment fragment;
                switch (position) {
                    case 0:
                        fragment = new MyProfileDashboardTabFragment();
                        break;
                    case 1:
                        fragment = new UserGamesFragment().addUserArg(userId);
                        break;
                    default:
                        fragment = new UserProfileInfoFragment().addUserArg(userId);
                        break;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                String title;
                switch (position) {
                    case 0:
                        title = getString(isCurrentUser
                                ? R.string.label_myboards
                                : R.string.label_memberboards);
                        break;
                    case 1:
                        title = getString(isCurrentUser
                                ? R.string.label_mygames
                                : R.string.label_membergames);
                        break;
                    default:
                        title = getString(isCurrentUser
                                ? R.string.label_myinfo
                                : R.string.label_memberinfo);
                        break;
                }
                return title;
            }
        };
    }

    private void showUser() {
        // Returns early while the user is not loaded yet or the name view is not bound. Whichever
        // of the response or the view setup happens last then draws the header.
        if (user == null || nameView == null) {
            return;
        }

        ConfiguredImageLoader.AVATAR_IMAGE_LOADER.displayImage(user.avatarUrl, avatarView);
        nameView.setText(user.getUserUtils().getFirstAndLastNames());
        onRefreshActionBarTitles();
        // Every completed render re-selects the initial tab and resets the action bar.
        setCurrentTab(getInitialTab());
        resetActionBar();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Recomputes the current-user check from the session instead of reusing the field.
        boolean isCurrentUser = UserSession.getUserSession().isCurrentUser(userId);
        editView.setVisibility(isCurrentUser ? View.VISIBLE : View.GONE);
        // setOnClickListener replaces any listener already on this view. From here on, a tap opens
        // the member edit screen for this user directly.
        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new MainActivityIntent(
                        getActivity(), AppLocation.UrlType.MEMBER_EDIT, null, userId));
            }
        });

        showUser();
    }

    @Override
    protected View onCreateHeaderView(LayoutInflater inflater,
            ViewGroup headerContainer,
            Bundle savedInstanceState) {
        View headerView = inflater.inflate(
            R.layout.view_user_profile_header, headerContainer, false);
        // Usually returns early here, because the bound views are not in place while the header is
        // still being created.
        showUser();
        return headerView;
    }

    @OnClick(R.id.editView)
    void onEditUser() {
        startActivity(new MainActivityIntent(getActivity(), AppLocation.UrlType.MEMBER_EDIT, null, userId));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.tournament_tabs, menu);

        // The delete action is shown only when someone is logged in, the user has loaded, and the
        // server marked the user as deletable. This keeps a null user away from the delete handler
        // below.
        menu.findItem(R.id.action_delete_tournament)
                .setVisible(UserSession.getUserSession().isLoggedIn()
                        && user != null && user.canDelete);
    }

    @Override
    protected String getFragmentTitle() {
        return getString(isCurrentUser ? R.string.label_mymember : R.string.label_member);
    }

    @Override
    protected String getFragmentSubtitle() {
        return "";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case R.id.action_delete_tournament:
                Dialogs.deleteUser(user);
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Subscribe
    public void onUserDeletedEvent(final UserDeletedEvent event) {
        // Compares references, so only the exact User object this fragment loaded triggers the
        // restart.
        if (user == event.user) {
            TabNavigationActivity.restartTabNavigationActivity(
                    getActivity(), 1);
        }
    }
}
