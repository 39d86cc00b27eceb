/*
 * Game stage, which is either open or aborted.
 */
package com.brilalia.api.entity.game;

public class Stage {

    public enum Status {
        open,
        aborted,
    }

    public Status status;

}
