// Stand-in for Google Play services' GoogleCloudMessaging (not served here): hands out registration ids and reads the type of a push intent.
//
// register() returns "gcm-stand-in-" + a random UUID, made once: as with GCM, the app keeps one registration id. A push reaches the app as a broadcast with action
// "com.google.android.c2dm.intent.RECEIVE" whose extras are the message data; its type is the
// "message_type" extra, or MESSAGE_TYPE_MESSAGE when that extra is absent.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    public static final String MESSAGE_TYPE_MESSAGE = "gcm";
    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

    private static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    private static final String EXTRA_MESSAGE_TYPE = "message_type";

    private static GoogleCloudMessaging instance;

    private final String packageName;
    private String registrationId;

    private GoogleCloudMessaging(Context context) {
        this.packageName = context.getPackageName();
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized String register(String... senderIds) throws IOException {
        // Unlike GCM, which fails on the main thread, this never checks the thread.
        if (senderIds == null || senderIds.length == 0) {
            throw new IOException("no sender id given");
        }
        if (registrationId == null) registrationId = "gcm-stand-in-" + UUID.randomUUID();
        Log.i("GoogleCloudMessaging", packageName + " registered for senders " + TextUtils.join(",", senderIds) + ": " + registrationId);
        return registrationId;
    }

    /** Null when the intent is not a received push. */
    public String getMessageType(Intent intent) {
        if (intent == null || !ACTION_RECEIVE.equals(intent.getAction())) {
            return null;
        }
        String messageType = intent.getStringExtra(EXTRA_MESSAGE_TYPE);
        return messageType != null ? messageType : MESSAGE_TYPE_MESSAGE;
    }
}
