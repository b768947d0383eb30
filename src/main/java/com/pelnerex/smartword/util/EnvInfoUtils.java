/*
 * Builds an identity tag for diagnostics from the current User: the mobile number, or the account
 * name when the mobile is empty, then the UID, a fixed label and a fixed number, as
 * ":<phone>-<uid>-phoneOnlineGszx-87".
 */
package com.pelnerex.smartword.util;

import android.text.TextUtils;

import com.pelnerex.core.util.DS;
import com.pelnerex.smartword.model.User;

public class EnvInfoUtils {
    public static String getEnvInfo() {
        User user = User.getUser();
        String phone = TextUtils.isEmpty(user.getMobile()) ? user.getAccountName() : user.getMobile();
        return String.format(":%s-%s-%s-%d", DS.toString(phone, "NoName"),
                DS.toString(user.getUID()), "phoneOnlineGszx", 87);
    }
}
