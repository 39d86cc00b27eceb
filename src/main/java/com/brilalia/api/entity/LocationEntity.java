/*
 * Fixed snapshot of an Android Location, copied at construction so later changes to the fix don't
 * reach it.
 */
package com.brilalia.api.entity;

import android.location.Location;

import java.util.Date;

public class LocationEntity extends BaseEntity {

    public final double latitude;
    public final double longitude;
    public final Date time;
    public final float accuracy;
    public final double altitude;

    public LocationEntity(Location l) {
        this.latitude = l.getLatitude();
        this.longitude = l.getLongitude();
        // Location time is in epoch milliseconds, wrapped here as a Date.
        this.time = new Date(l.getTime());
        this.accuracy = l.getAccuracy();
        this.altitude = l.getAltitude();
    }
}
