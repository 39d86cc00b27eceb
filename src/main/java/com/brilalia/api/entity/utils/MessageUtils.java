/*
 * Formats a message's delivery status as its localized status word, then " at ", then the
 * formatted time of that event, using the timestamp that matches the status.
 */
package com.brilalia.api.entity.utils;

import com.brilalia.MainApp;
import com.brilalia.R;
import com.brilalia.api.entity.message.Message;
import com.brilalia.util.DateTimeUtils;

import java.util.Date;

public class MessageUtils {

    Message message;

    public MessageUtils(Message message) {
        this.message = message;
    }

    /**
     * Returns null when status is null or is any value other than sent, delivered or seen. For
     * example, seen takes seenAt and gives the seen string, " at ", and the formatted seenAt.
     */
    public String getStatus() {
        String status = null;
        if (message.status != null) {
            Date eventDate;
            int stringResId;
            switch (message.status) {
                case sent:
                    eventDate = message.sentAt;
                    stringResId = R.string.sent;
                    break;
                case delivered:
                    eventDate = message.deliveredAt;
                    stringResId = R.string.delivered;
                    break;
                case seen:
                    eventDate = message.seenAt;
                    stringResId = R.string.seen;
                    break;
                default:
                    return status;
            }
            status = String.format("%s at %s", MainApp.resources.getString(stringResId), DateTimeUtils.format(eventDate));
        }
        return status;
    }
}
