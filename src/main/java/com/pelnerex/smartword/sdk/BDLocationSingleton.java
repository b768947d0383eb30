/*
 * Wraps one Baidu LocationClient in a lazily created singleton that fixes a location and caches it
 * as JSON in shared preferences under application_location. initClient must run before either
 * startLocation, which otherwise throws. Each start registers a fresh listener, and that listener
 * stops the client and unregisters itself on success or failure. The callback variant also reports
 * to a LocateListener, while the background variant only saves the result. getAddress returns the
 * cached Address at once and may start a background locate to refresh storage for later calls.
 */
package com.pelnerex.smartword.sdk;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.pelnerex.core.util.BaseLocationListener;
import com.pelnerex.smartword.model.Address;
import com.pelnerex.smartword.purejava.util.log.Sniffer;
import com.pelnerex.smartword.util.SharedPreferenceUtil;

/**
 * 使用方法：
 *
 * 先调用initClient初始化定位客户端，
 * 再调用startLocation获取定位，定位结束后会自动调用stopLocation()
 *
 */

public final class BDLocationSingleton {
    /**
     * Applied to the option only inside configClient, so a change here takes effect on the next
     * initClient.
     */
    private LocationClientOption.LocationMode locationMode = LocationClientOption.LocationMode.Hight_Accuracy;
    /**
     * Scan interval given to setScanSpan; the listeners stop the client after the first result or
     * failure anyway.
     */
    private static final int SCAN_SPAN = 1000;
    private static final int TIME_OUT = 10000;
    /**
     * Static and starting at 0, so the first getAddress call triggers a locate unless one is
     * already running; later calls are throttled to one per 60000 ms.
     */
    private static long lastRealLocationTime;
    /**
     * Listener registered by the latest startLocation call, kept so stopLocation can unregister
     * it.
     */
    private BaseLocationListener baseLocationListener;

    /**
     * Null until initClient runs; startLocation, stopLocation and isLocating all dereference it.
     */
    private LocationClient client;
    private LocationClientOption option;

    /**
     * Created on first call; the recheck inside the synchronized block keeps two racing threads
     * from both constructing an instance.
     */
    public static BDLocationSingleton getInstance() {
        if (instance == null) {
            synchronized (BDLocationSingleton.class) {
                if (instance == null) {
                    instance = new BDLocationSingleton();
                }
            }
        }
        return instance;
    }

    /**
     * Only the option is built here, because the client needs a Context and is created in
     * initClient.
     */
    private BDLocationSingleton() {
        option = new LocationClientOption();
    }

    private static BDLocationSingleton instance;

    /**
     * Creates a new client on every call and reapplies the option; the exception text in
     * startLocation asks for this to be done in the Application.
     */
    public void initClient(Context context) {
        client = new LocationClient(context);
        configClient();
    }

    /**
     * Requests bd09ll coordinates plus address, location description and POI list, with GPS on and
     * caching disabled, then hands the option to the client.
     */
    private void configClient() {
        option.setLocationMode(locationMode);
        option.setCoorType("bd09ll");
        option.setScanSpan(SCAN_SPAN);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);

        option.setIgnoreKillProcess(false);

        option.SetIgnoreCacheException(false);

        option.setEnableSimulateGps(false);

        option.disableCache(true);
        option.setTimeOut(TIME_OUT);
        client.setLocOption(option);
    }

    /**
     * Callback for the listener variant of startLocation; its methods run before the client is
     * stopped.
     */
    public interface LocateListener {
        void onSucceed(Address address);
        void onFailed();
    }

    /**
     * One-shot locate: success converts and stores the location, then calls onSucceed, failure
     * calls onFailed, and both then stop the client.
     */
    public void startLocation(final LocateListener listener) {
        if (client == null) {
            throw new NullPointerException("You must init client in Application!");
        }
        baseLocationListener = new BaseLocationListener() {
            @Override
            protected void loadLocationFailed() {
                listener.onFailed();
                stopLocation();
            }

            @Override
            protected void loadLocationInfo(BDLocation bdLocation) {
                Address address = changeLocation(bdLocation);
                // Saved before the callback, so loadLocationData already returns the new address
                // inside onSucceed.
                SharedPreferenceUtil.put("application_location", new Gson().toJson(address));
                listener.onSucceed(address);
                stopLocation();
            }

        };
        client.registerLocationListener(baseLocationListener);
        client.start();
    }

    @NonNull
    private Address changeLocation(BDLocation bdLocation) {
        // Copies address text, coordinates and region names from the Baidu result and stamps the
        // Address with the current time.
        Address address = new Address();
        address.setAddr(bdLocation.getAddrStr());
        address.setLatitude(bdLocation.getLatitude());
        address.setLongitude(bdLocation.getLongitude());
        address.setCity(bdLocation.getCity());
        address.setDistrict(bdLocation.getDistrict());
        address.setProvince(bdLocation.getProvince());
        address.setTime(System.currentTimeMillis());
        return address;
    }

    //后台定位，不回调、不提示，结果只保存到本地
    public void startLocation() {
        Log.i("BD_LOCATION", "vibrator bd location");
        if (client == null) {
            throw new NullPointerException("You must init client in Application!");
        }
        // Same one-shot pattern as the callback variant, but a failure only stops the client and
        // leaves the stored address as it was.
        baseLocationListener = new BaseLocationListener() {

            @Override
            protected void loadLocationFailed() {
                stopLocation();
            }

            @Override
            protected void loadLocationInfo(BDLocation bdLocation) {
                Address address = changeLocation(bdLocation);
                Sniffer.get().d("定位完成：", address.toString());
                SharedPreferenceUtil.put("application_location", new Gson().toJson(address));
                stopLocation();
            }
        };
        client.registerLocationListener(baseLocationListener);
        client.start();
    }

    /**
     * Stops the client and detaches the listener from the latest startLocation, so a later start
     * begins with only its own listener.
     */
    public void stopLocation() {
        client.stop();
        client.unRegisterLocationListener(baseLocationListener);
    }

    /**
     * Reads the JSON saved by either startLocation and returns a fresh Address instead of null
     * when nothing is stored.
     */
    public Address loadLocationData() {
        Address address = SharedPreferenceUtil.get("application_location", Address.class);
        return address == null ? new Address() : address;
    }

    /**
     * Only startLocation starts the client and both listeners stop it, so this stays true from a
     * start until its result or failure.
     */
    public boolean isLocating() {
        return client.isStarted();
    }

    /**
     * Returns cached data immediately; any refresh it starts only writes to storage, so callers
     * see the new address on a later call.
     */
    public static Address getAddress() {
        Address address = getInstance().loadLocationData();
        // Example: with the last locate 30000 ms ago and a significative cached address nothing
        // starts, while at 61000 ms, or with a non-significative address, a background locate
        // starts if the client is idle.
        if ((System.currentTimeMillis() - lastRealLocationTime > 60000 || !address.isSignificative())
                && !getInstance().isLocating()){
            // Stamped before starting, so calls within the next minute do not start another locate
            // unless the cached address is not significative; none starts while one is running.
            lastRealLocationTime = System.currentTimeMillis();
            getInstance().startLocation() ;
        }
        return address;
    }
}
