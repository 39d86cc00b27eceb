package com.brilalia.fragment.tab;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.brilalia.fragment.BaseFragment$$ViewInjector;
import com.brilalia.view.PagerSlidingTabStrip;

/**
 * Binds the tab strip and pager after the base fragment's views.
 */
public class TabsPagerFragment$$ViewInjector<T extends TabsPagerFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // Required views; a missing one fails injection instead of leaving the field null.
    view = finder.findRequiredView(source, 2131689979, "field 'tabStrip'");
    target.tabStrip = (PagerSlidingTabStrip) finder.castView(view, 2131689979, "field 'tabStrip'");
    view = finder.findRequiredView(source, 2131689980, "field 'pager'");
    target.pager = (ViewPager) finder.castView(view, 2131689980, "field 'pager'");
  }

  /**
   * Clears the view references so a destroyed view is not kept by the fragment.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.tabStrip = null;
    target.pager = null;
  }
}
