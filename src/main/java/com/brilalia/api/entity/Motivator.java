/*
 * Record holding a single piece of motivational text.
 */
package com.brilalia.api.entity;

public class Motivator extends BaseDbEntity {

    public String text;

}
