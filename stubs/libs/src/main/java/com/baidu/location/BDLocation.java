/*
 * Stand-in for the Baidu location SDK's BDLocation (com.baidu.location), written for this
 * project; it is not the vendor's code. One location result: coordinates, address parts and a
 * result code (locType) that says whether the fix succeeded and how it was obtained.
 */
package com.baidu.location;

/** A location result, as delivered by {@link LocationClient}. */
public class BDLocation {
    /** locType: fix from GPS. */
    public static final int TypeGpsLocation = 61;
    /** locType: fix from the network (or another non-GPS provider). */
    public static final int TypeNetWorkLocation = 161;
    /** locType failure: no fix (no provider gave one within the timeout). */
    public static final int TypeCriteriaException = 62;
    /** locType failure: network problem. */
    public static final int TypeNetWorkException = 63;
    /** locType failure: the location service refused (e.g. no location permission). */
    public static final int TypeServerError = 167;

    private int locType;
    private double latitude;
    private double longitude;
    private String addrStr;
    private String province;
    private String city;
    private String district;

    public BDLocation() {
    }

    /** One of the Type* codes: 61 and 161 are fixes, 62, 63 and 167 failures. */
    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /** Full address text, or null when unknown. */
    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    @Override
    public String toString() {
        return "BDLocation{locType=" + locType + ", lat=" + latitude + ", lng=" + longitude
                + ", addr=" + addrStr + ", province=" + province + ", city=" + city
                + ", district=" + district + "}";
    }
}
