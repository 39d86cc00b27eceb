/*
 * Server-sent instruction telling the app to inform or prompt an update, with a message.
 */
package com.brilalia.api.entity;

public class AppAction extends BaseEntity {

    public enum Action {
        inform,
        mention_update,
        suggest_update,
        force_update,
    }

    public Action action;
    public String msg;

}
