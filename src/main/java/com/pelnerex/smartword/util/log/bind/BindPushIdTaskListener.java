/*
 * Callback for the push-id binding request. It ignores every task event except success. On success
 * it stores the uid and push id it was built with, so that later binding checks can see that the
 * pair has already been registered.
 */
package com.pelnerex.smartword.util.log.bind;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelnerex.core.helper.simplifier.BaseTaskListener;
import com.pelnerex.core.net.HttpResult;
import com.pelnerex.smartword.purejava.util.log.Sniffer;

public class BindPushIdTaskListener extends BaseTaskListener<HttpResult> {

    private final String uid;
    private final String pushId;

    public BindPushIdTaskListener(String uid, String pushId) {
        this.uid = uid;
        this.pushId = pushId;
    }

    @Override
    public void onTaskStart() {

    }

    @Override
    public void onTaskCancel() {

    }

    @Override
    public void onTaskComplete(@Nullable HttpResult result, @Nullable Exception exception) {

    }

    @Override
    public void onReturnToastMsgErrorCode(@NonNull String toastMsg) {

    }

    @Override
    public void onNetworkBroken() {

    }

    @Override
    public void onSuccessReturn(@NonNull HttpResult result) {
        Sniffer.get().d("", "绑定pushid成功，" + uid + "," + pushId);
        // Saving only on success means a failed or cancelled request leaves the old bind info in
        // place, so the next bindPushId call tries again.
        BindInfo.save(uid, pushId);
    }
}
