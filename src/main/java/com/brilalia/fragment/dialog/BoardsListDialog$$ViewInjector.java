/*
 * Extends the base binding with the boards-list views. The list, empty-state container, hint and
 * button are required and make binding fail with the quoted field name if missing. The error
 * container and progress bar are optional and may be left null. The empty-state button is wired to
 * onEmptyListButtonClick through a debouncing listener.
 */
package com.brilalia.fragment.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brilalia.R;

public class BoardsListDialog$$ViewInjector<T extends BoardsListDialog> extends BaseDialog$$ViewInjector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // The superclass binds the header and title first, so both binding steps fill one target.
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
        target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
        view = finder.findRequiredView(source, R.id.no_tournaments_container, "field 'noTournamentsContainer'");
        target.noTournamentsContainer = view;
        view = finder.findRequiredView(source, R.id.no_tournaments_hint, "field 'noTournamentsHint'");
        target.noTournamentsHint = finder.castView(view, R.id.no_tournaments_hint, "field 'noTournamentsHint'");
        view = finder.findRequiredView(source, R.id.no_tournaments_button, "field 'noTournamentsButton' and method 'onEmptyListButtonClick'");
        target.noTournamentsButton = finder.castView(view, R.id.no_tournaments_button, "field 'noTournamentsButton'");
        // The debouncing listener ignores further clicks until it re-enables itself on the main
        // thread, so a quick double tap does not call the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEmptyListButtonClick();
            }
        });
        view = finder.findOptionalView(source, R.id.error_container, null);
        target.errorContainer = view;
        view = finder.findOptionalView(source, R.id.indeterminate_progress_bar, null);
        target.indeterminateProgressBar = view;
    }

    @Override
    public void reset(T target) {
        // The base reset clears the header and title before this method clears the list fields.
        super.reset(target);

        target.listView = null;
        target.noTournamentsContainer = null;
        target.noTournamentsHint = null;
        target.noTournamentsButton = null;
        target.errorContainer = null;
        target.indeterminateProgressBar = null;
    }
}
