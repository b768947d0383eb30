/*
 * Builds the share-detail request for one check and parses the reply into
 * ChuangguanShareInfoHttpResult through the GSHttpRequest base. The caller fills a
 * ChuangguanShareInfoTaskParam with check_id and type before the request runs. addParam copies
 * both into the parameter list. With no isGetMethod override here, the base class picks the HTTP
 * method.
 */
package com.pelnerex.smartword.task.student.check.sharedetail;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.task.student.check.sharedetail.intermediate.ChuangguanShareInfoHttpResult;

import java.util.List;
import java.util.Map;

public class ChuangguanShareInfoTask extends GSHttpRequest<ChuangguanShareInfoHttpResult> {

    private ChuangguanShareInfoTaskParam param;

    public ChuangguanShareInfoTask(@Nullable Context context, @Nullable TaskListener<ChuangguanShareInfoHttpResult> listener, ChuangguanShareInfoTaskParam param) {
        super(context, listener, ChuangguanShareInfoHttpResult.class);
        this.param = param;
    }

    @Override
    protected void addParam(List<AbNameValuePair> list) {
        // param and both of its fields are read only now, so param must be non-null by the time
        // the base class calls addParam.
        list.add(new AbNameValuePair("check_id", param.check_id));
        list.add(new AbNameValuePair("type", param.type));
    }

    @Override
    protected void setHeader(Map<String, String> headers) {
        super.setHeader(headers);
    }

    @Override
    protected String getPath() {
        // Utils.getPath joins the endpoint group, version and action into the request path.
        return Utils.getPath("student/check", "v1.6.2", "shareDetail");
    }

    public static class ChuangguanShareInfoTaskParam {
        public String check_id;
        public String type;
    }
}
