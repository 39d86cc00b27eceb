/*
 * Immutable description of one action offered for a player: its kind, a string resource for its
 * label, and whether it is shown as important.
 */
package com.brilalia.adapter;

public class PlayerAction {
    private final Type type;
    private final int actionLabelResId;
    private final boolean important;

    public enum Type {
        CHALLENGE, ENTER_RESULT, INFO, PENDING_GAME, SET_POSITION
    }

    public PlayerAction(Type type, int actionLabelResId, boolean important) {
        this.type = type;
        this.actionLabelResId = actionLabelResId;
        this.important = important;
    }

    public Type getType() {
        return type;
    }

    public boolean isImportant() {
        return important;
    }

    public int getActionLabel() {
        return actionLabelResId;
    }
}
