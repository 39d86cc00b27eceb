package com.brilalia;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Activity with a toolbar, one content fragment at a time in R.id.main_content, and the
 * navigation drawer (MainNavigationDrawerFragment) opened from the toolbar's drawer button or by
 * swiping from the start edge. Needs a theme without a window action bar.
 */
public abstract class BaseNavigationActivity extends BaseActivity {

    private DrawerLayout drawerLayout;

    private ActionBarDrawerToggle drawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which look up views of this layout.
        setContentView(R.layout.activity_base_navigation);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar becomes the action bar before the toggle is built on it.
        setSupportActionBar(toolbar);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Through this listener the toggle follows drawer slides and animates its icon.
        drawerLayout.addDrawerListener(drawerToggle);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The drawer's open state is restored by now, so the toggle icon can follow it.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the toggle reread its resources after a change such as a rotation.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button to open or close the drawer; other items go on to
        // the default handling.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shows the fragment as the screen's content and closes the drawer. A fragment that replaces
     * an earlier one goes on the back stack, so Back (and BaseFragment.goBack) returns to the
     * earlier one; Back from the first one closes the activity.
     */
    public void setContentFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction()
                .replace(R.id.main_content, fragment);
        // Runs before commit, so it sees the fragment shown until now; the first fragment
        // therefore never goes on the back stack.
        if (fragmentManager.findFragmentById(R.id.main_content) != null) {
            transaction.addToBackStack(null);
        }
        // The commit is applied later on the main thread, not before this method returns.
        transaction.commit();

        drawerLayout.closeDrawers();
    }
}
