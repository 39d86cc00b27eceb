/*
 * Sets up a screen listing games. It installs the toolbar as action bar with the activity title
 * and an up button, and wires the floating action button to show a Snackbar. It passes the
 * game_list view to setupRecyclerView. Two-pane mode is recorded when the inflated layout contains
 * a game_detail_container.
 */
package com.brilalia;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

/**
 * An activity representing a list of Games.
 */
public class GameListActivity extends BaseActivity {

    /**
     * Whether or not the activity is in two-pane mode.
     */
    private boolean mTwoPane;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_list);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(getTitle());

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        final ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        View recyclerView = findViewById(R.id.game_list);
        // The view is cast to RecyclerView after the null assertion, so a view of another type
        // fails with ClassCastException.
        assert recyclerView != null;
        setupRecyclerView((RecyclerView) recyclerView);

        // Two-pane mode is decided from the inflated layout alone: mTwoPane stays false unless the
        // detail container view exists.
        if (findViewById(R.id.game_detail_container) != null) {
            // If the detail container view is present, the
            // activity is in two-pane mode.
            mTwoPane = true;
        }
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up navigation goes to the parent activity through NavUtils.navigateUpFromSameTask and
        // consumes the event by returning true; other items go to the superclass.
        if (id == android.R.id.home) {
            // This ID represents the Home or Up button.
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
