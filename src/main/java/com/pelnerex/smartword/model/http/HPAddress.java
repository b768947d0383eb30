/*
 * Fills address, latitude and longitude strings from BDLocationSingleton's current Address each
 * time locate() is called; before that they stay null.
 */
package com.pelnerex.smartword.model.http;

import com.pelnerex.smartword.model.Address;
import com.pelnerex.smartword.sdk.BDLocationSingleton;

public class HPAddress {

    String address;
    String latitude;
    String longitude;

    public void locate() {
        Address address = BDLocationSingleton.getAddress();

        this.address = address.getAddr();
        this.longitude = address.getLongitude();
        this.latitude = address.getLatitude();

    }

}
