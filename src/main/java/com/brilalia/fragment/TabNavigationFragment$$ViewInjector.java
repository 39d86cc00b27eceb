/*
 * Binds the tabs toolbar and the view pager of a TabNavigationFragment from its layout. Both views
 * are required. reset clears the two references after the base fragment's own reset.
 */
package com.brilalia.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brilalia.R;

public class TabNavigationFragment$$ViewInjector<T extends com.brilalia.fragment.TabNavigationFragment> extends com.brilalia.fragment.BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // The field is named toolbar but is looked up by R.id.tabs_toolbar.
    view = finder.findRequiredView(source, R.id.tabs_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tabs_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tab_navigation_pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.tab_navigation_pager, "field 'pager'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.toolbar = null;
    target.pager = null;
  }
}
