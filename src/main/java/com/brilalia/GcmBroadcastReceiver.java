package com.brilalia;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives GCM pushes and hands each to {@link GcmIntentService}, holding a wake lock until the
 * service calls {@link #completeWakefulIntent(Intent)}.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Copies the push's action and extras into an explicit intent for the service.
        Intent service = new Intent(intent).setClass(context, GcmIntentService.class);
        startWakefulService(context, service);
    }
}
