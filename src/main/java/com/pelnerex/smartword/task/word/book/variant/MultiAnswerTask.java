/*
 * Fetches the word variant list from word/book variant v2.0.0 and sends no request parameters.
 * loadData is the fire-and-forget entry point: it runs the task with execute(false) and an inline
 * listener. A successful MultiAnswerResult is handed to MultiWordManager.updateMultiWords. Start,
 * cancel and failures are ignored.
 */
package com.pelnerex.smartword.task.word.book.variant;

import android.content.Context;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.task.word.book.variant.intermediate.MultiAnswerResult;
import com.pelnerex.smartword.util.MultiWordManager;

import java.util.List;

public class MultiAnswerTask extends GSHttpRequest<MultiAnswerResult> {

    public MultiAnswerTask(Context activity, TaskListener<MultiAnswerResult> listener) {
        super(activity, listener, MultiAnswerResult.class);
    }

    @Override
    protected String getPath() {
        // Uses the inherited getPath helper rather than the static Utils.getPath.
        return getPath("word/book", "v2.0.0", "variant");
    }

    @Override
    protected void addParam(List<AbNameValuePair> list) {

    }

    /**
     * ctx is captured by the listener and reused after completion to build the MultiWordManager.
     */
    public static void loadData(final Context ctx) {
        new MultiAnswerTask(ctx, new TaskListener<MultiAnswerResult>() {
            @Override
            public void onTaskStart(TaskListener<MultiAnswerResult> listener) {

            }

            @Override
            public void onTaskComplete(TaskListener<MultiAnswerResult> listener, MultiAnswerResult result, Exception exception) {
                // A null result or an unsuccessful status skips the update; the exception argument
                // is never read, so failures pass without notice.
                if(result!=null && result.isSuccess()) {
                    new MultiWordManager(ctx).updateMultiWords(result);
                }
            }

            @Override
            public void onCancel() {

            }
        }).execute(false);
    }

}
