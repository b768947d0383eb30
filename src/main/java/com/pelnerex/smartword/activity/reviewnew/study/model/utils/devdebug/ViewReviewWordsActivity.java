/*
 * Debug screen that lists every question ReviewFacade currently holds. onCreate dumps the
 * questions and turns each into its toString text. It logs all of the texts with the count in one
 * FLog entry and shows the same texts one per row in a RecyclerView through
 * SimpleStringListAdapter. The list is a snapshot taken at creation, and nothing refreshes it
 * afterwards.
 */
package com.pelnerex.smartword.activity.reviewnew.study.model.utils.devdebug;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnerex.core.helper.activityhelper.ActivityRouter;
import com.pelnerex.core.helper.sample.SimpleStringListAdapter;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.reviewnew.study.ReviewFacade;
import com.pelnerex.smartword.activity.reviewnew.study.model.model.reivewquestion.ReviewQuestion;
import com.pelnerex.smartword.base.activity.BaseActivity;
import com.saltedfishcaptain.flog.FLog;

import java.util.ArrayList;
import java.util.List;

public class ViewReviewWordsActivity extends BaseActivity {

    public static void start(Context context) {
        ActivityRouter.start(context, ViewReviewWordsActivity.class);
    }

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @Override
    protected CharSequence getTitleText() {
        return "复习单词";
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_view_review_words;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds recyclerView, which must happen before the view is set up below.
        ButterKnife.bind(this);

        List<ReviewQuestion> list = ReviewFacade.Companion.get().dumpAllQuestions();
        List<String> displayList = new ArrayList<>();

        // The builder joins the same texts with newlines, only for the single log entry.
        StringBuilder sb = new StringBuilder();
        for(ReviewQuestion element : list){
            String text = element.toString();
            sb.append(text);
            sb.append("\n");
            displayList.add(text);
        }

        FLog.tag("XZY_ReviewManager").showTime().print("dumpAllQuestionQueue size:%d \n%s", list.size(), sb.toString());

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The rows appear in the order the dump returned them.
        recyclerView.setAdapter(new SimpleStringListAdapter(getActivity(), displayList, null));
    }
}
