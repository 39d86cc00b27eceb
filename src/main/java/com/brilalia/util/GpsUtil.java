/*
 * Keeps a lazily created single instance that holds the best recent device location.
 * refreshLocation tries the last known network fix, then the last GPS fix. If neither is fresh and
 * accurate enough, it subscribes to network updates until one is. Nothing is read while the user
 * has turned location off in preferences, and getLocation then returns null even if a fix is
 * cached.
 */
package com.brilalia.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.brilalia.MainApp;

public class GpsUtil {
    static GpsUtil instance;

    public GpsUtil() {
        // Creating the instance starts a refresh, so the first getGpsUtil call already looks for a
        // fix.
        refreshLocation();
    }

    private Location location;
    private boolean isLocationProvided =  true;

    public void refreshLocation() {


        if (!isGpsAllowed()) {
            return;
        }

        String gps = LocationManager.GPS_PROVIDER;
        String networkProvider = LocationManager.NETWORK_PROVIDER;
        LocationManager locationManager = (LocationManager) MainApp.context.getSystemService(Context.LOCATION_SERVICE);

        // Without fine or coarse permission, the method leaves location unchanged.
        if ((ActivityCompat.checkSelfPermission(MainApp.context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) || (ActivityCompat.checkSelfPermission(MainApp.context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            location = locationManager.getLastKnownLocation(networkProvider);
            if (isAccurateEnough()) {
                return;
            } else {
                Location gpsLocation = locationManager.getLastKnownLocation(gps);
                // A missing GPS fix does not overwrite the network fix already held.
                if (gpsLocation != null) {
                    location = gpsLocation;
                }
                if (isAccurateEnough()) {
                    return;
                } else {
                    // Define a listener that responds to location updates
                    LocationListener locationListener = new LocationListener() {
                        public void onLocationChanged(Location location) {
                            // Called when a new location is found by the network location provider.
                            GpsUtil.this.location = location;
                            // Updates stop at the first fix that passes isAccurateEnough; less
                            // accurate fixes still replace location in the meantime.
                            if (isAccurateEnough()) {
                                if ((ActivityCompat.checkSelfPermission(MainApp.context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) || (ActivityCompat.checkSelfPermission(MainApp.context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                                    locationManager.removeUpdates(this);
                                }
                            }
                        }

                        public void onStatusChanged(String provider, int status, Bundle extras) {
                        }

                        public void onProviderEnabled(String provider) {
                        }

                        public void onProviderDisabled(String provider) {
                        }
                    };

                    // Register the listener with the Location Manager to receive location updates

                    if (locationManager.isProviderEnabled(networkProvider)) {
                        // A minimum time and distance of zero asks for every update.
                        locationManager.requestLocationUpdates(networkProvider, 0, 0, locationListener);
                    } else {
                        // Set when the network provider is off, so no updates are requested.
                        isLocationProvided = false;
                    }
                }
            }
        }
    }

    public boolean isGpsAllowed() {
        // Location use defaults to allowed when the preference was never set.
        return MainApp.sharedPreferences.getBoolean(MainSharedPreferences.PropertyKey.ALLOW_GPS, true);
    }

    public boolean isAccurateEnough() {
        if (location != null) {
            // A fix passes only if it is at most 6 seconds old and its accuracy radius is under
            // 300 m; for example, a fix 4 s old at 120 m passes, but one 10 s old fails.
            boolean timeIsOk = (location.getTime() + 6 * 1000) >= System.currentTimeMillis();
            boolean accuracyIsOk = location.getAccuracy() < 300;
            if (timeIsOk && accuracyIsOk) {
                return true;
            }
        }
        return false;
    }

    public static GpsUtil getGpsUtil() {
        if (instance == null) {
            instance = new GpsUtil();
        }
        return instance;
    }

    public Location getLocation() {
		return isGpsAllowed() ? location : null;
    }
}
