package com.brilalia.event;

/**
 * Asks the tab navigation to switch to a tab, and optionally to focus the explore search field
 * afterwards.
 */
public class ChangeTabEvent {

    /**
     * Read only through getTab; the value follows the tab navigation's numbering.
     */
    private final int tab;

    public final boolean focusSearchField;

    public ChangeTabEvent(int tab, boolean focusSearchField) {
        this.tab = tab;
        this.focusSearchField = focusSearchField;
    }

    public int getTab() {
        return tab;
    }
}
