/*
 * Binds tabStrip and pager of a TabsPagerFragment from the R.id.tabs and R.id.pager views after
 * the base binder runs; reset clears them after the base reset.
 */
package com.brilalia.fragment.tab;

import android.view.View;

import butterknife.ButterKnife;

import com.brilalia.fragment.BaseFragment$$ViewInjector;
import com.brilalia.R;

public class TabsPagerFragment$$ViewInjector<T extends TabsPagerFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabStrip'");
    target.tabStrip = finder.castView(view, R.id.tabs, "field 'tabStrip'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    // After reset, pager stays null until the next inject, so setCurrentTab must not be called in
    // between.
    target.tabStrip = null;
    target.pager = null;
  }
}
