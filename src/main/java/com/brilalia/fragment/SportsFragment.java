/*
 * Builds a tab pager with one tab per favourite sport. The pager is capped at ten tabs, in the
 * order of the sports cache. The adapter is seeded with the list when it is created and refilled
 * when the view is created. It is refilled again whenever a GetSportsEvent arrives on the bus
 * while the fragment is alive.
 */
package com.brilalia.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.brilalia.adapter.SportsPagerAdapter;
import com.brilalia.api.entity.Sport;
import com.brilalia.event.GetSportsEvent;
import com.brilalia.fragment.tab.TabsPagerFragment;
import com.brilalia.util.SportUtils;
import com.brilalia.util.SportsCache;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class SportsFragment extends TabsPagerFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        resetSports();
    }

    /**
     * The pager adapter and the tab strip must both be told about the new list, or the tabs would
     * disagree with the pages.
     */
    private void resetSports() {
        ((SportsPagerAdapter) adapter).setSports(getFavoriteSports());
        adapter.notifyDataSetChanged();
        tabStrip.notifyDataSetChanged();
    }

    /**
     * Walks the cached sports in order and keeps those in the selected favourites. It stops after
     * ten matches, so with twelve matching favourites only the first ten in cache order get tabs.
     * The membership test uses Sport.equals.
     */
    private List<Sport> getFavoriteSports() {
        List<Sport> ret = new ArrayList<>();
        List<Sport> sports = SportsCache.getInstance().getSportsCopy();
        List<Sport> selectedFavoriteSports = SportUtils.getSelectedFavoriteSports();
        for (int i = 0, tabNum = 0;
             i < sports.size() && tabNum < 10; i++) {
            Sport sport = sports.get(i);
            if (selectedFavoriteSports.contains(sport)) {
                ret.add(sport);
                tabNum++;
            }
        }
        return ret;
    }

    @Override
    protected FragmentPagerAdapter createAdapter() {
        SportsPagerAdapter sportsPagerAdapter = new SportsPagerAdapter(
                getChildFragmentManager(), inflater, tabStrip);
        sportsPagerAdapter.setSports(getFavoriteSports());
        return sportsPagerAdapter;
    }

    @Subscribe
    public void onGetSportsEvent(GetSportsEvent getSportsEvent) {
        // Events can arrive while the fragment has no live view; those are ignored.
        if (isAlive()) {
            resetSports();
        }
    }

    @Override
    protected String getFragmentTitle() {
        return super.getFragmentTitle();
    }
}
