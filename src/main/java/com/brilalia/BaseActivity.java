package com.brilalia;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.brilalia.session.UserSessionSingleRefresh;
import com.brilalia.tracker.MainTracker;

/**
 * Base of every activity: keeps the static current activity, tells whether this one is in the
 * foreground, is registered on the event bus from onCreate to onDestroy, and reports the
 * lifecycle to the trackers.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The activity created or resumed last; used where no Context is at hand (dialogs, GCM). It is
     * not cleared on destroy: callers read it without a null check, and a gone activity reports
     * isVisible() false.
     */
    public static BaseActivity activity;

    /**
     * Starts false and is set only in onResume, cleared only in onPause.
     */
    private boolean visible;

    /**
     * Built on first use and kept for the life of the activity.
     */
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set here as well as in onResume, so the field already points at this activity during its
        // first onCreate, before any resume.
        activity = this;
        // Paired with unregister in onDestroy; without it the bus would keep holding a destroyed
        // activity.
        MainApp.bus.register(this);
        MainTracker.getTracker().onActivityCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        activity = this;
        visible = true;
        MainTracker.getTracker().onActivityResume(this);
        // Once per process, the first time any screen comes up.
        UserSessionSingleRefresh.refreshUserSession();
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, so isVisible() is already false while the pause runs.
        visible = false;
        MainTracker.getTracker().onActivityPause(this);

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no event reaches the activity while it is being
        // torn down.
        MainApp.bus.unregister(this);

        super.onDestroy();
    }

    /**
     * True between onResume and onPause.
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * AppCompat 25 keeps this method but does nothing in it; here it shows or hides a spinner in
     * the middle of the window, above the content.
     */
    @Override
    public void setSupportProgressBarIndeterminateVisibility(boolean visible) {
        if (progressBar == null) {
            progressBar = new ProgressBar(this);
            progressBar.setIndeterminate(true);
        }
        // setContentView empties the content frame, so the spinner is added again when needed.
        if (progressBar.getParent() == null) {
            ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
            content.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
