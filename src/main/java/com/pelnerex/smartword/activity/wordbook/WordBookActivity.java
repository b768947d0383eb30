/*
 * Shows the list of words the user has finished, as a screen built on the shared base list
 * activity. Pages are fetched with WordBookListTask, parsed as WordBookListResult and rendered by
 * WordBookListAdapter. Opening the screen and leaving it each report a statistics event, and
 * creation also notifies ReviewFacade with the value 5.
 */
package com.pelnerex.smartword.activity.wordbook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.reviewnew.study.ReviewFacade;
import com.pelnerex.smartword.base.list.baselist.BaseListActivity;
import com.pelnerex.smartword.base.list.baselist.BaseListAdapter;
import com.pelnerex.smartword.base.list.baselist.BaseListConfig;
import com.pelnerex.smartword.base.list.baselist.BaseTaskPair;
import com.pelnerex.smartword.base.list.baselist.ItemDivider;
import com.pelnerex.smartword.task.word.book.WordBookListResult;
import com.pelnerex.smartword.task.word.book.WordBookListTask;
import com.pelnerex.smartword.util.StatisticsUtil;

import java.util.Map;

public class WordBookActivity extends BaseListActivity {

    /**
     * Launches with no extras, so the list depends only on the base request parameters.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, WordBookActivity.class));
    }

    @Override
    protected BaseTaskPair getListTask() {
        return new BaseTaskPair(WordBookListTask.class, WordBookListResult.class);
    }

    @Override
    protected BaseListAdapter getListAdapter() {
        return new WordBookListAdapter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the base list setup is done before ReviewFacade is
        // notified.
        ReviewFacade.Companion.get().onLoadRelatedAction(5);
        StatisticsUtil.onEvent(getActivity(), "ZN000000141");
    }

    @Override
    protected void onSafeBack() {
        // The event is recorded before super.onSafeBack(), while the activity is still active.
        StatisticsUtil.onEvent(getActivity(), "ZN000000142");
        super.onSafeBack();
    }

    @Override
    protected void addParams(Map<String, Object> params) {
    }

    @Override
    protected BaseListConfig getConfiguration() {
        BaseListConfig config = new BaseListConfig();
        // Rows get inset dividers using the global horizontal margin on both sides; the empty tip
        // prompts the user to go study words.
        config.setItemDivider(new ItemDivider(
                getActivity(),
                false,
                R.color.global_divider_color,
                R.color.c4_1,
                R.dimen.global_margin_horizontal,
                R.dimen.global_margin_horizontal
        ));
        config.setEmptyTip("没有已学完的单词，快去背单词吧");
        return config;
    }

    @Override
    protected CharSequence getTitleText() {
        return "单词本";
    }
}
