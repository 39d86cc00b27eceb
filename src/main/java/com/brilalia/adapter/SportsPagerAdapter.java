package com.brilalia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;

import com.brilalia.api.entity.Sport;
import com.brilalia.fragment.SportBoardsFragment;
import com.brilalia.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * One SportBoardsFragment page per sport, titled with the sport's name. Pages are keyed by sport
 * id, so a new sports list brings new pages.
 */
public class SportsPagerAdapter extends FragmentPagerAdapter {

    /**
     * The adapter's own copy: setSports replaces its content, so later changes to the caller's
     * list do not reach the pages.
     */
    private final List<Sport> sports = new ArrayList<>();

    /**
     * The tab strip shows the page titles as text tabs; the inflater and the strip are not needed
     * for that.
     */
    public SportsPagerAdapter(FragmentManager fragmentManager, LayoutInflater inflater, PagerSlidingTabStrip tabStrip) {
        super(fragmentManager);
    }

    /**
     * The caller notifies the adapter and the tab strip afterwards.
     */
    public void setSports(List<Sport> sports) {
        this.sports.clear();
        this.sports.addAll(sports);
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment each time; FragmentPagerAdapter asks for one only when none is stored
        // under this position's item id.
        return new SportBoardsFragment().addArg(sports.get(position).id);
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags stored fragments with this id, so a sport keeps its fragment
        // when its position shifts, and a new sport gets a new one.
        return sports.get(position).id;
    }

    /**
     * Every page is rebuilt on notifyDataSetChanged, since the sport at a position may have
     * changed.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return sports.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return sports.get(position).title;
    }
}
