/*
 * Binds UserActivity's view fields to views in the given source by resource id, and clears them
 * again. inject looks up each required view, casts it to the field's type, and gives the edit view
 * a debounced click handler that forwards to onUserEditClicked. reset sets all ten fields back to
 * null.
 */
package com.brilalia;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.astuetz.PagerSlidingTabStrip;
import com.brilalia.view.UserAvatarView;

public class UserActivity$$ViewInjector<T extends UserActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string names the field, and for edit_user also the method, so a view that
    // is missing or of the wrong type is reported by name.
    view = finder.findRequiredView(source, R.id.header_container, "field 'headerContainer'");
    // headerContainer and editUser are plain View fields, so they are assigned without a cast.
    target.headerContainer = view;
    view = finder.findRequiredView(source, R.id.header_image, "field 'headerImage'");
    target.headerImage = finder.castView(view, R.id.header_image, "field 'headerImage'");
    view = finder.findRequiredView(source, R.id.additional_content_view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.additional_content_view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar_icon, "field 'toolbarIcon'");
    target.toolbarIcon = finder.castView(view, R.id.toolbar_icon, "field 'toolbarIcon'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.edit_user, "field 'editUser' and method 'onUserEditClicked'");
    target.editUser = view;
    // The debouncing listener suppresses rapid repeat clicks, so quick taps do not open several
    // edit screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onUserEditClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'userAvatar'");
    target.userAvatar = finder.castView(view, R.id.user_avatar, "field 'userAvatar'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.additional_content_pager_tabs, "field 'tabStrip'");
    target.tabStrip = finder.castView(view, R.id.additional_content_pager_tabs, "field 'tabStrip'");
  }

  /**
   * After reset, UserActivity's null checks on toolbarTitle and headerContainer make its late
   * callbacks return early.
   */
  @Override public void reset(T target) {
    target.headerContainer = null;
    target.headerImage = null;
    target.viewPager = null;
    target.toolbarTitle = null;
    target.toolbarIcon = null;
    target.userName = null;
    target.editUser = null;
    target.userAvatar = null;
    target.toolbar = null;
    target.tabStrip = null;
  }
}
