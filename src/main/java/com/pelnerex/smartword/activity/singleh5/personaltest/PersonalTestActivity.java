/*
 * Opens one of several hosted assessment pages in the shared web screen. Each public starter picks
 * a title and a path, startPersonalTest puts the H5 host in front of the path, and
 * startPersonalWithFullUrl adds the client id and puts URL and title into the Intent under the
 * WEB_URL and WEB_TITLE extras.
 */
package com.pelnerex.smartword.activity.singleh5.personaltest;

import android.content.Context;
import android.content.Intent;

import com.pelnerex.smartword.base.activity.web.BaseWebActivity;
import com.pelnerex.smartword.model.AppActiveInfo;
import com.pelnerex.smartword.net.HostHelp;

public class PersonalTestActivity extends BaseWebActivity {
    public static void startMemoryTest(Context context) {
        startPersonalTest(context, "记忆力测评", "/testing.html#!/jyl/index");
    }

    public static void startFocusTest(Context context) {
        startPersonalTest(context, "注意力测评", "/testing.html#!/zyl/index");
    }

    public static void startStudyPowerTest(Context context) {
        startPersonalTest(context, "发现", "/assessment.html?type=2#/faxian");
    }

    /**
     * entry is concatenated into the query string as given, with no encoding.
     */
    public static void startVocabularyTest(Context context, String entry) {
        startPersonalTest(context, "入学测评", "/assessment.html?type=1&entry="+entry+"#/guide");
    }

    private static void startPersonalTest(Context context, String title, String path) {
        String url = HostHelp.getH5Host() + path;
        startPersonalWithFullUrl(context, title, url);
    }


    private static void startPersonalWithFullUrl(Context context, String title, String fullUrl) {
        Intent intent = new Intent(context, PersonalTestActivity.class);
        // The cid parameter goes after the whole URL, fragment included; for the memory test this
        // gives host + "/testing.html#!/jyl/index?cid=" + client id.
        intent.putExtra("WEB_URL", fullUrl + "?cid=" + AppActiveInfo.getInstance().getClientIdWithDefault());
        intent.putExtra("WEB_TITLE", title);
        context.startActivity(intent);
    }

    /**
     * Downloads are switched off for these assessment pages.
     */
    @Override
    protected boolean isAllowDownload() {
        return false;
    }
}
