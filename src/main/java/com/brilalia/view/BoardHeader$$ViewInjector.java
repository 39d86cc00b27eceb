package com.brilalia.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds each annotated BoardHeader field by resource id; findRequiredView fails if a view is
 * absent from the layout.
 */
public class BoardHeader$$ViewInjector<T extends BoardHeader> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689616, "field 'headerImage'");
    target.headerImage = finder.castView(view, 2131689616, "field 'headerImage'");
    view = finder.findRequiredView(source, 2131689617, "field 'headerContainer'");
    target.headerContainer = view;
    view = finder.findRequiredView(source, 2131689624, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, 2131689624, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, 2131689623, "field 'toolbarIcon'");
    target.toolbarIcon = finder.castView(view, 2131689623, "field 'toolbarIcon'");
    view = finder.findRequiredView(source, 2131689620, "field 'title'");
    target.title = finder.castView(view, 2131689620, "field 'title'");
    // The join button is both injected and wired to onHeaderButtonClicked in one lookup.
    view = finder.findRequiredView(source, 2131689621, "field 'joinButton' and method 'onHeaderButtonClicked'");
    target.joinButton = finder.castView(view, 2131689621, "field 'joinButton'");
    // The debouncing listener drops rapid repeat taps, so one tap cannot join or invite twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onHeaderButtonClicked();
        }
      });
    view = finder.findRequiredView(source, 2131689619, "field 'sportTypeIcon'");
    target.sportTypeIcon = finder.castView(view, 2131689619, "field 'sportTypeIcon'");
    view = finder.findRequiredView(source, 2131689622, "field 'toolbar'");
    target.toolbar = finder.castView(view, 2131689622, "field 'toolbar'");
  }

  /**
   * Clears every binding so the header stops holding views after reset.
   */
  @Override public void reset(T target) {
    target.headerImage = null;
    target.headerContainer = null;
    target.toolbarTitle = null;
    target.toolbarIcon = null;
    target.title = null;
    target.joinButton = null;
    target.sportTypeIcon = null;
    target.toolbar = null;
  }
}
