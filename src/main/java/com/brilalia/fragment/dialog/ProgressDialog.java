/*
 * Shows a non-cancelable progress dialog that steps through a string array resource,
 * sending_messages_array by default, spreading the messages evenly over 21000 ms. Each shown
 * message schedules the next one on the message view, and once the last message appears the dialog
 * becomes cancelable.
 */
package com.brilalia.fragment.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.brilalia.MainApp;
import com.brilalia.R;

import timber.log.Timber;

public class ProgressDialog extends BaseDialog {
	@InjectView(R.id.message) TextView messageView;

	private String[] messages;
	private int progressLength;

	public ProgressDialog() {
		addMessagesArg(R.array.sending_messages_array);
	}

	/**
	 * Replaces the array chosen in the constructor; the array needs at least one entry, because
	 * onViewCreated shows the first element.
	 */
	public ProgressDialog addMessagesArg(int messagesResArrayId) {
		getArguments().putInt("messages-res-array-id", messagesResArrayId);
		return this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.progressLength = 21000;
		int messagesResArrayId = getArguments().getInt("messages-res-array-id");
		this.messages = MainApp.resources.getStringArray(messagesResArrayId);

		setCancelable(false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		messageView.setText(messages[0]);
		scheduleNextMessageUpdate(1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_message, container, false);
	}

    @Override
    public void dismiss() {
        try {
            if (this.isAdded()) {
                super.dismiss();
            }
        } catch (Exception e) {
            Timber.e(e, "");
        }
    }

	/**
	 * Each step waits progressLength / messages.length whole milliseconds: with 8 messages that is
	 * 2625 ms. The chain stops once the index passes the end or reset has nulled messageView, and
	 * the else branch makes the dialog cancelable as soon as the last message appears.
	 */
	private void scheduleNextMessageUpdate(final int i) {
		if (i < messages.length && messageView != null) {
			messageView.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (messageView != null) {
						messageView.setText(messages[i]);
						scheduleNextMessageUpdate(i + 1);
					}
				}
			}, progressLength / messages.length);
		} else {
			Timber.e(new Exception("[TODO] Progress too long: " + messages[i - 1]), "");
			setCancelable(true);
		}
	}
}
