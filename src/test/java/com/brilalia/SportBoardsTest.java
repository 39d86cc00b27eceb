/*
 * A Robolectric test of the sports screen. It creates one public board under each of two sports
 * and saves both sports as the user's favourites, on the server and in the session. It then opens
 * the boards link and checks that each sport gets a tab listing only its own board, and that the
 * action bar title follows the selected tab.
 */
package com.brilalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.brilalia.api.entity.Sport;
import com.brilalia.api.entity.User;
import com.brilalia.api.entity.board.AccessMode;
import com.brilalia.api.request.body.UpdateUserBody;
import com.brilalia.api.response.UserResponse;
import com.brilalia.session.UserSession;
import com.brilalia.util.SportsCache;

import org.junit.Test;

import java.util.Arrays;
import java.util.function.IntFunction;

public class SportBoardsTest extends BoardsTestCase {
    @Test
    public void sportsScreenHasATabPerFavouriteSportEachListingThatSportsBoards() {
        User me = signUp("Rae", uniqueEmail(), "secret1");
        String squash = "Rae's squash " + System.nanoTime(), tennis = "Rae's tennis " + System.nanoTime();
        createBoard(1, squash, AccessMode.PUBLIC, null);
        createBoard(2, tennis, AccessMode.PUBLIC, null);
        // The sports cache fills asynchronously; getSport is only used once sport 2 is present.
        await("sports", () -> SportsCache.getInstance().getSport(2) != null);
        // Favourite sports as the favourite-sports screen saves them: in the user's metadata, here and on the server.
        me.getMetadata().putFavoriteSports(Arrays.asList(SportsCache.getInstance().getSport(2), SportsCache.getInstance().getSport(1)));
        UpdateUserBody body = new UpdateUserBody();
        body.setMetadata(me.getMetadata());
        UserResponse saved = call(cb -> MainApp.apiServices.updateUser(me.id, body, cb));
        // The session takes the user as the server saved it, so the screen reads the new
        // favourites.
        UserSession.getUserSession().setUser(saved.user);

        MainActivity main = start(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://brilalia.example/boards")));
        assertEquals("Squash\nTennis\n", texts(main.findViewById(R.id.tabs)));
        Fragment sports = fragmentIn(main, R.id.main_content);
        // Tab i is read from the sports fragment's child fragments by index.
        IntFunction<String> tab = i -> texts(sports.getChildFragmentManager().getFragments().get(i).getView());
        await("boards listed", () -> tab.apply(0).contains(squash) && tab.apply(1).contains(tennis));
        // Each board appears only under its own sport's tab.
        assertFalse(tab.apply(0).contains(tennis) || tab.apply(1).contains(squash));
        // The title names the tab that shows.
        assertEquals("Squash", main.getSupportActionBar().getTitle().toString());
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        // Moving the pager to index 1 changes the title to that tab's name.
        assertEquals("Tennis", main.getSupportActionBar().getTitle().toString());
    }
}
