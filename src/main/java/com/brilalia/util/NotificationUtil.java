/*
 * Turns a server push (Pushage) into a system notification, wires its buttons and tap target to
 * view-intents for the URLs it carries, then reports delivery back to the API. The notification id
 * comes from calculateNotificationId, so showing and dismissing a push agree on the id. A later
 * push with the same id replaces the earlier one on screen. Action buttons carry the action and
 * the push as JSON extras for whatever activity handles their URL.
 */
package com.brilalia.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.google.common.base.Strings;
import com.brilalia.MainActivity;
import com.brilalia.MainApp;
import com.brilalia.R;
import com.brilalia.api.Callback2;
import com.brilalia.api.entity.Pushage;
import com.brilalia.api.entity.PushageAction;
import com.brilalia.api.response.PushageDeliveredResponse;

import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public class NotificationUtil {
    /**
     * Precondition: pushage.actions and pushage.matter must be non-null, since both are
     * dereferenced without checks; notificationImage may be null.
     */
    public static void sendGenericNotification(Context context, Pushage pushage, Bitmap notificationImage) {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
        // extract data from pushage
        String title = pushage.title;
        String text = pushage.text;
        String subText = pushage.subtext;
        int number = pushage.count;
        int priority = pushage.priority;
        Date timestamp = pushage.timestamp;
        String ticker = pushage.ticker;
        String contentInfo = pushage.contentInfo;
        List<PushageAction> pushageActions = pushage.actions;

        // fill the notification builder
        title = Strings.isNullOrEmpty(title) ? context.getString(R.string.app_name) : title;
        notificationBuilder.setContentTitle(title);
        if(!Strings.isNullOrEmpty(text)) {
            // Text of up to 35 characters goes in the collapsed line; longer text is set only as
            // expanded BigTextStyle, so a 40-character text gets no collapsed content text from
            // here.
            if (text.length() <= 35) {
                notificationBuilder.setContentText(text);
            } else {
                notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
            }
        }

        if(!Strings.isNullOrEmpty(subText)) {
            notificationBuilder.setSubText(subText);
        }
        // A count of 0 leaves the number badge unset.
        if(number != 0) {
            notificationBuilder.setNumber(number);
        }
        if (notificationImage != null) {
            notificationBuilder.setLargeIcon(notificationImage);
        }
        notificationBuilder.setPriority(priority);
        if (timestamp != null) {
            notificationBuilder.setWhen(timestamp.getTime());
        }
        if (!Strings.isNullOrEmpty(ticker)) {
            notificationBuilder.setTicker(ticker);
        }
        if (!Strings.isNullOrEmpty(contentInfo)) {
            notificationBuilder.setContentInfo(contentInfo);
        }

        // Message pushes get a wearable reply action ahead of any server-defined buttons.
        if (pushage.type == Pushage.Type.message_matter) {
            WearUtils.addReplyAction(notificationBuilder, pushage);
        }
        for (PushageAction pushageAction : pushageActions) {
            addNotificationAction(context, pushage, notificationBuilder, pushageAction);
        }

        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSmallIcon(R.drawable.ic_launcher);

        String mainActionUrl = pushage.mainActionUrl;
        // With no main URL no content intent is set, so tapping only dismisses the notification
        // through auto-cancel.
        if (!Strings.isNullOrEmpty(mainActionUrl)) {
            PendingIntent notificationPIntent = getPendingIntentForUrl(context, mainActionUrl);
            // A null here means building the view intent threw, so the main activity is opened
            // instead.
            if (notificationPIntent != null) {
                notificationBuilder.setContentIntent(notificationPIntent);
            } else {
                // default to opening the main activity if the url cannot be opened
                notificationBuilder.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), 0));
            }
        }

        // show the notification
        Notification notification = notificationBuilder.build();
        // The LED blinks yellow, 1000 ms on and 333 ms off; sound and vibration use the device
        // defaults.
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        notification.ledARGB = Color.YELLOW;
        notification.ledOnMS = 1000;
        notification.ledOffMS = 333;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        // The long id is cast to int for NotificationManager, keeping only its low 32 bits.
        long notificationId = calculateNotificationId(pushage);
        getNotificationService().notify((int) notificationId, notification);

        // Delivery is reported only after the notification has been posted; the success body is
        // ignored.
        Callback2<PushageDeliveredResponse> deliveredCallback = new Callback2<PushageDeliveredResponse>(false) {
            @Override
            public void success2(PushageDeliveredResponse pushageDeliveredResponse, Response response) {
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
            }
        };

        // Message pushes report to the message endpoint and all others to the notification
        // endpoint, both keyed by the matter id.
        if(pushage.type == Pushage.Type.message_matter){
            MainApp.apiServices.putMessageDelivered(pushage.matter.id, deliveredCallback);
        }else {
            MainApp.apiServices.putNotificationDelivered(pushage.matter.id, deliveredCallback);
        }
    }

    private static void addNotificationAction(Context context, Pushage pushage, NotificationCompat.Builder notificationBuilder, PushageAction pushageAction) {
        String actionSimpleIcon = pushageAction.icon;
        String actionText = pushageAction.title;
        PendingIntent pendingIntent = getPendingIntentForAction(context, pushageAction, pushage);
        // An action whose intent could not be built is dropped rather than shown without a target;
        // an unknown icon name yields resource id 0.
        if (pendingIntent != null) {
            int drawableResId = Utils.getDrawableResId(context, actionSimpleIcon);
            notificationBuilder.addAction(drawableResId, actionText, pendingIntent);
        }
    }

    public static PendingIntent getPendingIntentForUrl(Context context, String url) {
        PendingIntent notificationPIntent = null;
        try {
            Intent notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Flags 0 means an existing pending intent matching this URL is reused as it is.
            notificationPIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
        } catch (Exception e) {
            Timber.e(e, "");
        }
        return notificationPIntent;
    }

    public static long calculateNotificationId(Pushage pushage) {
        // Message pushes are keyed by game id, so new messages in one game replace each other's
        // notification; other pushes use the matter id. Example: two messages with gameId 7 both
        // notify under id 7.
        return pushage.type == Pushage.Type.message_matter ? pushage.matter.gameId : pushage.matter.id;
    }

    public static NotificationManager getNotificationService() {
        return (NotificationManager) MainApp.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Both JSON extras ride on the intent; an existing matching pending intent (same URL, e.g. an
     * earlier push's button for the same game) takes this push's extras.
     */
    public static PendingIntent getPendingIntentForAction(Context context, PushageAction action, Pushage pushage) {
        PendingIntent notificationPIntent = null;
        // Returns null when parsing the URL or converting to JSON throws; the error is logged.
        try {
            Intent notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(action.url));
            notificationIntent.putExtra("action-json", action.toJson());
            notificationIntent.putExtra("pushage-json", pushage.toJson());
            notificationPIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        } catch (Exception e) {
            Timber.e(e, "");
        }
        return notificationPIntent;
    }

    public static void dismissPushageNotification(Pushage pushage) {
        NotificationManager notificationMgr = getNotificationService();
        long notificationId = calculateNotificationId(pushage);
        // Uses the same id rule as sendGenericNotification, so it clears the notification that
        // push produced or any later one that replaced it.
        notificationMgr.cancel((int) notificationId);
    }
}
