/*
 * Request that fetches a detail record from the my/info detail endpoint at version v1.0.0 and
 * parses the reply into PersonalResult. It adds no query parameters and keeps the inherited
 * headers, so everything sent comes from what GSHttpRequest supplies by default.
 */
package com.pelnerex.smartword.task.my.info.detail;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.task.my.info.detail.intermediate.PersonalResult;

import java.util.List;
import java.util.Map;

public class PersonalTask extends GSHttpRequest<PersonalResult> {

    private PersonalTaskParam param;

    public PersonalTask(@Nullable Context context, @Nullable TaskListener<PersonalResult> listener, PersonalTaskParam p) {
        super(context, listener, PersonalResult.class);
        this.param = p;
    }

    @Override
    protected void addParam(List<AbNameValuePair> params) {
    }

    /**
     * Delegates to the base headers unchanged; any extra header would go after the super call so
     * it is added to the inherited set.
     */
    @Override
    protected void setHeader(Map<String, String> mHeaders) {
        super.setHeader(mHeaders);
    }

    @Override
    protected String getPath() {
        return Utils.getPath("my/info", "v1.0.0", "detail");
    }

    public class PersonalTaskParam {
    }
}
