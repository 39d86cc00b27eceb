/*
 * Common base for stored records, carrying a numeric id, creation and update times, and metadata
 * created on first use. Equality and hashing both depend only on id, so records with matching ids
 * act as one in sets and maps.
 */
package com.brilalia.api.entity;

import android.location.Location;

import com.brilalia.util.GpsUtil;

import java.util.Date;

public class BaseDbEntity extends BaseEntity {

    public long id;

    public Date createdAt;
    public Date updatedAt;

    public Metadata metadata;

    @Override
    public boolean equals(Object o) {
        final boolean result;
        // A null or different runtime class falls back to Object identity, which gives false here.
        if (o == null || o.getClass() != this.getClass()) {
            result = super.equals(o);
        } else {
            final BaseDbEntity other = (BaseDbEntity) o;
            // Equal ids count as the same record even if other fields differ; hashCode matches.
            result = (this.id == other.id);
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by xoring its high and low halves.
        return (int) (id ^ (id >>> 32));
    }

    /**
     * Stores the current GPS fix as JSON under the location key, and does nothing when no fix is
     * available.
     */
    public void setLocationMetadata() {
        GpsUtil gpsUtil = GpsUtil.getGpsUtil();
        Location loc = gpsUtil.getLocation();

        if (loc != null) {
            LocationEntity locationEntity = new LocationEntity(loc);
            getMetadata().put(Metadata.Key.location, locationEntity.toString());
        }
    }

    public Metadata getMetadata() {
        if (metadata == null) metadata = new Metadata();
        return metadata;
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }
}
