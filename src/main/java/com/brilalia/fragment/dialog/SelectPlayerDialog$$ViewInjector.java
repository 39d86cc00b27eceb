/*
 * Binds select_players_list into SelectPlayerDialog after the base injector runs. It stores the
 * list in the listView field and forwards each item click's position to
 * onSelectPlayersListItemClick. reset clears that field after the parent's reset, so the dialog
 * drops its reference to the view.
 */
package com.brilalia.fragment.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brilalia.R;

import butterknife.ButterKnife;

public class SelectPlayerDialog$$ViewInjector<T extends com.brilalia.fragment.dialog.SelectPlayerDialog> extends com.brilalia.fragment.dialog.BaseDialog$$ViewInjector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.select_players_list, "field 'listView' and method 'onSelectPlayersListItemClick'");
        // The same view serves as both the field and the click source. castView converts it to the
        // field's ListView type and names the field if that cast fails.
        target.listView = finder.castView(view, R.id.select_players_list, "field 'listView'");
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override public void onItemClick(
                            AdapterView<?> p0,
                            View p1,
                            int p2,
                            long p3
                    ) {
                        target.onSelectPlayersListItemClick(p2);
                    }
                });
    }

    @Override public void reset(T target) {
        super.reset(target);

        target.listView = null;
    }
}
