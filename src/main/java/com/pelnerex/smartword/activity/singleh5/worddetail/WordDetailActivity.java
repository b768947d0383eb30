/*
 * Shows a word's dictionary lookup from cn.bing.com in the shared web screen, with the word itself
 * as the title.
 */
package com.pelnerex.smartword.activity.singleh5.worddetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.pelnerex.smartword.base.activity.web.BaseWebActivity;

public class WordDetailActivity extends BaseWebActivity {
    @Override
    protected boolean isAllowDownload() {
        return false;
    }

    public static void start(Context context, String word) {
        Intent intent = new Intent(context, WordDetailActivity.class);
        // The word is appended to the query without encoding, so spaces or symbols reach the URL
        // as typed.
        intent.putExtra("WEB_URL", "http://cn.bing.com/dict/search?q=" + word);
        intent.putExtra("WEB_TITLE", word);
        context.startActivity(intent);
    }

    /**
     * Returning true turns on the base class's URL-loading interception for this screen.
     */
    @Override
    protected boolean interceptUrlLoading() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is added after super.onCreate has set up the window; FLAG_ALT_FOCUSABLE_IM
        // changes how the window interacts with the soft input method.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    @Override
    public void back() {
        finish();
    }
}
