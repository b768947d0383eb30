/*
 * Divides the integer from DS.toInt by 30, truncating: 59 gives 1.
 */
package com.pelnerex.smartword.activity.courseactive;

import com.pelnerex.core.util.DS;

public class ActiveUtils {

    public static int getMonth(String expirationDate){
        return DS.toInt(expirationDate, 0) / 30;
    }
}
