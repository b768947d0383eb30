/*
 * An immutable pair of an info text and an optional tag. The one-argument constructor leaves the
 * tag null, and getTag passes the tag through DS.toString instead of returning the field.
 */
package com.pelnerex.core.devfeature.devpanel.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelnerex.core.util.DS;

/**
 * A line of information shown at the top of the dev panel.
 */
public class InfoModel {
    private final String info;
    private final String tag;

    public InfoModel(String info) {
        this(null, info);
    }

    public InfoModel(@Nullable String tag, String info) {
        this.tag = tag;
        this.info = info;
    }

    public String getInfo() {
        return info;
    }

    /**
     * Never null, like the other panel models' tags.
     */
    @NonNull
    public String getTag() {
        return DS.toString(tag, true);
    }
}
