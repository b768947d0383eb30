/*
 * Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location), written for
 * this project; it is not the vendor's code. The settings of a LocationClient. Used by the stand-in
 * client: location mode and openGps (which Android providers to ask), scanSpan (one fix or
 * continuous updates), timeOut, isNeedAddress (reverse geocoding). The others are kept but have
 * no effect here.
 */
package com.baidu.location;

/** Settings for {@link LocationClient}. */
public class LocationClientOption {
    /** Which sources to use. The spelling "Hight" is the one callers use. */
    public enum LocationMode {
        /** GPS (when openGps) and network. */
        Hight_Accuracy,
        /** Network only. */
        Battery_Saving,
        /** GPS only. */
        Device_Sensors
    }

    static final int DEFAULT_TIMEOUT_MILLIS = 10000;

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    int scanSpan;
    boolean needAddress;
    boolean openGps = true;
    boolean locationNotify;
    boolean needLocationDescribe;
    boolean needLocationPoiList;
    boolean ignoreKillProcess = true;
    boolean ignoreCacheException = true;
    boolean enableSimulateGps;
    boolean cacheDisabled;
    int timeOutMillis = DEFAULT_TIMEOUT_MILLIS;

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode == null ? LocationMode.Hight_Accuracy : mode;
    }

    /** Coordinate system name; the stand-in reports Android's WGS84 coordinates unconverted. */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Milliseconds between updates; 0 (or less) asks for a single result. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /** Whether to look up the address (Geocoder) for each fix. */
    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /** Whether GPS may be used in Hight_Accuracy mode. */
    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setLocationNotify(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }

    public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
        this.needLocationDescribe = needLocationDescribe;
    }

    public void setIsNeedLocationPoiList(boolean needLocationPoiList) {
        this.needLocationPoiList = needLocationPoiList;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        this.ignoreKillProcess = ignoreKillProcess;
    }

    /** Capital S as callers spell it. */
    public void SetIgnoreCacheException(boolean ignoreCacheException) {
        this.ignoreCacheException = ignoreCacheException;
    }

    public void setEnableSimulateGps(boolean enableSimulateGps) {
        this.enableSimulateGps = enableSimulateGps;
    }

    public void disableCache(boolean disable) {
        this.cacheDisabled = disable;
    }

    /** Milliseconds to wait for the first fix before reporting a failure; 0 or less: default. */
    public void setTimeOut(int timeOutMillis) {
        this.timeOutMillis = timeOutMillis > 0 ? timeOutMillis : DEFAULT_TIMEOUT_MILLIS;
    }

    LocationClientOption copy() {
        LocationClientOption c = new LocationClientOption();
        c.locationMode = locationMode;
        c.coorType = coorType;
        c.scanSpan = scanSpan;
        c.needAddress = needAddress;
        c.openGps = openGps;
        c.locationNotify = locationNotify;
        c.needLocationDescribe = needLocationDescribe;
        c.needLocationPoiList = needLocationPoiList;
        c.ignoreKillProcess = ignoreKillProcess;
        c.ignoreCacheException = ignoreCacheException;
        c.enableSimulateGps = enableSimulateGps;
        c.cacheDisabled = cacheDisabled;
        c.timeOutMillis = timeOutMillis;
        return c;
    }
}
