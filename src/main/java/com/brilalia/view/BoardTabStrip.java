/*
 * Extends PagerSlidingTabStrip so that the second and third tab labels show counts. Each label is
 * the players or games string, a space, then the number.
 */
package com.brilalia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.brilalia.R;

public class BoardTabStrip extends PagerSlidingTabStrip {
    public BoardTabStrip(Context context) {
        super(context);
    }

    public BoardTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoardTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Index 1 is the second tab; the tabs must already exist in the strip.
     */
    public void setPlayersCount(int count) {
        TextView tv = getTabLabel(1);
        tv.setText(getPlayersTabLabel(count));
    }

    /**
     * Tabs are children of the strip's first child, a LinearLayout. getChildAt returns null for an
     * index past the last tab.
     */
    private TextView getTabLabel(int pos) {
        return ((TextView) getTabsContainer().getChildAt(pos));
    }

    public String getPlayersTabLabel(int count) {
        return getContext().getString(R.string.players) + " " + count;
    }

    private LinearLayout getTabsContainer() {
        return (LinearLayout) getChildAt(0);
    }

    public void setGamesCount(int count) {
        TextView tv = getTabLabel(2);
        tv.setText(getGamesTabLabel(count));
    }

    public String getGamesTabLabel(int count) {
        return getContext().getString(R.string.games) + " " + count;
    }
}
