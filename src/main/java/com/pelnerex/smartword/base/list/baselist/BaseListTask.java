/*
 * Base for a list page's HTTP request. It keeps the screen's request values and routes the
 * request's parameter hook to a two-argument form that receives them. The concrete reply class
 * arrives at run time and is handed to the request base class for parsing.
 */
package com.pelnerex.smartword.base.list.baselist;

import android.content.Context;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Request of one page of a list screen. The screen builds it through BaseTaskPair with the
 * request values ("start", "count" and the screen's own) in params; the subclass turns them into
 * request parameters and names the path. The reply is parsed into the given BaseListResult class.
 */
public abstract class BaseListTask extends GSHttpRequest<BaseListResult> {

    /**
     * The request values given to the constructor, never null.
     */
    protected final Map<String, String> params;

    @SuppressWarnings("unchecked")
    public BaseListTask(Context context, TaskListener listener, Class<? extends BaseListResult> resultClass,
                        Map<String, String> params) {
        // The cast is unchecked because of erasure. The request base class receives the concrete
        // reply class, so replies are parsed into that subclass.
        super(context, listener, (Class<BaseListResult>) resultClass);
        // A null map becomes an empty one, so subclasses can read params without a null check.
        this.params = params == null ? new HashMap<String, String>() : params;
    }

    @Override
    protected final void addParam(List<AbNameValuePair> param) {
        // Final, so subclasses cannot bypass it. They fill parameters only in the two-argument
        // form, which always receives the stored values.
        addParam(param, params);
    }

    /**
     * @param param  the request parameters to fill
     * @param params the request values the screen gave
     */
    protected abstract void addParam(List<AbNameValuePair> param, Map<String, String> params);
}
