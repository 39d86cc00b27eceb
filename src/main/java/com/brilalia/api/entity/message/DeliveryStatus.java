/*
 * Names the three delivery states a message's status field can hold.
 */
package com.brilalia.api.entity.message;

public enum DeliveryStatus {
    sent, delivered, seen
}
