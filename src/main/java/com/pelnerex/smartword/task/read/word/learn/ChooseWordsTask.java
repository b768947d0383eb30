/*
 * Sends an article identifier to the server and parses the reply into HRGetSelectFamiliarWords.
 * The base request class builds the call from getPath, addParam and isGetMethod, and the
 * identifier goes from the constructor into a one-key JSON body.
 */
package com.pelnerex.smartword.task.read.word.learn;

import android.content.Context;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.sdk.BDLocationSingleton;
import com.pelnerex.smartword.task.word.study.click.choosefamiliarwords.HRGetSelectFamiliarWords;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseWordsTask extends GSHttpRequest<HRGetSelectFamiliarWords> {
    private String articleSign;

    public ChooseWordsTask(Context context, TaskListener<HRGetSelectFamiliarWords> taskListener, String articleSign) {
        super(context, taskListener, HRGetSelectFamiliarWords.class);
        this.articleSign = articleSign;
    }

    @Override
    protected String getPath() {
        return getPath("read/word/learn", "v2.0.0", "chooseWords");
    }

    @Override
    protected void addParam(List<AbNameValuePair> list) {
        // The whole payload travels as one parameter named body that holds a JSON string, for
        // example {"article_sign":"a1"}.
        list.add(new AbNameValuePair("body", getBody()));
    }

    private String getBody() {
        BDLocationSingleton.getAddress();

        JSONObject jsonObject = new JSONObject();
        try {
            // Android's org.json removes the key when the value is null, so a null articleSign
            // gives the body {}.
            jsonObject.put("article_sign", articleSign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    @Override
    protected boolean isGetMethod() {
        // Returning false tells the base class not to send this request as GET.
        return false;
    }
}
