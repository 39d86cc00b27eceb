/*
 * Shows one game. The activity reads a game id from its launching intent and finishes at once when
 * the id is 0. Otherwise it hosts a GameDetailFragment for that id in its detail container. It
 * installs the toolbar as action bar with an up button and hides the floating action button. Its
 * bus subscriber shows a dialog with the motivator text of each PostGameMessageResponse it
 * receives.
 */
package com.brilalia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.brilalia.api.entity.Motivator;
import com.brilalia.api.response.PostGameMessageResponse;
import com.brilalia.fragment.dialog.Dialogs;
import com.google.common.base.Strings;
import com.squareup.otto.Subscribe;

import butterknife.ButterKnife;

/**
 * An activity representing a single Game detail screen.
 */
public class GameDetailActivity extends BaseActivity {

    Toolbar toolbar;

    FloatingActionButton floatingActionButton;

    private long gameId;

    /**
     * The id is stored as a Long object, which onCreate's getLong reads back; a null id reads as
     * 0.
     */
    public static Intent newIntent(Context packageContext, Long gameId) {
        Intent intent = new Intent(packageContext, GameDetailActivity.class);
        intent.putExtra("EXTRA_GAME_ID", gameId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_detail);
        // Injection must come before setSupportActionBar and setupFAB, which both use the bound
        // fields.
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // A missing id, read as 0, closes the screen before any fragment is added.
        gameId = getIntent().getExtras().getLong("EXTRA_GAME_ID");
        if (gameId == 0) {
            finish();
        } else {
            setupFAB();

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            // Add the detail fragment only on first creation; it is restored otherwise.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                    .add(R.id.game_detail_container, GameDetailFragment.newInstance(gameId)).commit();
            }
        }
    }

    /**
     * The motivator of an action's answer. The actions are taken on this screen; MainActivity, which routes here,
     * has closed by then.
     */
    @Subscribe
    public void onMessageShowMotivator(final PostGameMessageResponse response) {
        final Motivator motivator = response.motivator;
        // A missing motivator, or null or empty text, shows no dialog.
        if (motivator != null && !Strings.isNullOrEmpty(motivator.text)) {
            Dialogs.show(this, motivator.text);
        }
    }

    private void setupFAB() {
        floatingActionButton.setVisibility(View.GONE); // hide FAB
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // From Jelly Bean on, up navigation returns the result of onNavigateUp; earlier versions
        // call onBackPressed and then fall through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                return onNavigateUp();
            } else {
                onBackPressed();
            }
        }

        return super.onOptionsItemSelected(item);
    }
}
