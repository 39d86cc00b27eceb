package com.brilalia.util;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.RemoteInput;

import com.brilalia.MainActivity;
import com.brilalia.MainApp;
import com.brilalia.R;
import com.brilalia.api.entity.Pushage;

public class WearUtils {

	/**
	 * Extend a notification to provide the user with the ability to respond to the message inline
	 * from a paired Android Wear device.
	 *
	 * @param builder The NotificationBuilder to extend with the inline action
	 * @param pushage The incoming message containing the game id
	 */
	public static void addReplyAction(NotificationCompat.Builder builder, Pushage pushage) {
		// Prepare BitmapImage
		Bitmap background = BitmapFactory.decodeResource(MainApp.context.getResources(), R.drawable.brilalia_notification_icon);

		// This extender gets the reply action below and is then attached to the notification
		NotificationCompat.WearableExtender wearableExtender = new NotificationCompat.WearableExtender()
				.setHintHideIcon(true)
				.setBackground(background);

		// Extend the notification with the notification action
		String replyLabel = MainApp.resources.getString(R.string.wear_reply_label);
		// Each choice is offered as a canned reply on the watch, alongside free voice input.
		String[] replyChoices = MainApp.resources.getStringArray(R.array.wear_reply_choices);

		// Key for the string that's delivered in the action's intent
		String EXTRA_VOICE_REPLY = "extra_voice_reply";
		// The key must match the one read back in getMessageText; a mismatch makes the reply text
		// come back null.
		RemoteInput remoteInput = new RemoteInput.Builder(EXTRA_VOICE_REPLY)
				.setLabel(replyLabel)
				.setChoices(replyChoices)
				.build();

		// Intent that gets fired when the input is sent by the user
		Intent replyIntent = new Intent(MainApp.context, MainActivity.class);
		// The game id travels in the intent so MainActivity knows which game the reply belongs to.
		replyIntent.putExtra("EXTRA_WEAR_REPLY_GAME_ID", pushage.matter.gameId);
		// The game id is the request code, so each game's notification keeps its own PendingIntent;
		// FLAG_UPDATE_CURRENT only refreshes the extras of the same game's.
		PendingIntent replyPendingIntent = PendingIntent.getActivity(MainApp.context,
				(int) pushage.matter.gameId, replyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		// Action to react to the intent above when the user makes a choice
		NotificationCompat.Action action =
				new NotificationCompat.Action.Builder(
						R.drawable.brilalia_notification_icon,
						replyLabel,
						replyPendingIntent)
						.addRemoteInput(remoteInput)
						.build();

		// The action goes on the WearableExtender, so it is shown on the wearable rather than on the
		// phone.
		wearableExtender.addAction(action);

		builder.extend(wearableExtender);
	}

	/**
	 * Obtain the text that the user has entered through a {@link RemoteInput}.
	 */
	public static CharSequence getMessageText(Intent intent) {
		// Must equal the key used when building the RemoteInput in addReplyAction.
		String EXTRA_VOICE_REPLY = "extra_voice_reply";
		if (intent != null) {
			// Returns null when the intent carries no RemoteInput results, for example a normal
			// launch.
			Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);
			if (remoteInput != null) {
				return remoteInput.getCharSequence(EXTRA_VOICE_REPLY);
			}
		}
		// Null means no reply text, either from a null intent or an intent without remote input.
		return null;
	}
}
