/*
 * Binds the users fragment's list view and sends item clicks to the fragment's onUsersItemClick
 * with the clicked position; reset clears the field again.
 */
package com.brilalia.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brilalia.R;

public class UsersFragment$$ViewInjector<T extends com.brilalia.fragment.UsersFragment> extends com.brilalia.fragment.BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView' and method 'onUsersItemClick'");
    // The same found view is cast to AdapterView to attach the item listener.
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          // Only the position p2 is forwarded. The clicked row view and the row id are not used.
          target.onUsersItemClick(p2);
        }
      });
  }

  @Override public void reset(final T target) {
    super.reset(target);

    target.listView = null;
  }
}
