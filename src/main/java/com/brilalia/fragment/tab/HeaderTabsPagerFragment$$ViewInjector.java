package com.brilalia.fragment.tab;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.brilalia.view.HeaderedViewPagerContainer;

/**
 * Adds the header container and frame to the tab strip and pager injected by the parent injector.
 */
public class HeaderTabsPagerFragment$$ViewInjector<T extends HeaderTabsPagerFragment> extends com.brilalia.fragment.tab.TabsPagerFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // A required view; a layout without it fails here rather than leaving the field null.
    view = finder.findRequiredView(source, 2131689981, "field 'headerTabsContainer'");
    target.headerTabsContainer = (HeaderedViewPagerContainer) finder.castView(view, 2131689981, "field 'headerTabsContainer'");
    view = finder.findRequiredView(source, 2131689982, "field 'headerFrame'");
    target.headerFrame = (FrameLayout) finder.castView(view, 2131689982, "field 'headerFrame'");
  }

  @Override public void reset(T target) {
    // Parent fields are cleared first, then this class's own fields.
    super.reset(target);

    target.headerTabsContainer = null;
    target.headerFrame = null;
  }
}
