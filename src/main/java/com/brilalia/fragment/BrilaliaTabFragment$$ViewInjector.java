/*
 * Binds the tab fragment's views with Butter Knife after the base class binds its own. It stores
 * the refresh layout, list, empty-state panel and discover button in the fragment's fields, and
 * routes clicks on the create-tournament button to the fragment. reset clears those same four
 * fields.
 */
package com.brilalia.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.brilalia.R;

public class BrilaliaTabFragment$$ViewInjector<T extends BrilaliaTabFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description if the inflated layout has no view with
    // this id, so every id here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.empty_state_container, "field 'emptyStateContainer'");
    // No cast is needed because the field is declared as a plain View.
    target.emptyStateContainer = view;
    view = finder.findRequiredView(source, R.id.btn_discover, "field 'emptyStateDiscover'");
    target.emptyStateDiscover = finder.castView(view, R.id.btn_discover, "field 'emptyStateDiscover'");
    view = finder.findRequiredView(source, R.id.btn_create_tournament, "method 'onEmptyStateCreateTournamentClicked'");
    // DebouncingOnClickListener drops clicks that come in quickly after one another, so a double
    // tap starts the create screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onEmptyStateCreateTournamentClicked();
      }
    });
  }

  @Override public void reset(T target) {
    // The click listener stays on the button. Only the field references are cleared, so the
    // fragment does not keep views after they are released.
    super.reset(target);

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.emptyStateContainer = null;
    target.emptyStateDiscover = null;
  }
}
