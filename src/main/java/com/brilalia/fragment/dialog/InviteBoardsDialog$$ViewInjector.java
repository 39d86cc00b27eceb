/*
 * Adds to the boards-list bindings a list item click handler that forwards the tapped row's
 * position to InviteBoardsDialog.onTournamentsItemClick.
 */
package com.brilalia.fragment.dialog;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import com.brilalia.R;

public class InviteBoardsDialog$$ViewInjector<T extends InviteBoardsDialog> extends BoardsListDialog$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // The view with id list_view is cast to AdapterView, so the layout must use an AdapterView
    // under that id.
    view = finder.findRequiredView(source, R.id.list_view, "method 'onTournamentsItemClick'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onTournamentsItemClick(position);
      }
    });
  }

  @Override public void reset(T target) {
    super.reset(target);

  }
}
