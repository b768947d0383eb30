/*
 * Stores one location as double coordinates plus address text and a timestamp, with a no-arg
 * constructor and setters for Gson and for callers. isSignificative screens out empty or failed
 * fixes by sentinel values and coordinate ranges, and getDistance applies the haversine formula
 * between two instances. Latitude and longitude are returned as text built by String.valueOf.
 */
package com.pelnerex.smartword.model;

/**
 * 一个定位结果（百度 bd09ll 坐标）：经纬度、地址文字和定位时刻。
 * 当前位置由 BDLocationSingleton 以 Gson 存在 "application_location"；校区的位置来自个人信息接口。
 * 请求体里的经纬度按字符串发送，所以经纬度的 getter 返回字符串。
 */
public class Address {
    /**
     * The mean earth radius in metres used for distances.
     */
    private static final double EARTH_RADIUS_M = 6378137.0;

    /**
     * The default 0, together with a longitude of 0, marks an empty Address for isSignificative.
     */
    private double latitude;
    private double longitude;
    /**
     * Text fields start empty, so getAddr and toString give "" rather than null until a setter
     * stores something else.
     */
    private String addr = "";
    private String province = "";
    private String city = "";
    private String district = "";
    /**
     * When the location was taken, in device milliseconds; 0 when never located.
     */
    private long time;

    public Address() {
    }

    /**
     * False for a location that was never taken or that failed: the Baidu SDK reports a failure
     * as 4.9E-324, and 0,0 is what an empty Address holds.
     */
    public boolean isSignificative() {
        if (latitude == Double.MIN_VALUE || longitude == Double.MIN_VALUE) {
            return false;
        }
        if (latitude == 0 && longitude == 0) {
            return false;
        }
        // Out-of-range values, such as latitude 91 or longitude -181, count as not located.
        return latitude >= -90 && latitude <= 90 && longitude >= -180 && longitude <= 180;
    }

    /**
     * The great-circle distance to the other location, in metres.
     */
    public double getDistance(Address other) {
        double lat1 = Math.toRadians(latitude);
        double lat2 = Math.toRadians(other.latitude);
        double deltaLat = lat2 - lat1;
        double deltaLng = Math.toRadians(other.longitude - longitude);
        // Haversine term: the squared half-chord between the two points on a unit sphere.
        double a = Math.sin(deltaLat / 2) * Math.sin(deltaLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(deltaLng / 2) * Math.sin(deltaLng / 2);
        // Math.min stops rounding from pushing sqrt(a) just over 1, which would make asin return
        // NaN. Example: two points one degree of latitude apart on the same meridian give a ≈
        // 7.615e-5, sqrt ≈ 0.0087265, and about 111,319 m.
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /**
     * The latitude as the servers take it, e.g. "39.98".
     */
    public String getLatitude() {
        return String.valueOf(latitude);
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return String.valueOf(longitude);
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "Address{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", addr='" + addr + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", time=" + time +
                '}';
    }
}
