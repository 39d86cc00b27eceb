/*
 * Binds the search results list and the query input after the base bindings, and turns each list
 * item click into an onUsersItemClick call with the clicked position. reset nulls both fields.
 */
package com.brilalia.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.brilalia.R;

public class SearchUserFragment$$ViewInjector<T extends SearchUserFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.search_user_list, "field 'listView' and method 'onUsersItemClick'");
    target.listView = finder.castView(view, R.id.search_user_list, "field 'listView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the position (p2) is passed on; the row view and id are dropped, and the fragment
          // looks the user up in its adapter by that position.
          target.onUsersItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.et_input, "field 'searchQueryView'");
    target.searchQueryView = finder.castView(view, R.id.et_input, "field 'searchQueryView'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.listView = null;
    target.searchQueryView = null;
  }
}
