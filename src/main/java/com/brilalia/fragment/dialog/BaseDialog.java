/*
 * Base for the app's dialog fragments: construction gives each instance an empty argument bundle
 * and a screen-tracking listener, and onCreate applies a no-title dialog style. View fields are
 * bound by ButterKnife in onViewCreated and unbound in onDestroyView. Subclasses then use
 * setDialogTitle, showProgress and the activity accessors, which cast the host activity to
 * BaseActivity or MainActivity.
 */
package com.brilalia.fragment.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brilalia.BaseActivity;
import com.brilalia.MainActivity;
import com.brilalia.R;
import com.brilalia.tracker.DialogScreenTracker;
import com.brilalia.tracker.MainTracker;
import com.brilalia.util.L;

public abstract class BaseDialog extends LifeCycleReportingDialog {
    View headerContainerView;

    TextView titleView;

    public BaseDialog() {
        // An empty bundle here lets subclasses and callers read or put arguments through
        // getArguments() without a null check.
        setArguments(new Bundle());

        addListener(new DialogScreenTracker(MainTracker.getTracker(), this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        L.d();

        setStyle(STYLE_NO_TITLE, R.style.Theme_Brilalia_Dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Drops the bound views so the fragment keeps no references to the destroyed hierarchy;
        // they are bound again when onViewCreated runs for a new view.
        ButterKnife.reset(this);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.inject(this, view);
    }

    /**
     * Does nothing when the layout had no title view; otherwise it sets the text and also makes
     * the header visible.
     */
    protected void setDialogTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);

            headerContainerView.setVisibility(View.VISIBLE);
        }
    }

    public String getTagName() {
        return getClass().getSimpleName();
    }

    public void showProgress(boolean showProgress) {
        if (isAlive()) {
            getBaseActivity().setSupportProgressBarIndeterminateVisibility(showProgress);
        }
    }

    /**
     * True only while attached to an activity that reports itself visible; showProgress uses this
     * to skip updates after detachment.
     */
    boolean isAlive() {
        return getActivity() != null && getBaseActivity().isVisible();
    }

    BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

}
