/*
 * Binds and clears the header views of a HeaderTabsPagerFragment, extending the tabs-pager binder
 * so that super handles tabStrip and pager first in both inject and reset.
 */
package com.brilalia.fragment.tab;

import android.view.View;

import butterknife.ButterKnife;

import com.brilalia.R;

public class HeaderTabsPagerFragment$$ViewInjector<T extends HeaderTabsPagerFragment> extends com.brilalia.fragment.tab.TabsPagerFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView throws if the layout lacks this id, and the quoted field name appears in
    // that error message.
    view = finder.findRequiredView(source, R.id.header_tabs_container, "field 'headerTabsContainer'");
    target.headerTabsContainer = finder.castView(view, R.id.header_tabs_container, "field 'headerTabsContainer'");
    view = finder.findRequiredView(source, R.id.header_frame, "field 'headerFrame'");
    target.headerFrame = finder.castView(view, R.id.header_frame, "field 'headerFrame'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.headerTabsContainer = null;
    target.headerFrame = null;
  }
}
