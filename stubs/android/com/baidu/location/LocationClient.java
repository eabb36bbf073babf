// Stand-in for the Baidu location SDK's client. start() takes the newest last known location of
// any enabled provider from Android's LocationManager, looks up its address with
// android.location.Geocoder (off the main thread) and hands it to the registered listeners on the
// main thread. With no known location nothing is delivered.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        final LocationClientOption opt = option;
        // Each start() hands over one stored last-known fix and never asks a provider for a fresh
        // one, unlike the real client, which actively locates.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Location location = lastKnownLocation(opt.openGps);
                // The real client would still call the listeners, with an error location type;
                // here they hear nothing.
                if (location == null) return;
                Address address = opt.needAddress ? lookUpAddress(location) : null;
                final BDLocation result = new BDLocation(location, address);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!started) return;
                        for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                            listener.onReceiveLocation(result);
                        }
                    }
                });
            }
        }, "LocationClient").start();
    }

    public void stop() {
        started = false;
    }

    private Location lastKnownLocation(boolean useGps) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return null;
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            if (!useGps && LocationManager.GPS_PROVIDER.equals(provider)) continue;
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
            } catch (SecurityException e) {
                // no location permission granted
            }
        }
        return best;
    }

    private Address lookUpAddress(Location location) {
        if (!Geocoder.isPresent()) return null;
        try {
            List<Address> found = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return found == null || found.isEmpty() ? null : found.get(0);
        } catch (Exception e) {
            return null;
        }
    }
}
