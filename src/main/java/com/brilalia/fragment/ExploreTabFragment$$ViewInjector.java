/*
 * Binds ExploreTabFragment's refresh layout, search field and list, and forwards every change of
 * the search text to onSearchTextChanged through a TextWatcher. Views are found by id in source
 * through the ButterKnife finder and cast to the field types, and reset nulls all three fields.
 */
package com.brilalia.fragment;

import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brilalia.R;

public class ExploreTabFragment$$ViewInjector<T extends ExploreTabFragment> extends BaseFragment$$ViewInjector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // The superclass binds BaseFragment's own views first.
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        // One lookup serves both the searchField field and the text-change binding.
        view = finder.findRequiredView(source, R.id.searchField, "field 'searchField' and method 'onSearchTextChanged'");
        target.searchField = finder.castView(view, R.id.searchField, "field 'searchField'");
        ((TextView) view).addTextChangedListener(
                new TextWatcher() {
                    // Only this method forwards, passing the whole current text p0; the start,
                    // before and count arguments are dropped, and the other two watcher methods do
                    // nothing.
                    @Override public void onTextChanged(
                            CharSequence p0, int p1, int p2, int p3
                    ) {
                        target.onSearchTextChanged(p0);
                    }

                    @Override public void beforeTextChanged(
                            CharSequence p0, int p1, int p2, int p3
                    ) {
                    }

                    @Override public void afterTextChanged(
                            android.text.Editable p0
                    ) {
                    }
                });
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    }

    @Override public void reset(T target) {
        super.reset(target);

        // Once these are null, ExploreTabFragment's null checks on swipeRefreshLayout and
        // recyclerView skip the view work.
        target.swipeRefreshLayout = null;
        target.searchField = null;
        target.recyclerView = null;
    }
}
