/*
 * Feeds a simulated GPS fix to the platform LocationManager and follows it through
 * BDLocationSingleton. The splash requests a location, the singleton caches it as an Address, and
 * the later login request sends the same latitude, longitude and address text. The cache must be
 * empty before the fix, so any cached value can only come from it.
 */
package com.pelnerex.smartword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.pelnerex.smartword.activity.splash.SplashActivity;
import com.pelnerex.smartword.model.Address;
import com.pelnerex.smartword.sdk.BDLocationSingleton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** G4: the device's location, through the Baidu stand-in, reaches the cached address and the requests. */
public class LocationTest extends AppTestBase {

    @Test
    public void theDevicesLocationReachesTheAddressAndTheLoginRequest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted first, so the app's location request is allowed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        assertFalse(BDLocationSingleton.getInstance().loadLocationData().isSignificative());
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(31.2304);
        location.setLongitude(121.4737);
        location.setTime(System.currentTimeMillis());
        // The address text travels in the fix's extras and is what getAddr later returns.
        Bundle extras = new Bundle();
        extras.putString("address", "上海市黄浦区人民大道200号");
        location.setExtras(extras);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(location);

        // the splash asks for a fresh location at every start
        launch(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The cache fills some time after the launch, so it is polled until it holds a significant
        // location.
        waitFor("location cached", () -> BDLocationSingleton.getInstance().loadLocationData().isSignificative());
        Address address = BDLocationSingleton.getAddress();
        // Coordinates come back as strings, in the same form the doubles were set.
        assertEquals("31.2304", address.getLatitude());
        assertEquals("121.4737", address.getLongitude());
        assertEquals("上海市黄浦区人民大道200号", address.getAddr());

        loginNewStudent();
        // The login body carries the cached values as strings under address, longitude and
        // latitude.
        JsonObject body = server().lastRequest("/my/v1.0.0/login").body();
        assertEquals("上海市黄浦区人民大道200号", body.get("address").getAsString());
        assertEquals("121.4737", body.get("longitude").getAsString());
        assertEquals("31.2304", body.get("latitude").getAsString());
    }
}
