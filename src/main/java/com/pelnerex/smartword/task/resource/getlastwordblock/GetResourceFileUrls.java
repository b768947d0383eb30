/*
 * Requests the resource file URLs and parses the reply into HRResourceFileUrls. Returning true
 * from isGetMethod makes it a GET request, and addParam adds nothing, so the base class sends the
 * path alone.
 */
package com.pelnerex.smartword.task.resource.getlastwordblock;

import android.content.Context;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;

import java.util.List;

public class GetResourceFileUrls extends GSHttpRequest<HRResourceFileUrls> {

    public GetResourceFileUrls(Context context, TaskListener<HRResourceFileUrls> taskListener) {
        super(context, taskListener, HRResourceFileUrls.class);
    }

    @Override
    protected String getPath() {
        return getPath("resource", "v1.0.0", "getLastWordBlock");
    }

    @Override
    protected void addParam(List<AbNameValuePair> list) {}

    @Override
    protected boolean isGetMethod() {
        return true;
    }
}
