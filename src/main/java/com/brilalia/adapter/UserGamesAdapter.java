package com.brilalia.adapter;

/**
 * Games of one user. The rows are those of GamesAdapter.
 */
public class UserGamesAdapter extends GamesAdapter {

    /**
     * The user whose games these are.
     */
    protected final long userId;

    /**
     * The user id is fixed for the adapter's lifetime.
     */
    public UserGamesAdapter(long userId) {
        this.userId = userId;
    }
}
