/*
 * Lists the words tied to one reading article using the base list fragment's fetch-and-render
 * cycle. getListTask names the request and result types, addParams adds the article id, and
 * updateData reveals two bottom actions once any rows arrive. The left action opens the post-study
 * check for this article, and the right one is handed to tryStudyWord with the same arguments.
 * Every path reads a ReadingActivityVM stored under "EXTRA_ReadingAnswerActivityVM", so the
 * arguments must carry it.
 */
package com.pelnerex.smartword.activity.reading.readingparse;

import android.view.View;

import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.checkafterstudy.CheckAfterStudyActivity;
import com.pelnerex.smartword.activity.reading.ReadingIdentity;
import com.pelnerex.smartword.activity.reading.readinganswer.ReadingActivityVM;
import com.pelnerex.smartword.activity.wordbook.WordBookListAdapter;
import com.pelnerex.smartword.base.activity.BaseActivity;
import com.pelnerex.smartword.base.activity.OnEntryActivity;
import com.pelnerex.smartword.base.list.baselist.BaseListAdapter;
import com.pelnerex.smartword.base.list.baselist.BaseListFragment;
import com.pelnerex.smartword.base.list.baselist.BaseTaskPair;
import com.pelnerex.smartword.task.word.book.WordBookListResult;
import com.pelnerex.smartword.task.word.book.WordBookListTask;

import java.util.List;
import java.util.Map;

public class ReadingArticleNewWordFragment extends BaseListFragment {
    /**
     * Request parameter key under which the article id is sent with the list task.
     */
    public static final String ARTICLE_LEARNING_ID = "article_learning_id";

    @Override
    protected BaseTaskPair getListTask() {
        return new BaseTaskPair(WordBookListTask.class, WordBookListResult.class);
    }

    @Override
    protected BaseListAdapter getListAdapter() {
        return new WordBookListAdapter(R.layout.item_word_book_article_new_word);
    }

    @Override
    protected void loadOnUserVisible(boolean isVisibleToUser) {
        // Loads again on every change to visible once the view exists, not only the first time,
        // and then clears isVisibleFirstTime. Before the view is created, nothing is loaded here.
        if (isVisibleToUser && isViewCreated) {
            loadData();
            isVisibleFirstTime = false;
        }
    }

    @Override
    protected void addParams(Map params) {
        // Same argument key as in wordCheck; a missing entry leaves activityVM null on the next
        // line.
        ReadingActivityVM activityVM = (ReadingActivityVM) getArguments().getSerializable(
                "EXTRA_ReadingAnswerActivityVM");
        params.put(ARTICLE_LEARNING_ID, activityVM.getReadingArticleId());
    }

    @Override
    public void updateData(List newDataList, Map extraData) {
        super.updateData(newDataList, extraData);

        // The bottom bar follows the latest list. A non-empty list shows it and rebinds both
        // buttons, replacing the earlier listeners on each update, and an empty list hides it.
        if (newDataList.size() > 0) {
            fragmentLayout.findViewById(R.id.bottom_btn_container).setVisibility(View.VISIBLE);
            fragmentLayout.findViewById(R.id.left_btn).setOnClickListener(new ViewClickListener(true) {
                @Override
                protected void onViewClick(View view) {
                    wordCheck();
                }
            });

            fragmentLayout.findViewById(R.id.right_btn).setOnClickListener(new ViewClickListener(true) {
                @Override
                protected void onViewClick(View view) {
                    ReadingArticleNewWordFragmentUtilsKt.tryStudyWord(getArguments(), (BaseActivity) getActivity());
                }
            });
        } else {
            fragmentLayout.findViewById(R.id.bottom_btn_container).setVisibility(View.GONE);
        }
    }

    private void wordCheck() {
        ReadingActivityVM readingActivityVM = (ReadingActivityVM) getArguments().
                getSerializable("EXTRA_ReadingAnswerActivityVM");

        // Only the article id identifies the target; the first argument is left as an empty
        // string, and isFromReading is set before the identity is passed to startForReading.
        ReadingIdentity identity = new ReadingIdentity("", readingActivityVM.getReadingArticleId());
        identity.isFromReading = true;


        BaseActivity baseActivity = (BaseActivity) getActivity();
        // Skipped when the fragment is detached and getActivity() returns null; the entry callback
        // does nothing.
        if (baseActivity != null) {
            CheckAfterStudyActivity.Companion.startForReading(baseActivity.getViewHelper(), identity, new OnEntryActivity() {
                @Override
                public void onEntry() {

                }
            });
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_reading_article_new_word;
    }
}
