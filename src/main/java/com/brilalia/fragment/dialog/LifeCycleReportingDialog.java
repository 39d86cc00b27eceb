/*
 * Dialog fragment that reports every lifecycle, menu and result callback to a list of listeners
 * before passing it to the DialogFragment implementation. Each override loops over the listeners
 * in the order they were added and then calls super, so listeners see each event before the
 * framework handles it. The constructor registers a logger, so it is always the first listener.
 * Listeners only observe: their return values are ignored, and they cannot change the view or the
 * menu result the framework returns.
 */
package com.brilalia.fragment.dialog;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.brilalia.fragment.lifecycle.LifeCycleListener;
import com.brilalia.fragment.lifecycle.LifeCycleLogger;

import java.util.ArrayList;
import java.util.List;

public class LifeCycleReportingDialog extends DialogFragment {

	/**
	 * Kept in registration order and not checked for duplicates, so a listener added twice hears
	 * each event twice.
	 */
	List<LifeCycleListener> lifeCycleListeners = new ArrayList<LifeCycleListener>();

	/**
	 * Because the logger is added here, it is called before any listener that subclasses or
	 * callers add later.
	 */
	public LifeCycleReportingDialog() {
		addListener(new LifeCycleLogger(this));
	}

	/**
	 * Do not call this from inside a listener callback: adding to the ArrayList during the
	 * for-each loop would throw ConcurrentModificationException.
	 */
	public void addListener(LifeCycleListener lifeCycleListener) {
		lifeCycleListeners.add(lifeCycleListener);
	}

	@Override
	public void onAttach(Activity activity) {
		for (LifeCycleListener lifeCycleListener : lifeCycleListeners) {
			lifeCycleListener.onAttach(activity);
		}
		// The framework attaches only after the listeners have run, so a listener that inspects
		// this fragment here still sees it unattached.
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		for (LifeCycleListener lifeCycleListener : lifeCycleListeners) {
			lifeCycleListener.onDetach();
		}
		super.onDetach();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		for (LifeCycleListener lifeCycleListener : lifeCycleListeners) {
			// The same bundle reaches every listener and then super; it is null on a first
			// creation and non-null when state is being restored.
			lifeCycleListener.onCreate(savedInstanceState);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		for (LifeCycleListener lifeCycleListener : lifeCycleListeners) {
			lifeCycleListener.onActivityCreated(savedInstanceState);
		}
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		for (LifeCycleListener lifeCycleListener : lifeCycleListeners) {
			lifeCycleListener.onStart();
		}
		super.onStart();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		for (LifeCycleListener lifeCycleListener : lifeCycleListeners) {
			// Listeners may write into outState before super saves the fragment's own state into
			// the same bundle.
			lifeCycleListener.onSaveInstanceState(outState);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStop() {
		for (LifeCycleListener lifeCycleListener : lifeCycleListeners) {
			lifeCycleListener.onStop();
		}
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		for (LifeCycleListener lifeCycleListener : lifeCycleListeners) {
			lifeCycleListener.onDestroyView();
		}
		super.onDestroyView();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		for (LifeCycleListener lifeCycleListener : lifeCycleListeners) {
			// Whatever a listener builds is discarded; only the view from super is returned.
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
	public void onViewStateRestored(Bundle savedInstanceState) {
		for (LifeCycleListener lifeCycleListener : lifeCycleListeners) {
			lifeCycleListener.onViewStateRestored(savedInstanceState);
		}
		super.onViewStateRestored(savedInstanceState);
	}

	@Override
	public void onResume() {
		for (LifeCycleListener lifeCycleListener : lifeCycleListeners) {
			// Listeners are told before super.onResume runs, so they run before the fragment
			// counts as resumed.
			lifeCycleListener.onResume();
		}
		super.onResume();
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
	public void onLowMemory() {
		for (LifeCycleListener lifeCycleListener : lifeCycleListeners) {
			// Lets each listener react to low memory before the fragment's default handling.
			lifeCycleListener.onLowMemory();
		}
		super.onLowMemory();
	}


	@Override
	public void onDestroy() {
		// The last lifecycle call listeners receive before onDetach.
		for (LifeCycleListener lifeCycleListener : lifeCycleListeners) {
			lifeCycleListener.onDestroy();
		}
		super.onDestroy();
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
			// A listener's boolean result is ignored, so a listener cannot consume the menu item;
			// only super decides.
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
			// Listeners see the menu before super fills it, so items they add come first.
			lifeCycleListener.onCreateContextMenu(menu, v, menuInfo);
		}
		super.onCreateContextMenu(menu, v, menuInfo);
	}
}
