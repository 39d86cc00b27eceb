/*
 * Device record carrying only the shared id, timestamps and metadata.
 */
package com.brilalia.api.entity;

public class Device extends BaseDbEntity {
}
