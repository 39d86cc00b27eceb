/*
 * Holds one message tied to a game and a sender by id, with its text, optional action text,
 * delivery status and a timestamp for each delivery state.
 */
package com.brilalia.api.entity.message;

import android.text.TextUtils;

import com.brilalia.api.entity.BaseDbEntity;

import java.util.Date;

public class Message extends BaseDbEntity {

    public Date sentAt;
    public Date deliveredAt;
    public Date seenAt;
    public String text;
    public DeliveryStatus status;
    public String actionText;
    public long gameId;
    public long senderId;

    /**
     * False for both null and empty text.
     */
    public boolean hasText() {
        return !TextUtils.isEmpty(text);
    }
}
