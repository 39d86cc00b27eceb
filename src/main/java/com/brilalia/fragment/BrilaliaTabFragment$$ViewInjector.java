package com.brilalia.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Fills the four view fields and attaches the create-tournament click handler. That button has no
 * field.
 */
public class BrilaliaTabFragment$$ViewInjector<T extends BrilaliaTabFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, 2131689974, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, 2131689974, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, 2131689975, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, 2131689975, "field 'recyclerView'");
    view = finder.findRequiredView(source, 2131689976, "field 'emptyStateContainer'");
    // The field is a plain View, so no cast is needed.
    target.emptyStateContainer = view;
    view = finder.findRequiredView(source, 2131689977, "field 'emptyStateDiscover'");
    target.emptyStateDiscover = finder.castView(view, 2131689977, "field 'emptyStateDiscover'");
    view = finder.findRequiredView(source, 2131689978, "method 'onEmptyStateCreateTournamentClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onEmptyStateCreateTournamentClicked();
      }
    });
  }

  @Override public void reset(T target) {
    // All four fields are nulled. isRefreshing checks the layout field for null, and
    // showEmptyState checks hasViews before touching views.
    super.reset(target);

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.emptyStateContainer = null;
    target.emptyStateDiscover = null;
  }
}
