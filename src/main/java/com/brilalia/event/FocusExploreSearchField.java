package com.brilalia.event;

/**
 * Asks the explore tab to focus its search field.
 */
public class FocusExploreSearchField {
}
