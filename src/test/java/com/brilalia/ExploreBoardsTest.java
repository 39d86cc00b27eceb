/*
 * Tests the explore tab of TabNavigationActivity, which lists public boards from the server and
 * filters them by the search field. The home tab's discover button moves back to explore with the
 * field focused. The lowercase query must still find the mixed-case title, so the search is
 * expected to ignore case.
 */
package com.brilalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.brilalia.api.entity.board.AccessMode;

import org.junit.Test;

public class ExploreBoardsTest extends BoardsTestCase {
    @Test
    public void exploreTabListsBoardsAndTheSearchFieldSearchesThem() {
        signUp("Eve", uniqueEmail(), "secret1");
        createBoard("Explore Squash Alpha", AccessMode.PUBLIC, null);
        createBoard("Explore Squash Beta", AccessMode.PUBLIC, null);
        TabNavigationActivity tabs = start(TabNavigationActivity.class,
                new Intent().putExtra("KEY_TAB", 0));
        RecyclerView list = (RecyclerView) tabs.findViewById(R.id.recyclerView);
        await("boards listed", () -> texts(list).contains("Explore Squash Alpha"));
        ((EditText) tabs.findViewById(R.id.searchField)).setText("squash beta");
        // The search answers later, so the test waits for Alpha to drop out before checking that
        // Beta remains.
        await("search done", () -> !texts(list).contains("Explore Squash Alpha"));
        assertTrue(texts(list).contains("Explore Squash Beta"));
    }

    @Test
    public void homeDiscoverButtonMovesToExploreWithTheSearchFieldFocused() {
        signUp("Dan", uniqueEmail(), "secret1");
        TabNavigationActivity tabs = start(TabNavigationActivity.class, new Intent());
        ViewPager pager = (ViewPager) tabs.findViewById(R.id.tab_navigation_pager);
        // An empty home moves to explore by itself, without focusing the search field.
        await("explore shown", () -> pager.getCurrentItem() == 0);
        EditText search = (EditText) tabs.findViewById(R.id.searchField);
        assertFalse(search.hasFocus());
        // Back on the home tab, item 1, the discover button must move to item 0 and focus the
        // search field this time.
        pager.setCurrentItem(1);
        tabs.findViewById(R.id.btn_discover).performClick();
        await("explore shown again", () -> pager.getCurrentItem() == 0);
        assertTrue(search.hasFocus());
    }
}
