/*
 * Response type for the review count request; reviewCount returns the constant 0.
 */
package com.pelnerex.smartword.task.review.getnum.intermediate;

import com.pelnerex.core.net.HttpResult;

public class ReviewCountResult extends HttpResult {
    public int reviewCount() {
        return 0;
    }
}
