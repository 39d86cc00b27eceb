/*
 * Shows a member's profile: a header with avatar and name above a three-tab pager of boards, games
 * and profile info. The user is fetched by id from the API on create and on every resume. Each
 * result, like any UserUpdateEvent for the same id, fills the header and reveals the views that
 * start hidden. Tab fragments that implement Scrollable report their scroll offset, which slides
 * the header up to a fixed minimum height and crossfades the avatar and name into the toolbar. On
 * a page change, the newly selected tab is told how much header is showing so its content lines
 * up.
 */
package com.brilalia;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.brilalia.api.Callback2;
import com.brilalia.api.entity.User;
import com.brilalia.api.response.UserResponse;
import com.brilalia.event.UserUpdateEvent;
import com.brilalia.fragment.BaseFragment;
import com.brilalia.fragment.Scrollable;
import com.brilalia.fragment.UserBoardsFragment;
import com.brilalia.fragment.UserGamesFragment;
import com.brilalia.fragment.UserProfileInfoFragment;
import com.brilalia.session.UserSession;
import com.brilalia.util.ConfiguredImageLoader;
import com.brilalia.util.UserActivityIntent;
import com.brilalia.util.Utils;
import com.brilalia.util.ViewUtils;
import com.brilalia.view.OnContentScrollListener;
import com.brilalia.view.UserAvatarView;
import com.squareup.otto.Subscribe;

import retrofit.client.Response;

