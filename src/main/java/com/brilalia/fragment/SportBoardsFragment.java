/*
 * Lists the boards of one sport, identified by a sport id stored in the arguments. Loads of this
 * list fetch only that sport's boards. Both create entry points, the empty-state container and the
 * create-tournament button, open tournament creation preset to the same sport.
 */
package com.brilalia.fragment;

import android.os.Bundle;
import android.view.View;

import com.brilalia.MainApp;
import com.brilalia.R;
import com.brilalia.api.entity.Sport;
import com.brilalia.util.SportsCache;

public class SportBoardsFragment extends BoardsFragment {

    private long sportId;

    /**
     * Needs an arguments bundle already attached to the fragment, since it writes into
     * getArguments(). It returns this so it can be chained after construction.
     */
    public SportBoardsFragment addArg(long sportId) {
        getArguments().putLong("KEY_SPORT_ID", sportId);
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If KEY_SPORT_ID was never set, getLong yields 0.
        sportId = getArguments().getLong("KEY_SPORT_ID");
    }

    /**
     * Every load (resume and swipe alike) asks for this sport's boards only.
     */
    @Override
    protected void refresh() {
        MainApp.apiServices.getSportBoards(
            sportId, getTournamentsResponseCallback());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        noTournamentsButton.setText(getString(R.string.creatTnmt_btn));
        // The empty-state tap leads to the same destination as onCreateTournamentButtonClicked.
        noBoardsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMainActivity().goToCreateTournament(sportId);
            }
        });
    }

    @Override
    protected boolean shouldUpdateActionBarTitles() {
        return true;
    }

    @Override
    protected String getFragmentTitle() {
        Sport sport = SportsCache.getInstance().getSport(sportId);
        // Falls back to an empty title when the sport is not in the cache, for example before
        // sports have been loaded.
        return sport != null ? sport.title : "";
    }

    @Override
    protected String getFragmentSubtitle() {
        return "";
    }

    @Override
    public void onCreateTournamentButtonClicked() {
        getMainActivity().goToCreateTournament(sportId);
    }
}
