/*
 * Describes an audio resource by id, url and type strings, all empty by default.
 */
package com.pelnerex.smartword.task.read.article.articlewordinfo;

import android.text.TextUtils;

import com.pelnerex.smartword.purejava.util.Utils;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public class NetAudioResource implements Serializable {

    private String id="";
    public String url="";
    public String type="";

    @NotNull
    public boolean isValid(){
        // Valid only when all three are non-empty; TextUtils.isEmpty counts null as empty too.
        return !TextUtils.isEmpty(id) && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(type);
    }

    public int getId(){
        // The id is kept as text and converted here, with -1 passed as the fallback.
        return Utils.parseInt(id,-1);
    }
}
