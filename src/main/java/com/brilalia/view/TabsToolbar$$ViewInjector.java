/*
 * Binds TabsToolbar's three tab buttons and its indicator from a view hierarchy by id with
 * ButterKnife, and wires each tab's click to the matching toolbar handler; reset clears the bound
 * fields again.
 */
package com.brilalia.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brilalia.R;

public class TabsToolbar$$ViewInjector<T extends com.brilalia.view.TabsToolbar> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the description text when an id is absent, so the layout must
    // contain all four ids; castView likewise names the field when the view's type does not match.
    view = finder.findRequiredView(source, R.id.discover, "field 'discover' and method 'onDiscoverTabClicked'");
    target.discover = finder.castView(view, R.id.discover, "field 'discover'");
    // The listener captures target and passes the clicked view on to the handler through doClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onDiscoverTabClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.brilalia, "field 'brilalia' and method 'onBrilaliaTabClicked'");
    target.brilalia = finder.castView(view, R.id.brilalia, "field 'brilalia'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBrilaliaTabClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.profile, "field 'profile' and method 'onProfileTabClicked'");
    target.profile = finder.castView(view, R.id.profile, "field 'profile'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onProfileTabClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
  }

  /**
   * Only the field references are cleared; the click listeners set in inject stay attached to the
   * views.
   */
  @Override public void reset(T target) {
    target.discover = null;
    target.brilalia = null;
    target.profile = null;
    target.indicator = null;
  }
}
