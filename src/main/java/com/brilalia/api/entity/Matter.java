/*
 * Record that points at a game through its gameId.
 */
package com.brilalia.api.entity;

public class Matter extends BaseDbEntity {

    public long gameId;

}
