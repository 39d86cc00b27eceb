/*
 * Checks the first start of a logged-out app: the launcher activity waits for an app token,
 * finishes itself, and the activity it starts next shows the login fragment.
 */
package com.brilalia;

import static org.junit.Assert.assertTrue;

import com.brilalia.fragment.MainLoginFragment;
import com.brilalia.fragment.TabNavigationFragment;

import org.junit.Test;

public class StartTest extends AppTestCase {
    @Test
    public void launcherGetsAnAppTokenThenShowsLoginWhenLoggedOut() {
        TabNavigationActivity first = start(TabNavigationActivity.class, null);
        awaitAppToken();
        await("restart", first::isFinishing);
        TabNavigationActivity next = (TabNavigationActivity) startNextActivity();
        assertTrue(fragmentIn(next, R.id.main_content) instanceof MainLoginFragment);
    }
}
