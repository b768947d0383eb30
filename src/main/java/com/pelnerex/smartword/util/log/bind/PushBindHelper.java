/*
 * Keeps the stored push id and its server binding in line with the logged-in user. bindPushId
 * skips the request when BindInfo is still valid and otherwise starts UpdatePushIdTask, whose
 * listener saves the binding on success. savePushId and resetBindAfterLogin clear the stored
 * binding so the next bind goes to the server.
 */
package com.pelnerex.smartword.util.log.bind;

import android.text.TextUtils;

import com.pelnerex.smartword.GSApplication;
import com.pelnerex.smartword.model.User;
import com.pelnerex.smartword.purejava.util.log.Sniffer;
import com.pelnerex.smartword.task.student.updatepushid.UpdatePushIdTask;
import com.pelnerex.smartword.util.SharedPreferenceUtil;

public class PushBindHelper {
    public void resetBindAfterLogin() {
        Sniffer.get().d("", "重新登录，重置提送id的bind关系");
        // Clearing first makes retrieve return empty info in bindPushId, so the validity check
        // fails and a new request is sent.
        BindInfo.clear();
        bindPushId();
    }

    public void bindPushId() {
        BindInfo infoHasStored = BindInfo.retrieve();
        if (infoHasStored.isValidBindInfo()) {
            Sniffer.get().d("", "bind uid 没有发生改变，不需要重新绑定");
            return;
        }

        String pushID = getPushID();
        String uid = User.getUser().getUID();

        Sniffer.get().d("", "uid:" + uid + "and push id:" + pushID + " will bind");

        // The bind is skipped while either the push id or the user's uid is missing.
        if (TextUtils.isEmpty(pushID) || TextUtils.isEmpty(uid)) {
            return;
        }

        GSApplication appContext = GSApplication.getContext();
        BindPushIdTaskListener listener = new BindPushIdTaskListener(uid, pushID);
        UpdatePushIdTask.UpdatePushIdTaskParam param = new UpdatePushIdTask.UpdatePushIdTaskParam(pushID);
        new UpdatePushIdTask(appContext, listener, param).execute(false);
    }

    public void savePushId(String pushId) {
        // A changed push id invalidates the binding. An unchanged one keeps it, so repeated saves
        // of the same id cause no rebinding.
        if (!TextUtils.equals(getPushID(), pushId)) {
            BindInfo.clear();
        }
        SharedPreferenceUtil.put("PUSH_ID", pushId);
    }

    public String getPushID() {
        // Returns an empty string until a push id has been saved.
        return SharedPreferenceUtil.getString("PUSH_ID", "");
    }


}
