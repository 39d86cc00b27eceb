/*
 * Push notification payload with display texts, image, count, priority, target user id, the
 * related matter and a list of action buttons.
 */
package com.brilalia.api.entity;

import java.util.Date;
import java.util.List;

public class Pushage extends BaseEntity {

    /**
     * Type separates message pushes from notification pushes.
     */
    public enum Type {
        message_matter,
        notification_matter,
    }

    public Type type;
    public Date timestamp;
    public String imageUrl;
    public String text;
    public String subtext;
    public String contentInfo;
    public String title;
    public Matter matter;
    public int count;
    public String ticker;
    public int priority;
    public long onlyForUserId;
    public String mainActionUrl;
    public List<PushageAction> actions;
}
