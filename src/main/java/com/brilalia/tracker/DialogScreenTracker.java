/*
 * A lifecycle listener that reports its dialog to MainTracker as a screen view when the dialog is
 * created, named after the dialog's class.
 */
package com.brilalia.tracker;

import android.os.Bundle;

import com.brilalia.fragment.dialog.BaseDialog;
import com.brilalia.fragment.lifecycle.HollowLifeCycleLogger;

public class DialogScreenTracker extends HollowLifeCycleLogger {

	private MainTracker mainTracker;
	private BaseDialog baseDialog;

	public DialogScreenTracker(MainTracker mainTracker, BaseDialog baseDialog) {
		this.mainTracker = mainTracker;
		this.baseDialog = baseDialog;
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (baseDialog.getParentFragment() == null) { // Only top-level dialogs are tracked as screens
			// getClass gives the runtime subclass, so each dialog type is reported as its own
			// screen.
			String screenName = baseDialog.getClass().getSimpleName();
			mainTracker.sendScreen(screenName);
		}
	}
}
