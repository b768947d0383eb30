/*
 * Stand-in for the Baidu location SDK's BDAbstractLocationListener (com.baidu.location), written
 * for this project; it is not the vendor's code. The callback a LocationClient delivers results to.
 */
package com.baidu.location;

/** Receives location results (fixes and failures) on the main thread. */
public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
