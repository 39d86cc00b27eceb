/*
 * GamesAdapter subclass that adds and overrides nothing.
 */
package com.brilalia.adapter;

public class BoardGamesAdapter extends GamesAdapter {
}
