/*
 * Binds the dashboard fragment's user summary and notification count views with Butter Knife. It
 * also attaches click listeners to six views: the user summary, notifications, invite friends,
 * create tournament, settings and feedback. Each listener calls the matching fragment method.
 */
package com.brilalia.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.brilalia.R;

public class MyProfileDashboardTabFragment$$ViewInjector<T extends MyProfileDashboardTabFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // The user summary view is both stored in a field and made clickable, so the same found view
    // gets a cast and a listener.
    view = finder.findRequiredView(source, R.id.user_info, "field 'userInfo' and method 'onUserInfoClick'");
    target.userInfo = finder.castView(view, R.id.user_info, "field 'userInfo'");
    // DebouncingOnClickListener ignores rapid repeat taps, so each action starts once per burst of
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onUserInfoClick();
      }
    });
    view = finder.findRequiredView(source, R.id.notifications_indicator, "field 'notificationsIndicator'");
    target.notificationsIndicator = finder.castView(view, R.id.notifications_indicator, "field 'notificationsIndicator'");
    // These views are found only to attach listeners, so no field holds them and reset has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.notifications, "method 'onNotificationsClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onNotificationsClick();
      }
    });
    view = finder.findRequiredView(source, R.id.invite_friends, "method 'onInviteFriendsClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onInviteFriendsClick();
      }
    });
    view = finder.findRequiredView(source, R.id.create_tournament, "method 'onCreateTournamentClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onCreateTournamentClick();
      }
    });
    view = finder.findRequiredView(source, R.id.settings, "method 'onSettingsClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onSettingsClick();
      }
    });
    view = finder.findRequiredView(source, R.id.feedback, "method 'onFeedbackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onFeedbackClick();
      }
    });
  }

  @Override public void reset(T target) {
    // Only the two stored fields are nulled. The listeners remain attached to views the fragment
    // no longer references.
    super.reset(target);

    target.userInfo = null;
    target.notificationsIndicator = null;
  }
}
