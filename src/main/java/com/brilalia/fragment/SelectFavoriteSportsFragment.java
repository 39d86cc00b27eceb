/*
 * Lets the user pick favourite sports from the cached sport list, then saves the picks and
 * restarts the tab navigation activity. onCreate builds the adapter over a copy of all sports and
 * marks each saved favourite by its id. Each list click toggles one sport and checks the selection
 * again, and the continue button is enabled only while at least one sport is selected.
 */
package com.brilalia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.brilalia.R;
import com.brilalia.TabNavigationActivity;
import com.brilalia.adapter.SportsAdapter;
import com.brilalia.api.entity.Sport;
import com.brilalia.util.SportUtils;
import com.brilalia.util.SportsCache;

import java.util.List;

public class SelectFavoriteSportsFragment extends BaseFragment {

    Button continueButton;

    ListView listView;

    private SportsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final List<Sport> allSports = SportsCache.getInstance().getSportsCopy();
        final List<Sport> selectedFavoriteSports = SportUtils.getSelectedFavoriteSports();

        adapter = new SportsAdapter(allSports);
        // Each saved favourite is marked through invertSelection, the same call a list click
        // makes.
        for (Sport selectedFavoriteSport : selectedFavoriteSports) {
            adapter.invertSelection(selectedFavoriteSport.id);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView.setAdapter(adapter);

        showMinFavoriteSportsMessage();
    }

    private void showMinFavoriteSportsMessage() {
        final int numberOfSelected = adapter.getSelectedSports().size();
        final int numberOfRequired = 1;

        // With numberOfRequired at 1, zero selected sports disable continue and one or more enable
        // it.
        final boolean isContinueButtonEnabled = numberOfSelected >= numberOfRequired;
        continueButton.setEnabled(isContinueButtonEnabled);
    }

    @Override
    protected String getFragmentTitle() {
        return getString(R.string.title_favorite_sports);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_favorite_sports, container, false);
    }

    protected void onSportsItemClick(int position) {
        // Toggles by the row's item id rather than by its position.
        adapter.invertSelection(adapter.getItemId(position));

        showMinFavoriteSportsMessage();
    }

    void onContinueButtonClicked() {
        SportUtils.saveSelectedFavoriteSports(adapter.getSelectedSports());

        // Saved before the restart, then TabNavigationActivity is restarted with 1 as its second
        // argument.
        TabNavigationActivity.restartTabNavigationActivity(getActivity(), 1);
    }
}
