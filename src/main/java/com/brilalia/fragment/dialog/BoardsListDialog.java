/*
 * Abstract dialog that lists boards through a BoardsAdapter and leaves the actual loading to
 * subclasses via onLoadTournaments. onResume starts a load only while the adapter is empty.
 * setTournaments and showErrorContainer are the protected entry points for results and failures,
 * and both end the progress state. An empty result reveals the empty-state container, whose button
 * sends the user to the sports screen and closes the dialog.
 */
package com.brilalia.fragment.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brilalia.R;
import com.brilalia.adapter.BoardsAdapter;
import com.brilalia.api.response.BoardsResponse;
import com.brilalia.util.AnimationUtils;

public abstract class BoardsListDialog extends BaseDialog {

    protected ListView listView;

    View errorContainer;

    View indeterminateProgressBar;

    View noTournamentsContainer;

    protected BoardsAdapter adapter;

    TextView noTournamentsHint;
    Button noTournamentsButton;

    public BoardsListDialog() {
        // The adapter is created in the constructor rather than with the view, so loaded boards
        // survive view recreation and onResume skips reloading once it has items.
        adapter = new BoardsAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_boards_list, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loads only when nothing is loaded yet; for example, returning to the dialog with 12
        // boards in the adapter makes no new request.
        if (adapter.getCount() == 0) {
            onLoadTournaments();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView.setAdapter(adapter);
        // ListView shows this container by itself whenever the adapter is empty.
        listView.setEmptyView(noTournamentsContainer);

        noTournamentsButton.setText(R.string.button_find_tournaments);
    }

    /**
     * Replaces the activity-level indicator with in-dialog views. The null checks cover the
     * optional progress bar and calls made before binding or after reset.
     */
    @Override
    public void showProgress(boolean showProgress) {
        if (indeterminateProgressBar != null) {
            indeterminateProgressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        }

        if (listView != null) {
            listView.setVisibility(showProgress ? View.GONE : View.VISIBLE);

            // While loading, the empty container is hidden too, so an empty adapter does not show
            // the empty message under the spinner.
            if (showProgress) {
                noTournamentsContainer.setVisibility(View.GONE);
            }
        }
    }

    protected void setTournaments(BoardsResponse response) {
        adapter.setBoards(response.boards);

        showProgress(false);

        // The null check covers a reply that arrives after onDestroyView reset the fields; for an
        // empty list the container is shown and then faded in.
        if (noTournamentsContainer != null && adapter.getCount() == 0) {
            noTournamentsContainer.setVisibility(View.VISIBLE);
            AnimationUtils.fadeIn(noTournamentsContainer);
        }
    }

    protected void onEmptyListButtonClick() {
        getMainActivity().goToSports();
        dismiss();
    }
    protected abstract void onLoadTournaments();

    protected void showErrorContainer(boolean show) {
        if (errorContainer != null) {
            errorContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        // Showing or hiding the error also ends the loading state, which makes the list visible
        // again.
        showProgress(false);
    }
}
