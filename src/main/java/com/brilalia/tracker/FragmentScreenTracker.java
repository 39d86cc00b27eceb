/*
 * A lifecycle listener that reports its fragment to MainTracker as a screen view when the fragment
 * is created, named after the fragment's class.
 */
package com.brilalia.tracker;

import android.os.Bundle;

import com.brilalia.fragment.BaseFragment;
import com.brilalia.fragment.lifecycle.HollowLifeCycleLogger;

public class FragmentScreenTracker extends HollowLifeCycleLogger {

    private MainTracker mainTracker;

    private final BaseFragment baseFragment;

    public FragmentScreenTracker(MainTracker mainTracker, BaseFragment baseFragment) {
        this.mainTracker = mainTracker;
        this.baseFragment = baseFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (baseFragment.getParentFragment() == null) { // Only top-level fragments are tracked as screens
            // getClass gives the runtime subclass, so each BaseFragment subclass is reported under
            // its own simple name and not as BaseFragment.
            String screenName = baseFragment.getClass().getSimpleName();
            mainTracker.sendScreen(screenName);
        }
    }
}
