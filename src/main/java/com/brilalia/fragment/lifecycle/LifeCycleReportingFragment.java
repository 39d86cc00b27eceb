/*
 * Extends the support Fragment so that each lifecycle, menu and configuration callback first goes
 * to a list of LifeCycleListener objects, in the order they were added, and only then to the
 * superclass. The constructor registers a LifeCycleLogger for the fragment itself, so every
 * instance starts with that listener at the head of the list, and later listeners are called after
 * it. Listeners only observe: their calls return nothing, and where the framework expects a value,
 * as in onCreateView and onOptionsItemSelected, the value comes from the superclass alone. A
 * subclass that overrides a callback triggers the listener calls at the point where it calls
 * super.
 */
package com.brilalia.fragment.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class LifeCycleReportingFragment extends Fragment {

    /**
     * Iterated in insertion order on every callback. Because it is an ArrayList, a listener added
     * twice is called twice, and adding a listener from inside a callback while a loop runs throws
     * ConcurrentModificationException.
     */
    List<LifeCycleListener> lifeCycleListeners = new ArrayList<LifeCycleListener>();

    /**
     * Registering the logger in the constructor rather than in onCreate lets it see onInflate and
     * onAttach, which the framework calls before onCreate.
     */
    public LifeCycleReportingFragment() {
        addLifeCycleListener(new LifeCycleLogger(this));
    }

    /**
     * There is no duplicate check and no removal, so a listener stays for the fragment's whole
     * life. One added in a subclass onCreate before calling super.onCreate receives that onCreate;
     * one added after it first hears the next callback, such as onCreateView.
     */
    public void addLifeCycleListener(LifeCycleListener lifeCycleListener) {
        lifeCycleListeners.add(lifeCycleListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Listeners run before super, so they see each event ahead of the base handling; every
        // override below keeps this order.
        for (LifeCycleListener lifeCycleListener : lifeCycleListeners) {
            lifeCycleListener.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        for (LifeCycleListener lifeCycleListener : lifeCycleListeners) {
            lifeCycleListener.onInflate(activity, attrs, savedInstanceState);
        }

        super.onInflate(activity, attrs, savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        for (LifeCycleListener lifeCycleListener : lifeCycleListeners) {
            lifeCycleListener.onAttach(activity);
        }

        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        for (LifeCycleListener lifeCycleListener : lifeCycleListeners) {
            lifeCycleListener.onCreate(savedInstanceState);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Listeners get the same inflater and container, but the returned view comes solely from
        // super. A subclass that returns its own view without calling this method skips the
        // listener calls.
        for (LifeCycleListener lifeCycleListener : lifeCycleListeners) {
            lifeCycleListener.onCreateView(inflater, container, savedInstanceState);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        for (LifeCycleListener lifeCycleListener : lifeCycleListeners) {
            lifeCycleListener.onViewCreated(view, savedInstanceState);
        }

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        for (LifeCycleListener lifeCycleListener : lifeCycleListeners) {
            lifeCycleListener.onActivityCreated(savedInstanceState);
        }

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        for (LifeCycleListener lifeCycleListener : lifeCycleListeners) {
            lifeCycleListener.onViewStateRestored(savedInstanceState);
        }

        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onStart() {
        for (LifeCycleListener lifeCycleListener : lifeCycleListeners) {
            lifeCycleListener.onStart();
        }

        super.onStart();
    }

    @Override
    public void onResume() {
        for (LifeCycleListener lifeCycleListener : lifeCycleListeners) {
            lifeCycleListener.onResume();
        }

        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        for (LifeCycleListener lifeCycleListener : lifeCycleListeners) {
            // Listeners get the very bundle the framework saves, so keys they put there come back
            // as savedInstanceState in a later onCreate.
            lifeCycleListener.onSaveInstanceState(outState);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        for (LifeCycleListener lifeCycleListener : lifeCycleListeners) {
            lifeCycleListener.onConfigurationChanged(newConfig);
        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {
        for (LifeCycleListener lifeCycleListener : lifeCycleListeners) {
            lifeCycleListener.onPause();
        }

        super.onPause();
    }

    @Override
    public void onStop() {
        for (LifeCycleListener lifeCycleListener : lifeCycleListeners) {
            lifeCycleListener.onStop();
        }

        super.onStop();
    }

    @Override
    public void onLowMemory() {
        for (LifeCycleListener lifeCycleListener : lifeCycleListeners) {
            lifeCycleListener.onLowMemory();
        }

        super.onLowMemory();
    }

    @Override
    public void onDestroyView() {
        for (LifeCycleListener lifeCycleListener : lifeCycleListeners) {
            lifeCycleListener.onDestroyView();
        }

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        for (LifeCycleListener lifeCycleListener : lifeCycleListeners) {
            lifeCycleListener.onDestroy();
        }

        super.onDestroy();
    }

    @Override
    public void onDetach() {
        for (LifeCycleListener lifeCycleListener : lifeCycleListeners) {
            lifeCycleListener.onDetach();
        }

        super.onDetach();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        for (LifeCycleListener lifeCycleListener : lifeCycleListeners) {
            lifeCycleListener.onCreateOptionsMenu(menu, inflater);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        for (LifeCycleListener lifeCycleListener : lifeCycleListeners) {
            lifeCycleListener.onPrepareOptionsMenu(menu);
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onDestroyOptionsMenu() {
        for (LifeCycleListener lifeCycleListener : lifeCycleListeners) {
            lifeCycleListener.onDestroyOptionsMenu();
        }
        super.onDestroyOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        for (LifeCycleListener lifeCycleListener : lifeCycleListeners) {
            // Every listener sees the selected item, but none can consume it; the boolean is
            // super's alone, so returning true to stop further handling is left to subclasses.
            lifeCycleListener.onOptionsItemSelected(item);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        for (LifeCycleListener lifeCycleListener : lifeCycleListeners) {
            lifeCycleListener.onOptionsMenuClosed(menu);
        }

        super.onOptionsMenuClosed(menu);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        for (LifeCycleListener lifeCycleListener : lifeCycleListeners) {
            lifeCycleListener.onCreateContextMenu(menu, v, menuInfo);
        }
        super.onCreateContextMenu(menu, v, menuInfo);
    }
}