public class UserActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Shared by all instances; it turns the linear collapse ratio into an eased curve for the
     * crossfade.
     */
    private static AccelerateDecelerateInterpolator smoothInterpolator = new AccelerateDecelerateInterpolator();

    // Bound by UserActivity$$ViewInjector
    View headerContainer;
    ImageView headerImage;
    ViewPager viewPager;
    TextView toolbarTitle;
    ImageView toolbarIcon;
    TextView userName;
    View editUser;
    UserAvatarView userAvatar;
    Toolbar toolbar;
    PagerSlidingTabStrip tabStrip;

    /**
     * Pixel sizes from dimension resources. minHeaderTranslation is negative: a max of 300 and a
     * min of 100 give -200, the furthest the header may slide up.
     */
    int maxHeaderHeight;
    int minHeaderTranslation;
    private int minHeaderHeight;
    /**
     * userId comes from the intent and defaults to 0; user stays null until the first API
     * response.
     */
    private Long userId;
    private User user;
    PagerAdapter mPagerAdapter;

    public static void restartUserActivity(int tab, long userId) {
        activity.startActivity(new UserActivityIntent(activity, userId, tab));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        // Views must be bound before the visibility calls below touch them.
        ButterKnife.inject(this);

        initHeaderHeights();

        userId = getIntent().getLongExtra("KEY_USER_ID", 0);
        int tabId = getIntent().getIntExtra("KEY_TAB_ID", 0);

        //Hidden until the user has been loaded
        tabStrip.setVisibility(View.GONE);
        headerContainer.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        // The edit control is shown only on the signed-in user's own profile.
        editUser.setVisibility(UserSession.getUserSession().isCurrentUser(userId) ? View.VISIBLE : View.GONE);

        refreshUser();

        setSupportActionBar(toolbar);
        toolbar.inflateMenu(R.menu.user_toolbar);
        ActionBar sab = getSupportActionBar();
        if (sab != null) {
            sab.setDisplayHomeAsUpEnabled(true);
            sab.setTitle("");
            sab.setBackgroundDrawable(null);
        }


        // A limit of 3 exceeds the two neighbours a three-page pager can have, so every tab
        // fragment stays alive and keeps its scroll position.
        viewPager.setOffscreenPageLimit(3);
        mPagerAdapter = new PagerAdapter(getSupportFragmentManager());

        OnContentScrollListener onContentScrollListener = new OnContentScrollListener() {
            @Override
            public void onContentScrolled(int scrollPositionY) {
                // Scroll maps one-to-one to upward translation until the minimum is reached. With
                // a minimum of -200, a scroll of 50 gives -50 and a ratio of 0.25, and any scroll
                // past 200 pins the header at -200 with a ratio of 1.
                int translationY = Math.max(-scrollPositionY, minHeaderTranslation);
                headerContainer.setTranslationY(translationY);
                float ratio = Utils.clamp(headerContainer.getTranslationY() / minHeaderTranslation);
                float interpolation = smoothInterpolator.getInterpolation(ratio);
                ViewUtils.interpolate(userAvatar, toolbarIcon, interpolation, headerContainer.getTranslationY());
                ViewUtils.interpolate(userName, toolbarTitle, interpolation, headerContainer.getTranslationY());
                // Tripling makes the edit control fade faster than the header collapses: an
                // interpolation of 0.2 gives alpha 1 - 0.6 = 0.4.
                float alpha = Utils.clamp(interpolation * 3);
                ViewUtils.setAlpha(editUser, 1 - alpha);
            }
        };

        // The listener is set before setAdapter so that getItem sees it when the pager creates the
        // first fragments.
        mPagerAdapter.setOnContentScrollListener(onContentScrollListener);
        viewPager.setAdapter(mPagerAdapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(this);

        // tabId defaults to 0, the boards tab.
        viewPager.setCurrentItem(tabId);

        // The toolbar copies start invisible and appear only as the header collapses.
        ViewUtils.setAlpha(toolbarIcon, 0.0f);
        ViewUtils.setAlpha(toolbarTitle, 0.0f);
    }

    @Override
    protected void onResume() {
        super.onResume();

        refreshUser();

    }

    private void initHeaderHeights() {
        maxHeaderHeight = getResources().getDimensionPixelOffset(R.dimen.user_header_max_height);
        minHeaderHeight = getResources().getDimensionPixelOffset(R.dimen.user_header_min_height);
        minHeaderTranslation = -maxHeaderHeight + minHeaderHeight;
    }

    private void refreshUser() {
        MainApp.apiServices.getUser(userId, new Callback2<UserResponse>(false) {
            @Override
            public void success2(UserResponse userResponse, Response response) {
                user = userResponse.user;
                refreshUserViews();
            }
        });
    }

    private void refreshUserViews() {
        // The response can arrive after the views were unbound; a null field then means there is
        // nothing to update.
        if(toolbarTitle == null) {
            return;
        }

        toolbarTitle.setText(user.getUserUtils().getFirstAndLastNames());
        userName.setText(user.getUserUtils().getFirstAndLastNames());
        userAvatar.setUser(user);
        if (user.isAdmin) {
            userAvatar.setAvatarBadgeText(getString(R.string.badge_admin) );
        }

        //Make sure these are visible
        tabStrip.setVisibility(View.VISIBLE);
        headerContainer.setVisibility(View.VISIBLE);

        // The header image is loaded only once, so later refreshes keep the picture already shown,
        // which is dimmed to 30% opacity.
        if(headerImage.getDrawable() == null) {
            ConfiguredImageLoader.DEFAULT_IMAGE_LOADER.displayImage(user.avatarUrl, headerImage);
        }
        headerImage.setAlpha(.3f);

        toolbar.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void onUserUpdatedEvent(UserUpdateEvent ev){
        // Updates for other users are ignored.
        if(userId.longValue() == ev.user.id){
            user = ev.user;
            refreshUserViews();
        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if(headerContainer == null) return;
        SparseArrayCompat<Scrollable> scrollTabHolders = mPagerAdapter.getScrollTabHolders();
        Scrollable currentHolder = scrollTabHolders.get(position);

        if (currentHolder != null) {
            // Passes the visible header height, which is maxHeaderHeight plus the negative
            // translation; a 300-pixel header fully collapsed to -200 leaves 100.
            currentHolder.adjustScroll((int) (maxHeaderHeight + headerContainer.getTranslationY()), maxHeaderHeight);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    void onUserEditClicked() {
        startActivity(new MainActivityIntent(this, AppLocation.UrlType.MEMBER_EDIT, null, userId));
    }


    public class PagerAdapter extends FragmentPagerAdapter {

        /**
         * Indexed by page position, filled in getItem and read by onPageSelected; positions whose
         * fragment is not Scrollable have no entry, so get returns null for them.
         */
        private SparseArrayCompat<Scrollable> scrollables = new SparseArrayCompat<>();
        private OnContentScrollListener onContentScrollListener;

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setOnContentScrollListener(OnContentScrollListener onContentScrollListener) {
            this.onContentScrollListener = onContentScrollListener;
        }

        public SparseArrayCompat<Scrollable> getScrollTabHolders() {
            return scrollables;
        }

        @Override
        public int getCount() {
            // Must agree with the cases in getPageTitle and createFragment.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            boolean isCurrentUser = UserSession.getUserSession().isCurrentUser(userId);
            String title;
            switch(position) {
                case 0: title = isCurrentUser ? getString(R.string.tab_my_boards) : getString(R.string.tab_member_boards);
                    break;
                case 1: title = isCurrentUser ? getString(R.string.tab_my_games) : getString(R.string.tab_member_games);
                    break;
                case 2:
                // Position 2 and any unexpected position fall through to the info tab.
                default: title = isCurrentUser ? getString(R.string.tab_my_info) : getString(R.string.tab_member_info);
            }

            return title;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = createFragment(position);
            // Fragments get the scroll listener and header bounds only when a listener has been
            // set, so tabs created without one never move the header.
            if (onContentScrollListener != null && fragment instanceof Scrollable) {
                scrollables.put(position, (Scrollable) fragment);
                ((Scrollable) fragment).setOnContentScrollListener(onContentScrollListener);
                ((Scrollable)fragment).setMaxHeaderHeight(maxHeaderHeight);
                ((Scrollable)fragment).setMinHeaderHeight(minHeaderHeight);
            }
            return fragment;
        }

        private Fragment createFragment(int position) {
            BaseFragment f;
            switch(position){
                case 0: f = new UserBoardsFragment().addUserArg(userId);
                    break;
                case 1: f = new UserGamesFragment().addUserArg(userId);
                    break;
                default: f = new UserProfileInfoFragment().addUserArg(userId);
            }
            return f;
        }
    }
}
