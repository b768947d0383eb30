/*
 * Finds an installed package's version code by scanning every installed package; when nothing
 * matches, including for a null name, it returns 0.
 */
package com.pelnerex.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;

public final class PackageUtil {
    public static int getPackageVersion(Context ctx, String pkgName) {
        for (PackageInfo pi : ctx.getPackageManager().getInstalledPackages(0)) {
            if (pi.packageName.equals(pkgName)) {
                return pi.versionCode;
            }
        }
        return 0;
    }
}
