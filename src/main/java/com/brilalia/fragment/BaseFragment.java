package com.brilalia.fragment;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;

import butterknife.ButterKnife;

import com.brilalia.BaseActivity;
import com.brilalia.BaseNavigationActivity;
import com.brilalia.MainActivity;
import com.brilalia.MainApp;
import com.brilalia.R;
import com.brilalia.fragment.dialog.Dialogs;
import com.brilalia.fragment.lifecycle.LifeCycleReportingFragment;
import com.brilalia.tracker.FragmentScreenTracker;
import com.brilalia.tracker.MainTracker;
import com.brilalia.util.NetworkUtils;

/**
 * Base of the app's fragments: each gets an empty arguments bundle, a screen tracker listener, a
 * place on the event bus from onCreate to onDestroy, and views bound in onViewCreated and
 * released in onDestroyView. Layouts may hold an error container (R.id.error_container) and a
 * progress bar (R.id.indeterminate_progress_bar); both are optional.
 */
public class BaseFragment extends LifeCycleReportingFragment {

    /**
     * Null when the layout lacks the view, and always null outside onViewCreated to onDestroyView.
     */
    View errorContainer;

    View indeterminateProgressBar;

    public BaseFragment() {
        // Arguments exist from construction, so the addXxxArg methods can put values right after
        // new, without a null check.
        setArguments(new Bundle());

        // Added once per instance at construction, before any lifecycle callback runs.
        addLifeCycleListener(new FragmentScreenTracker(MainTracker.getTracker(), this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered in onCreate rather than onResume, so events also arrive while paused, stopped
        // or without views; receivers that touch views need isAlive.
        MainApp.bus.register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Bound after super; the fields stay valid until onDestroyView resets them.
        ButterKnife.inject(this, view);
    }

    @Override
    public void onResume() {
        super.onResume();

        resetActionBar();

        if (requireInternet() && !NetworkUtils.isConnected()) {
            // Shown on every resume while offline, not only the first time.
            Dialogs.show(getActivity(), R.string.no_connection_error, true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After this the fields are null, so a late callback finds null instead of a detached
        // view.
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        // Pairs with the register in onCreate; done before super so no event reaches a fragment
        // being torn down.
        MainApp.bus.unregister(this);

        super.onDestroy();
    }

    // === Action bar ===

    /**
     * Title for the action bar; null leaves the current title as it is.
     */
    protected String getFragmentTitle() {
        return null;
    }

    /**
     * Subtitle for the action bar; null leaves the current subtitle as it is, "" clears it.
     */
    protected String getFragmentSubtitle() {
        return null;
    }

    /**
     * By default only a top-level fragment of the navigation activity owns the action bar titles;
     * other activities manage their toolbars themselves.
     */
    protected boolean shouldUpdateActionBarTitles() {
        // Nested fragments and fragments of other activities return false.
        return getParentFragment() == null && getActivity() instanceof BaseNavigationActivity;
    }

    /**
     * Shows this fragment's title and subtitle in the action bar, if the activity has one.
     */
    protected void onRefreshActionBarTitles() {
        BaseActivity activity = getBaseActivity();
        // Detached fragments and activities without an action bar both leave here doing nothing.
        ActionBar actionBar = activity == null ? null : activity.getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        String title = getFragmentTitle();
        if (title != null) {
            actionBar.setTitle(title);
        }
        String subtitle = getFragmentSubtitle();
        if (subtitle != null) {
            actionBar.setSubtitle(subtitle);
        }
    }

    /**
     * Brings the action bar in line with this fragment; runs on every resume and whenever the
     * fragment's data (and so its titles) changed. Of a pager's pages, only the one shown does.
     */
    protected void resetActionBar() {
        // getUserVisibleHint is true by default, so a fragment outside a pager always updates.
        if (shouldUpdateActionBarTitles() && getUserVisibleHint()) {
            onRefreshActionBarTitles();
        }
    }

    /**
     * A pager calls this when its page comes into view (or goes out of it), after the resume.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isResumed skips calls made before the resume; onResume then does the update itself.
        if (isVisibleToUser && isResumed()) {
            resetActionBar();
        }
    }

    // === Progress and errors ===

    /**
     * Shows or hides the layout's progress bar; subclasses also swap their content views.
     */
    protected void showProgress(boolean showProgress) {
        if (indeterminateProgressBar != null) {
            // GONE rather than INVISIBLE, so the hidden bar takes no space.
            indeterminateProgressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        }
    }

    protected void showErrorContainer(boolean show) {
        if (errorContainer != null) {
            errorContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        // An error always ends loading, so progress is hidden whatever show is.
        showProgress(false);
    }

    // === State and navigation ===

    /**
     * Whether the views are bound, i.e. between onViewCreated and onDestroyView.
     */
    protected boolean hasViews() {
        // getView is null before onCreateView returns and after onDestroyView.
        return getView() != null;
    }

    /**
     * Whether the fragment is attached and its views are there, so a late callback may touch
     * them.
     */
    protected boolean isAlive() {
        // isAdded alone is not enough: an attached fragment on the back stack has no views.
        return isAdded() && hasViews();
    }

    /**
     * Whether onResume warns when the device is offline; screens that work offline return false.
     */
    protected boolean requireInternet() {
        return true;
    }

    /**
     * Leaves this screen as the Back key would: the previous content fragment, or the previous
     * activity.
     */
    protected void goBack() {
        if (getActivity() != null) {
            // Without an activity, after detach, nothing happens.
            getActivity().onBackPressed();
        }
    }

    protected BaseActivity getBaseActivity() {
        // Throws ClassCastException if the host is not a BaseActivity; null when detached.
        return (BaseActivity) getActivity();
    }

    /**
     * The host activity must be a MainActivity, or this throws ClassCastException.
     */
    protected MainActivity getMainActivity() {
        // Null when detached.
        return (MainActivity) getActivity();
    }
}
