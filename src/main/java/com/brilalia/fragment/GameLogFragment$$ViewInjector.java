package com.brilalia.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brilalia.view.GameHeaderView;
import com.brilalia.view.UserNameAvatarView;

/**
 * Binds the views of GameLogFragment and their click handlers; the base injector binds the
 * inherited views first.
 */
public class GameLogFragment$$ViewInjector<T extends com.brilalia.fragment.GameLogFragment> extends com.brilalia.fragment.BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // Each findRequiredView throws if the id is missing from the inflated layout, so the layout
    // must contain every view bound here.
    view = finder.findRequiredView(source, 2131689890, "field 'scrollView'");
    target.scrollView = (ScrollView) finder.castView(view, 2131689890, "field 'scrollView'");
    view = finder.findRequiredView(source, 2131689891, "field 'topContainer'");
    target.topContainer = view;
    view = finder.findRequiredView(source, 2131689892, "field 'tournamentImage'");
    target.tournamentImage = (ImageView) finder.castView(view, 2131689892, "field 'tournamentImage'");
    view = finder.findRequiredView(source, 2131689900, "field 'listViewLinearLayout'");
    target.listViewLinearLayout = (LinearLayout) finder.castView(view, 2131689900, "field 'listViewLinearLayout'");
    view = finder.findRequiredView(source, 2131689893, "field 'tournamentDetailsContainer' and method 'onTournamentDetailsClick'");
    target.tournamentDetailsContainer = view;
    // A debouncing listener, so a quick double tap opens the tournament only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onTournamentDetailsClick();
        }
      });
    // icon and title both route to onTournamentClick, matching the @OnClick id list on that
    // method.
    view = finder.findRequiredView(source, 2131689894, "field 'icon' and method 'onTournamentClick'");
    target.icon = (ImageView) finder.castView(view, 2131689894, "field 'icon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onTournamentClick();
        }
      });
    view = finder.findRequiredView(source, 2131689901, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, 2131689901, "field 'toolbar'");
    view = finder.findRequiredView(source, 2131689895, "field 'title' and method 'onTournamentClick'");
    target.title = (TextView) finder.castView(view, 2131689895, "field 'title'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onTournamentClick();
        }
      });
    view = finder.findRequiredView(source, 2131689896, "field 'playersContainer'");
    target.playersContainer = view;
    view = finder.findRequiredView(source, 2131689897, "field 'attacker'");
    target.attacker = (UserNameAvatarView) finder.castView(view, 2131689897, "field 'attacker'");
    view = finder.findRequiredView(source, 2131689898, "field 'defender'");
    target.defender = (UserNameAvatarView) finder.castView(view, 2131689898, "field 'defender'");
    view = finder.findRequiredView(source, 2131689899, "field 'header'");
    target.header = (GameHeaderView) finder.castView(view, 2131689899, "field 'header'");
    view = finder.findRequiredView(source, 2131689633, "field 'progress'");
    target.progress = (ProgressBar) finder.castView(view, 2131689633, "field 'progress'");
  }

  /**
   * Clears every bound view. Callbacks that arrive late therefore see nulls, which the fragment's
   * null and hasViews checks rely on.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.scrollView = null;
    target.topContainer = null;
    target.tournamentImage = null;
    target.listViewLinearLayout = null;
    target.tournamentDetailsContainer = null;
    target.icon = null;
    target.toolbar = null;
    target.title = null;
    target.playersContainer = null;
    target.attacker = null;
    target.defender = null;
    target.header = null;
    target.progress = null;
  }
}
