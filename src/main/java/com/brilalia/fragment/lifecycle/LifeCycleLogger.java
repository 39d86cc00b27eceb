/*
 * Implements every listener callback by passing the stored parent object to L.v and nothing else,
 * so each event the reporting fragment forwards turns into one such call. No callback reads its
 * arguments, and the only state is the parent fixed at construction, so calls from different
 * callbacks pass identical arguments.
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

import com.brilalia.util.L;

public class LifeCycleLogger implements LifeCycleListener {

    /**
     * The object handed to L.v on every callback; LifeCycleReportingFragment passes itself here.
     * It is final and is stored as given, including null.
     */
    private final Object parent;

    public LifeCycleLogger(Object parent) {
        this.parent = parent;
    }

    /**
     * Saved state is ignored, so the call is the same whether savedInstanceState is null on first
     * creation or holds restored state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        L.v(parent);
    }

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        L.v(parent);
    }

    @Override
    public void onAttach(Activity activity) {
        L.v(parent);
    }

    @Override
    public void onDetach() {
        L.v(parent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        L.v(parent);
    }

    @Override
    public void onOptionsItemSelected(MenuItem item) {
        L.v(parent);
    }

    /**
     * The request code, result code and data intent are not forwarded, so this call passes exactly
     * what every other callback passes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        L.v(parent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        L.v(parent);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        L.v(parent);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        L.v(parent);
    }

    @Override
    public void onDestroy() {
        L.v(parent);
    }

    @Override
    public void onDestroyOptionsMenu() {
        L.v(parent);
    }

    @Override
    public void onDestroyView() {
        L.v(parent);
    }

    @Override
    public void onLowMemory() {
        L.v(parent);
    }

    @Override
    public void onPause() {
        L.v(parent);
    }

    @Override
    public void onResume() {
        L.v(parent);
    }

    @Override
    public void onStart() {
        L.v(parent);
    }

    @Override
    public void onStop() {
        L.v(parent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        L.v(parent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        L.v(parent);
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        L.v(parent);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        L.v(parent);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        L.v(parent);
    }

    /**
     * The framework calls this for fragments declared in a layout, before onAttach; like the rest,
     * it forwards only the parent.
     */
    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        L.v(parent);
    }
}
