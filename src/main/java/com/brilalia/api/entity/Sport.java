/*
 * Sport catalog entry with light and dark images and counts of players, games and tournaments.
 */
package com.brilalia.api.entity;

public class Sport extends BaseDbEntity {

    public String title;
    public String imageUrl;
    public String darkImageUrl;
    public int playerCount;
    public int gameCount;
    public int tournamentCount;

    /**
     * Uses instanceof, so Sport subclasses also match by id; hashCode is inherited and stays
     * id-based.
     */
    @Override
    public boolean equals(Object o) {
        final boolean result;
        if (o == null || !(o instanceof Sport)) {
            result = super.equals(o);
        } else {
            final Sport other = (Sport) o;
            result = (this.id == other.id);
        }
        return result;
    }

}
