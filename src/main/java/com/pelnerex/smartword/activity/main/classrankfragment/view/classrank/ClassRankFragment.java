/*
 * Drives the class-rank screen inside a ClassRankEnterFragment's layout. onCreateView binds the
 * views and builds the sub-views for sort conditions, the rank list, the personal rank panel and
 * the motto panel; it must run before the other methods, because they use what it creates.
 * updateClassRank pushes one ClassRank and the controller's current condition into every sub-view,
 * then swaps the scarf image for the chosen sort. Error paths reuse that same update with an empty
 * ClassRank, and a successful return from the join-class screen resets the condition and asks the
 * enter fragment to reload.
 */
package com.pelnerex.smartword.activity.main.classrankfragment.view.classrank;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnerex.core.helper.activityhelper.ViewHelper;
import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.main.classrankfragment.ClassRankEnterFragment;
import com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.classranklistview.ClassRankListView;
import com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.personalview.RankViewPersonal;
import com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.rankconditionview.ClassRankConditionController;
import com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.rankconditionview.SortClassRankRadioGroup;
import com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.rankmottoview.RankMottoView;
import com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.titleview.TitleView;
import com.pelnerex.smartword.activity.main.classrankfragment.view.joinnewclass.JoinNewClassActivity;
import com.pelnerex.smartword.model.ClassRank;
import com.pelnerex.smartword.model.ClassRankCondition;

public class ClassRankFragment {
    @BindView(R.id.class_rank_radio_group)
    SortClassRankRadioGroup sortRankRadioGroup;
    @BindView(R.id.personal_rank_panel)
    View personalRankPanel;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.motto_panel)
    View mottoPanel;
    @BindView(R.id.scarf_view)
    ImageView scarfView;
    @BindView(R.id.time_filter_panel)
    View timeFilterView;

    private ClassRankConditionController classRankConditionController;
    private ClassRankListView classRankListView;
    /**
     * Root of the bound layout, set in onCreateView and used to build the title view and to toggle
     * or read visibility.
     */
    private View rootView;
    private final ViewHelper vHelper;
    private final ClassRankEnterFragment classRankEnterFragment;
    private RankViewPersonal personalRankView;
    private RankMottoView rankMottoView;

    public ClassRankFragment(ClassRankEnterFragment classRankEnterFragment) {
        this.classRankEnterFragment = classRankEnterFragment;
        vHelper = classRankEnterFragment.getViewHelper();
    }

    public void onCreateView(View rootView) {
        ButterKnife.bind(this, rootView);
        this.rootView = rootView;

        // The condition controller must exist before the personal view is built, since that view
        // is given the controller's current condition.
        initClassRankConditionView();
        classRankListView = new ClassRankListView(recyclerView);
        personalRankView = new RankViewPersonal(personalRankPanel, classRankConditionController.getClassRankCondition());
        rankMottoView = new RankMottoView(mottoPanel);

        refreshScarfView(scarfView, getClassRankCondition().sort);
    }

    /**
     * Chooses the scarf drawable from the sort code: 11, 12 and 13 each have their own image, and
     * 14 through 18 share the test-unit image. Any other code leaves the image that is already set
     * unchanged.
     */
    public static void refreshScarfView(ImageView scarfView, int sortType) {
        switch (sortType) {
            case 11:
                scarfView.setImageResource(R.drawable.ic_class_rank_fragment_scarf_xuedou);
                break;
            case 12:
                scarfView.setImageResource(R.drawable.ic_class_rank_fragment_scarf_new_words);
                break;
            case 13:
                scarfView.setImageResource(R.drawable.ic_class_rank_fragment_scarf_review);
                break;
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
                scarfView.setImageResource(R.drawable.ic_class_rank_fragment_scarf_test_unit);
                break;
        }
    }

    public ClassRankCondition getClassRankCondition() {
        return classRankConditionController.getClassRankCondition();
    }

    /**
     * All sub-views read the same condition object from the controller, so the title, list,
     * personal panel and scarf stay on one sort. The motto view gets only the size of the full
     * rank list plus the class id and date.
     */
    public void updateClassRank(ClassRank classRank, String nowDate, String classId) {
        titleViewRefresh(classRank);

        classRankListView.refresh(classRank, classRankConditionController.getClassRankCondition());

        personalRankView.refresh(classRank.getPersonalRankEntry(), classRankConditionController.getClassRankCondition());

        rankMottoView.refresh(classRank.getRankList().size(), classId, nowDate);

        refreshScarfView(scarfView, getClassRankCondition().sort);
    }

    /**
     * A new TitleView is built on every refresh rather than kept in a field.
     */
    private void titleViewRefresh(ClassRank classRank) {
        TitleView titleView = new TitleView(classRank, rootView);
        titleView.refresh();
    }

    @OnClick(R.id.time_filter_panel)
    public void timeFilter() {
        classRankConditionController.getRankTimeFilterWindow().showAsDropDown(timeFilterView);
    }

    @OnClick(R.id.join_class)
    public void joinNewClass() {
        JoinNewClassActivity.startActivityWithFragment(classRankEnterFragment);
    }

    private void initClassRankConditionView() {
        classRankConditionController = new ClassRankConditionController(classRankEnterFragment, sortRankRadioGroup, timeFilterView);
    }

    /**
     * Hiding uses GONE, so the root takes no layout space while hidden.
     */
    public void showVisible(boolean visible) {
        if (visible) {
            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Becomes true after the first refresh of any kind, including the error refresh, because that
     * refresh passes a new empty ClassRank rather than null.
     */
    public boolean hasData() {
        return classRankListView.hasData();
    }

    public void businessError() {
        refreshViewWithErrorData();
    }

    /**
     * Clears the display by running the normal update with an empty ClassRank and an empty date
     * and class id, so every sub-view goes through its usual refresh path.
     */
    private void refreshViewWithErrorData() {
        updateClassRank(new ClassRank(), "", "");
    }

    public boolean isVisible() {
        return rootView.getVisibility() == View.VISIBLE;
    }

    public void ioError() {
        refreshViewWithErrorData();
    }

    /**
     * Only a RESULT_OK return for the join-class request code causes a reset; other codes and
     * unsuccessful results are ignored. The condition is reset before reloadData so that the
     * reload uses the default values.
     */
    public void reJoinResult(int requestCode, int resultCode) {
        LogUtil.d("ClassRAnkEnterFragment", "加入班级返回：requestCode," + requestCode + " result code," + resultCode);

        if (requestCode == JoinNewClassActivity.JOIN_NEW_CLASS_ACTIVITY) {
            if (resultCode == Activity.RESULT_OK) {
                getClassRankCondition().setDefaultValue();

                classRankEnterFragment.reloadData();
            }
        }
    }
}
