/*
 * Declares callbacks that mirror a fragment's lifecycle, menu and configuration events, so an
 * observer can be told of each event with the same arguments the fragment receives.
 * LifeCycleReportingFragment calls each method on every registered listener just before its own
 * superclass handling, and LifeCycleLogger is one implementation.
 */
package com.brilalia.fragment.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public interface LifeCycleListener {

    public void onCreate(Bundle savedInstanceState);

    /**
     * Returns void where the fragment's onCreateView returns a View, so a listener sees the
     * inflater and container but cannot supply or replace the view.
     */
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public void onAttach(Activity activity);

    public void onDetach();

    public void onActivityCreated(Bundle savedInstanceState);

    /**
     * Also void, so a listener cannot mark the item as handled; only the fragment's own result
     * counts.
     */
    public void onOptionsItemSelected(MenuItem item);

    public void onActivityResult(int requestCode, int resultCode, Intent data);

    public void onConfigurationChanged(Configuration newConfig);

    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo);

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater);

    public void onDestroy();

    public void onDestroyOptionsMenu();

    public void onDestroyView();

    public void onLowMemory();

    public void onPause();

    public void onResume();

    public void onStart();

    public void onStop();

    public void onSaveInstanceState(Bundle outState);

    public void onViewCreated(View view, Bundle savedInstanceState);

    public void onOptionsMenuClosed(Menu menu);

    public void onViewStateRestored(Bundle savedInstanceState);

    public void onPrepareOptionsMenu(Menu menu);

    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState);

}
