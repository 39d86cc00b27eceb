/*
 * Forwards item clicks on the tournaments_list view to
 * SelectBoardsListDialog.onTournamentsItemClick, after the parent injector has bound the inherited
 * views. Only the clicked position is passed on; the clicked view and row id are ignored.
 */
package com.brilalia.fragment.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.brilalia.R;

import butterknife.ButterKnife;

public class SelectBoardsListDialog$$ViewInjector<T extends com.brilalia.fragment.dialog.SelectBoardsListDialog> extends com.brilalia.fragment.dialog.BoardsListDialog$$ViewInjector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // findRequiredView fails injection if the layout has no tournaments_list. The text names
        // what needed the view, for that error.
        view = finder.findRequiredView(source, R.id.tournaments_list, "method 'onTournamentsItemClick'");
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override public void onItemClick(
                            AdapterView<?> p0,
                            View p1,
                            int p2,
                            long p3
                    ) {
                        target.onTournamentsItemClick(p2);
                    }
                });
    }

    /**
     * Adds nothing to the parent's reset, because inject assigns no field here.
     */
    @Override public void reset(T target) {
        super.reset(target);

    }
}
