package com.pelnerex.smartword.base.list.baselist;

import com.pelnerex.core.net.HttpResult;

/**
 * Reply of one page of a list screen's request.
 */
public abstract class BaseListResult extends HttpResult {

    /**
     * @return the page's items as a java.util.List (an empty list when the reply has none)
     */
    public abstract Object convert();
}
