/*
 * Shows progress as the host activity's indeterminate progress spinner; it does nothing when no
 * activity is attached and logs a NullPointerException from the call instead of throwing it.
 */
package com.brilalia.fragment;

import com.brilalia.BaseActivity;

import timber.log.Timber;

public abstract class ProgressFragment extends BaseFragment {

    @Override
    public void showProgress(boolean show) {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            try {
                activity.setSupportProgressBarIndeterminateVisibility(show);
            } catch (NullPointerException e) {
                Timber.e(e, "");
            }
        }
    }
}
