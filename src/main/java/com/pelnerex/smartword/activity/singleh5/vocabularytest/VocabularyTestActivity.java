/*
 * Opens the vocabulary assessment page in the shared web screen; the page is served on port 9012
 * of the H5 host and identified by the current user's id.
 */
package com.pelnerex.smartword.activity.singleh5.vocabularytest;

import android.content.Context;
import android.content.Intent;

import com.pelnerex.core.util.DS;
import com.pelnerex.smartword.base.activity.web.BaseWebActivity;
import com.pelnerex.smartword.model.UserSingleton;
import com.pelnerex.smartword.net.HostHelp;

@Deprecated
public class VocabularyTestActivity extends BaseWebActivity {
    /**
     * 开始测评
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, VocabularyTestActivity.class);
        // The user id from UserSingleton is turned into a string with DS and passed as the uid
        // query parameter.
        intent.putExtra("WEB_URL", HostHelp.getH5Host() + ":9012/static/voc_test.html?uid=" + DS.toString(UserSingleton.getInstance().getUserId()));
        intent.putExtra("WEB_TITLE", "词汇量测评");
        context.startActivity(intent);
    }
}
