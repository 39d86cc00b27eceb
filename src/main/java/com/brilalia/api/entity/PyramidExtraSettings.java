/*
 * Boxed integers, so levels missing from the JSON stay null.
 */
package com.brilalia.api.entity;

public class PyramidExtraSettings extends BaseEntity {

    public Integer levelsUp;
    public Integer levelsDown;

}
