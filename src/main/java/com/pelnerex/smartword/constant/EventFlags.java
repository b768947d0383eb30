/*
 * Holds the event classes posted on EventBus; ReviewQuestionsAmount carries one immutable count,
 * and its toString gives text such as ReviewQuestionsAmount{totalAmount=5}.
 */
package com.pelnerex.smartword.constant;

/**
 * 通过 EventBus 发送的事件。
 */
public final class EventFlags {

    private EventFlags() {
    }

    /**
     * 复习题总数变了（复习题池算出的待复习单词数），首页的复习按钮据此刷新数字。
     */
    public static final class ReviewQuestionsAmount {
        public final int totalAmount;

        public ReviewQuestionsAmount(int totalAmount) {
            this.totalAmount = totalAmount;
        }

        @Override
        public String toString() {
            return "ReviewQuestionsAmount{totalAmount=" + totalAmount + "}";
        }
    }
}
