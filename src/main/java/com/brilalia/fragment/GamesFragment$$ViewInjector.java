/*
 * Binds GamesFragment's empty-state text, refresh layout, list and floating button after the base
 * injector has run. Injection fails if any of these ids is absent from the layout, and reset
 * clears the same four fields.
 */
package com.brilalia.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brilalia.R;

public class GamesFragment$$ViewInjector<T extends com.brilalia.fragment.GamesFragment> extends com.brilalia.fragment.BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.emptyState, "field 'emptyState'");
    target.emptyState = finder.castView(view, R.id.emptyState, "field 'emptyState'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    // enterGameFAB is declared as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.enterGameFAB, "field 'enterGameFAB'");
    target.enterGameFAB = view;
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Clearing these lets the fragment's null checks on emptyState and swipeRefreshLayout detect
    // that the view has been destroyed.
    target.emptyState = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.enterGameFAB = null;
  }
}
