package com.hn.zan.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.hn.zan.eventbus.AmapEvent;
import com.hn.zan.eventbus.Bus;

import java.util.List;
import java.util.Locale;

/**
 * One-shot location for the nearby list, live start and photo uploads, with the platform's
 * LocationManager: a recent last known position is used at once, otherwise the first fix from
 * GPS or the network. The result goes out as an AmapEvent (result false when there is no
 * permission or no fix within the time limit) and the latest good one stays in lastAmapEvent. The
 * city and address are looked up with the Geocoder when the device offers one.
 */
public class RAmap {

    /**
     * A last known position younger than this is used without waiting for a new fix.
     */
    private static final long FRESH_MS = 2 * 60 * 1000;
    private static final long TIMEOUT_MS = 15 * 1000;

    public static AmapEvent lastAmapEvent;

    private static RAmap sCurrent;

    private final Context mContext;
    private final LocationManager mLocationManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mRunning;

    private final LocationListener mListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            Location last = bestLastKnown();
            if (last != null) {
                deliver(last);
            } else {
                fail();
            }
        }
    };

    private RAmap(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Prepares a location request; a request still running from before is stopped.
     */
    public static synchronized RAmap init(Context context) {
        stopLocation();
        sCurrent = new RAmap(context);
        return sCurrent;
    }

    /**
     * Stops the running request, if any. No event follows.
     */
    public static synchronized void stopLocation() {
        if (sCurrent != null) {
            sCurrent.stop();
            sCurrent = null;
        }
    }

    public void startLocation() {
        if (mRunning) {
            return;
        }
        if (mLocationManager == null || !hasPermission()) {
            fail();
            return;
        }
        mRunning = true;
        Location last = bestLastKnown();
        if (last != null && System.currentTimeMillis() - last.getTime() < FRESH_MS) {
            deliver(last);
            return;
        }
        boolean requested = false;
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            try {
                if (mLocationManager.isProviderEnabled(provider)) {
                    mLocationManager.requestLocationUpdates(provider, 1000L, 0f, mListener, Looper.getMainLooper());
                    requested = true;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // provider missing or not allowed
            }
        }
        if (!requested) {
            if (last != null) {
                deliver(last);
            } else {
                fail();
            }
            return;
        }
        mHandler.postDelayed(mTimeout, TIMEOUT_MS);
    }

    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private Location bestLastKnown() {
        Location best = null;
        try {
            for (String provider : mLocationManager.getProviders(true)) {
                Location location = mLocationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    private void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTimeout);
        if (mLocationManager != null) {
            try {
                mLocationManager.removeUpdates(mListener);
            } catch (SecurityException ignored) {
                // nothing was requested
            }
        }
    }

    private void deliver(final Location location) {
        if (!mRunning) {
            return;
        }
        stop();
        final AmapEvent event = new AmapEvent(location.getLatitude(), location.getLongitude(), true);
        new Thread(() -> {
            fillAddress(event, location);
            mHandler.post(() -> {
                synchronized (RAmap.class) {
                    if (sCurrent != this) {
                        return;
                    }
                    lastAmapEvent = event;
                }
                Bus.post(event);
            });
        }, "RAmap-geocode").start();
    }

    private void fillAddress(AmapEvent event, Location location) {
        // Without a geocoder answer the place is empty, city and address alike (the upload and
        // start-live screens send them as they are).
        event.address = "";
        event.city = "";
        if (!Geocoder.isPresent()) {
            return;
        }
        try {
            List<Address> addresses = new Geocoder(mContext, Locale.CHINA)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return;
            }
            Address address = addresses.get(0);
            event.city = address.getLocality() != null ? address.getLocality() : address.getSubAdminArea();
            event.setProvince(address.getAdminArea());
            event.setCityCode(address.getPostalCode());
            StringBuilder line = new StringBuilder();
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                if (address.getAddressLine(i) != null) {
                    line.append(address.getAddressLine(i));
                }
            }
            event.address = line.toString();
        } catch (Exception e) {
            // no geocoder service: coordinates only
        }
    }

    private void fail() {
        mRunning = false;
        mHandler.removeCallbacks(mTimeout);
        Bus.post(new AmapEvent(false, "", "", ""));
    }
}
