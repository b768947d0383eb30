/*
 * Routes each Baidu location callback to exactly one of two subclass hooks. A GPS or network fix
 * goes to loadLocationInfo; a null location or any other location type goes to loadLocationFailed.
 */
package com.pelnerex.core.util;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;

/**
 * Splits Baidu's location callback into a located result and a failure.
 */
public abstract class BaseLocationListener extends BDAbstractLocationListener {
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        if (bdLocation != null && isLocated(bdLocation.getLocType())) {
            loadLocationInfo(bdLocation);
        } else {
            loadLocationFailed();
        }
    }

    private static boolean isLocated(int locType) {
        return locType == BDLocation.TypeGpsLocation
                || locType == BDLocation.TypeNetWorkLocation;
    }

    protected abstract void loadLocationInfo(BDLocation bdLocation);

    protected abstract void loadLocationFailed();
}
