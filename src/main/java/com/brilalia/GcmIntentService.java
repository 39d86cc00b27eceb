/*
 * Handles incoming Google Cloud Messaging intents on the IntentService worker thread. Send-error
 * and deleted-message intents are only logged. A data message carries a JSON pushage, which is
 * parsed and, when it targets the logged-in user, is posted to the app bus on the main thread and
 * shown as a notification. The notification waits about seven seconds for the pushage image. An
 * AtomicBoolean keeps the image listener and the wait from both sending it.
 */
package com.brilalia;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brilalia.api.entity.Pushage;
import com.brilalia.session.UserSession;
import com.brilalia.util.ConfiguredImageLoader;
import com.brilalia.util.L;
import com.brilalia.util.NotificationUtil;
import com.brilalia.util.gson.GsonUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

public class GcmIntentService extends IntentService {

    public GcmIntentService() {
        super(GcmIntentService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        final Context context = getApplicationContext();
        // The shared ImageLoader must be configured before showPushageNotification calls
        // ImageLoader.getInstance().loadImage.
        ConfiguredImageLoader.configure(context);
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        // The wake lock is released on both branches.
        if (extras != null && messageType != null) {

            // An empty bundle skips the switch, and unknown message types fall through it, but
            // both still reach the wake lock release.
            if (!extras.isEmpty()) {  // has effect of unparcelling Bundle

                switch (messageType) {
                    case GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR: {
                        String msg = "Send error: " + extras.toString();
                        L.e(msg);
                        break;
                    }
                    case GoogleCloudMessaging.MESSAGE_TYPE_DELETED: {
                        String msg = "Deleted messages on server: " + extras.toString();
                        L.e(msg);
                        break;
                    }
                    case GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE: {
                        String pushageJson = extras.getString("pushage");
                        Timber.d("GCM pushage message received: " + pushageJson);
                        // Gson returns null for a missing pushage string, and
                        // showPushageNotification ignores a null pushage.
                        Pushage pushage = GsonUtils.gson.fromJson(pushageJson, Pushage.class);
                        showPushageNotification(pushage);
                        break;
                    }
                }
            }
            // Release the wake lock provided by the WakefulBroadcastReceiver.
            GcmBroadcastReceiver.completeWakefulIntent(intent);
        } else {
            L.e("extras == null");
            GcmBroadcastReceiver.completeWakefulIntent(intent);
        }
    }

    private void showPushageNotification(final Pushage pushage) {
        // Notifies only a logged-in user whose id equals the pushage's onlyForUserId.
        if (pushage != null && (UserSession.getUserSession().isLoggedIn()) && (UserSession.getUserSession().getUser().id == pushage.onlyForUserId)) {
            // Any exception in this block, including an interrupted sleep, is logged by the catch
            // below and ends the attempt.
            try {
                final Context context = getApplicationContext();
                // Posted on the main thread: the fragment subscribers refresh and update their views
                // from that call.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        MainApp.bus.post(pushage);
                    }
                });
                if (pushage != null) {
                    String imageUrl = pushage.imageUrl;
                    // Set by whichever of the listener and the wait below sends the notification
                    // first, so only one of them does; both threads read it.
                    final AtomicBoolean loaded = new AtomicBoolean(false);
                    // loadImage returns without waiting; results arrive in the listener while this
                    // thread polls loaded below.
                    ImageLoader.getInstance().loadImage(imageUrl, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            super.onLoadingStarted(imageUri, view);
                            Timber.d("Started loading: " + imageUri);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            super.onLoadingCancelled(imageUri, view);
                            L.e("Canceled loading: " + imageUri);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            Timber.d("Loading successful " + imageUri);
                            // compareAndSet lets the listener notify with the bitmap only if the
                            // wait has not already given up and notified without it.
                            if (loaded.compareAndSet(false, true)) {
                                NotificationUtil.sendGenericNotification(context, pushage, loadedImage);
                            }
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            // The failure cause can be null, so the FailReason itself is logged
                            // instead; no notification is sent here, and the wait below sends one
                            // without an image.
                            Throwable cause = failReason.getCause();
                            L.e("Loading failed " + imageUri);
                            Timber.e(cause, "");
                            L.e(cause == null ? failReason.toString() : cause.toString());
                        }
                    });

                    // Trace: loaded is checked, the thread sleeps one second, and the loop repeats
                    // while the elapsed time is at most 7000 ms. An image ready at 2.5 s is seen
                    // at the check after about 3 s. A failed load runs eight checks and gives up
                    // after about eight seconds.
                    long startTime = System.currentTimeMillis();

                    // Wait up to 7 seconds for the image before notifying without it.
                    do {
                        if (loaded.get()) {
                            break; // successful!
                        }

                        Timber.d("Waiting for avatar to be loaded.");
                        Thread.sleep(1000);
                    } while (System.currentTimeMillis() <= (startTime + 7000L));

                    // Succeeds only when the listener has not notified, so an image that finishes
                    // loading after this point sends nothing more.
                    if (loaded.compareAndSet(false, true)) {
                        NotificationUtil.sendGenericNotification(context, pushage, null);
                    }
                }
            } catch (Exception e) {
                Timber.e(e, "");
            }
        }
    }
}
