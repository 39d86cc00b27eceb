package com.brilalia.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brilalia.view.VerticalScrollPositionComputingRecyclerView;

/**
 * Binds GamesFragment's list, refresh and empty-state views; every id must be present in the
 * layout.
 */
public class GamesFragment$$ViewInjector<T extends com.brilalia.fragment.GamesFragment> extends com.brilalia.fragment.BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, 2131689904, "field 'emptyState'");
    target.emptyState = (TextView) finder.castView(view, 2131689904, "field 'emptyState'");
    view = finder.findRequiredView(source, 2131689902, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, 2131689902, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, 2131689903, "field 'recyclerView'");
    target.recyclerView = (VerticalScrollPositionComputingRecyclerView) finder.castView(view, 2131689903, "field 'recyclerView'");
    view = finder.findRequiredView(source, 2131689905, "field 'enterGameFAB'");
    target.enterGameFAB = view;
  }

  /**
   * Clears the bindings so the null checks in showRefreshing and showProgress skip views that have
   * been destroyed.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.emptyState = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.enterGameFAB = null;
  }
}
