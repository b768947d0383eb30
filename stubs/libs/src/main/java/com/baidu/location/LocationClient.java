/*
 * Stand-in for the Baidu location SDK's LocationClient (com.baidu.location), written for this
 * project; it is not the vendor's code. It hands the work to Android's own LocationManager:
 * start() delivers the freshest last known location of the providers the option allows (gps,
 * network, passive) and requests updates from them on the main looper; every fix reaches the
 * registered listeners as a BDLocation (address parts from android.location.Geocoder when it has
 * an answer, else from the Location's "province"/"city"/"district"/"address" extras). If no fix
 * arrives within the option's timeout a failure result (locType 62) is delivered; without location
 * permission it is 167. scanSpan > 0 keeps the updates going until stop().
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Location client. Methods may be called from any thread; listeners are called on the main thread.
 * An option set with setLocOption applies from the next start().
 */
public class LocationClient {
    private static final String TAG = "LocationClient";

    /** Blocking Geocoder lookups (before Android 13) run here, off the main thread. */
    private static final Executor GEOCODE_EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "LocationClient-geocoder");
            t.setDaemon(true);
            return t;
        }
    });

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    /** The running session, null when stopped. */
    private Session session;

    public LocationClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public synchronized void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option.copy();
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    /** True from start() until stop(). */
    public synchronized boolean isStarted() {
        return session != null;
    }

    /** Starts locating; does nothing when already started. The work begins on the main looper. */
    public void start() {
        final Session started;
        synchronized (this) {
            if (session != null) {
                return;
            }
            started = new Session(option.copy());
            session = started;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                started.begin();
            }
        });
    }

    /** Stops locating: removes the location updates; results still pending are dropped. */
    public void stop() {
        Session stopped;
        synchronized (this) {
            stopped = session;
            session = null;
        }
        if (stopped != null) {
            stopped.end();
        }
    }

    private synchronized boolean isCurrent(Session s) {
        return session == s;
    }

    private static List<String> providersFor(LocationClientOption opt) {
        List<String> providers = new ArrayList<>();
        switch (opt.locationMode) {
            case Battery_Saving:
                providers.add(LocationManager.NETWORK_PROVIDER);
                break;
            case Device_Sensors:
                providers.add(LocationManager.GPS_PROVIDER);
                break;
            case Hight_Accuracy:
            default:
                if (opt.openGps) {
                    providers.add(LocationManager.GPS_PROVIDER);
                }
                providers.add(LocationManager.NETWORK_PROVIDER);
                break;
        }
        providers.add(LocationManager.PASSIVE_PROVIDER);
        return providers;
    }

    /** One start()..stop() run. Its state is touched on the main thread only, except end(). */
    private final class Session {
        private final LocationClientOption opt;
        private final List<ProviderListener> registered = new CopyOnWriteArrayList<>();
        private boolean gotFix;
        private Location lastDelivered;
        private final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (!isCurrent(Session.this) || gotFix) {
                    return;
                }
                if (opt.scanSpan <= 0) {
                    removeUpdates();
                }
                deliver(failure(BDLocation.TypeCriteriaException));
            }
        };

        Session(LocationClientOption opt) {
            this.opt = opt;
        }

        void begin() {
            if (!isCurrent(this)) {
                return;
            }
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager == null) {
                deliver(failure(BDLocation.TypeServerError));
                return;
            }
            List<String> providers = providersFor(opt);
            boolean denied = false;

            Location last = null;
            for (String provider : providers) {
                try {
                    Location l = manager.getLastKnownLocation(provider);
                    if (l != null && (last == null || l.getTime() > last.getTime())) {
                        last = l;
                    }
                } catch (SecurityException e) {
                    denied = true;
                } catch (IllegalArgumentException e) {
                    // No such provider on this device.
                }
            }

            boolean keepUpdating = opt.scanSpan > 0;
            if (last == null || keepUpdating) {
                long minTime = keepUpdating ? opt.scanSpan : 0;
                for (String provider : providers) {
                    ProviderListener listener = new ProviderListener(manager);
                    try {
                        manager.requestLocationUpdates(provider, minTime, 0f, listener, Looper.getMainLooper());
                        registered.add(listener);
                    } catch (SecurityException e) {
                        denied = true;
                    } catch (IllegalArgumentException e) {
                        // No such provider on this device.
                    }
                }
                if (!isCurrent(this)) {
                    // stop() ran on another thread meanwhile.
                    removeUpdates();
                    return;
                }
            }

            if (last != null) {
                onFix(last);
            } else if (registered.isEmpty()) {
                deliver(failure(denied ? BDLocation.TypeServerError : BDLocation.TypeCriteriaException));
            } else {
                mainHandler.postDelayed(timeout, opt.timeOutMillis);
            }
        }

        void end() {
            mainHandler.removeCallbacks(timeout);
            removeUpdates();
        }

        private void removeUpdates() {
            for (ProviderListener listener : registered) {
                listener.remove();
            }
            registered.clear();
        }

        void onFix(Location location) {
            if (!isCurrent(this) || location == null || isRepeat(location)) {
                return;
            }
            lastDelivered = location;
            gotFix = true;
            mainHandler.removeCallbacks(timeout);
            if (opt.scanSpan <= 0) {
                removeUpdates();
            }
            final BDLocation result = new BDLocation();
            result.setLocType(LocationManager.GPS_PROVIDER.equals(location.getProvider())
                    ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
            // The latitude and longitude are passed on exactly as Android reports them (WGS84),
            // with no conversion, whereas the Baidu SDK reports coordinates in the system named by
            // the option's coordinate type, such as GCJ-02 or BD-09.
            result.setLatitude(location.getLatitude());
            result.setLongitude(location.getLongitude());
            Bundle extras = location.getExtras();
            if (extras != null) {
                result.setProvince(extras.getString("province"));
                result.setCity(extras.getString("city"));
                result.setDistrict(extras.getString("district"));
                result.setAddrStr(extras.getString("address"));
            }
            if (opt.needAddress && Geocoder.isPresent()) {
                geocodeThenDeliver(location, result);
            } else {
                deliver(result);
            }
        }

        /** The same fix often arrives twice, from its own provider and from "passive". */
        private boolean isRepeat(Location l) {
            Location p = lastDelivered;
            return p != null && p.getTime() == l.getTime() && p.getLatitude() == l.getLatitude()
                    && p.getLongitude() == l.getLongitude()
                    && String.valueOf(p.getProvider()).equals(String.valueOf(l.getProvider()));
        }

        private void geocodeThenDeliver(final Location location, final BDLocation result) {
            final Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            final double lat = location.getLatitude();
            final double lng = location.getLongitude();
            if (Build.VERSION.SDK_INT >= 33) {
                try {
                    Api33Geocoding.lookUp(geocoder, lat, lng, new AddressCallback() {
                        @Override
                        public void onAddress(final Address address) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    applyAddress(result, address);
                                    deliver(result);
                                }
                            });
                        }
                    });
                } catch (RuntimeException e) {
                    Log.w(TAG, "geocoding failed: " + e);
                    deliver(result);
                }
                return;
            }
            GEOCODE_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    Address address = null;
                    try {
                        List<Address> found = geocoder.getFromLocation(lat, lng, 1);
                        if (found != null && !found.isEmpty()) {
                            address = found.get(0);
                        }
                    } catch (IOException | RuntimeException e) {
                        Log.w(TAG, "geocoding failed: " + e);
                    }
                    final Address resolved = address;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            applyAddress(result, resolved);
                            deliver(result);
                        }
                    });
                }
            });
        }

        private void deliver(BDLocation result) {
            if (!isCurrent(this)) {
                return;
            }
            for (BDAbstractLocationListener listener : listeners) {
                listener.onReceiveLocation(result);
            }
        }

        private BDLocation failure(int locType) {
            BDLocation result = new BDLocation();
            result.setLocType(locType);
            return result;
        }
    }

    /** Geocoder's answer overrides the extras, field by field, where it has a value. */
    private static void applyAddress(BDLocation result, Address address) {
        if (address == null) {
            return;
        }
        String province = address.getAdminArea();
        String city = address.getLocality() != null ? address.getLocality() : address.getSubAdminArea();
        String district = address.getSubLocality();
        String line = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
        if (line == null) {
            StringBuilder sb = new StringBuilder();
            for (String part : new String[]{province, city, district, address.getThoroughfare()}) {
                if (part != null) {
                    sb.append(part);
                }
            }
            line = sb.length() > 0 ? sb.toString() : null;
        }
        if (province != null) {
            result.setProvince(province);
        }
        if (city != null) {
            result.setCity(city);
        }
        if (district != null) {
            result.setDistrict(district);
        }
        if (line != null) {
            result.setAddrStr(line);
        }
    }

    interface AddressCallback {
        /** The first address found, or null. May be called on any thread. */
        void onAddress(Address address);
    }

    /** Android 13's non-blocking Geocoder call, kept apart so older systems never load it. */
    private static final class Api33Geocoding {
        static void lookUp(Geocoder geocoder, double lat, double lng, final AddressCallback callback) {
            geocoder.getFromLocation(lat, lng, 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    callback.onAddress(addresses == null || addresses.isEmpty() ? null : addresses.get(0));
                }

                @Override
                public void onError(String errorMessage) {
                    callback.onAddress(null);
                }
            });
        }
    }

    /** Receives one provider's updates for a session. */
    private final class ProviderListener implements LocationListener {
        private final LocationManager manager;

        ProviderListener(LocationManager manager) {
            this.manager = manager;
        }

        void remove() {
            try {
                manager.removeUpdates(this);
            } catch (RuntimeException e) {
                Log.w(TAG, "removeUpdates failed: " + e);
            }
        }

        @Override
        public void onLocationChanged(Location location) {
            Session s;
            synchronized (LocationClient.this) {
                s = session;
            }
            if (s != null && s.registered.contains(this)) {
                s.onFix(location);
            }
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
    }
}
