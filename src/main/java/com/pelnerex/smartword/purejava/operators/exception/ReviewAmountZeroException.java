/*
 * Check that fires when the given review amount is zero or below; the amount is logged on
 * construction.
 */
package com.pelnerex.smartword.purejava.operators.exception;

import com.pelnerex.smartword.purejava.operators.IOperatorException;
import com.pelnerex.smartword.purejava.util.log.Sniffer;

/**
 * Description: 检查当前可复习次数是否为0
 */
public class ReviewAmountZeroException implements IOperatorException {
    private final int reviewAmount;

    public ReviewAmountZeroException(int reviewAmount) {
        this.reviewAmount = reviewAmount;
        Sniffer.get().d(this.getClass().getSimpleName(), "检查复习次数, 入口参数: reviewAmount = " + reviewAmount);
    }

    /**
     * 是否发生异常
     */
    @Override
    public boolean occurException() {
        // Negative amounts fire just as zero does, while 1 or more passes.
        return reviewAmount <= 0;
    }
}
