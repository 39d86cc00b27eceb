/*
 * Implements each LifeCycleListener callback with an empty body and keeps no fields, so a subclass
 * compiles by overriding any subset and every other call passes with no effect. Because it holds
 * no state, the order of calls does not matter to it; a subclass that keeps state must handle that
 * order itself.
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

/**
 * No-op defaults for every callback, so listeners such as the screen trackers override only the
 * callbacks they care about.
 */
public class HollowLifeCycleLogger implements LifeCycleListener {

    /**
     * The bundle is ignored here, and an override needs no super call since this body does
     * nothing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    @Override
    public void onAttach(Activity activity) {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

    }

    /**
     * Returns void, so unlike the fragment method of that name a listener cannot mark the item as
     * handled.
     */
    @Override
    public void onOptionsItemSelected(MenuItem item) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onDestroyOptionsMenu() {

    }

    @Override
    public void onDestroyView() {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Writes nothing into outState, so a listener saves state only if it overrides this.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {

    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

    }

    /**
     * Empty like the rest; the attributes and bundle go unread.
     */
    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {

    }

}
