/*
 * Notification button with icon and title, linked to an API hint or URL.
 */
package com.brilalia.api.entity;

public class PushageAction extends BaseEntity {

    public String icon;
    public String title;
    public ApiHint apiHint;
    public String url;

}
