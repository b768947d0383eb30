/*
 * Shows the reading tab. Each time the tab becomes really visible, it asks a ReadingHomePresenter
 * for a ReadingHomeViewVM. updateView then fills either the guide panel or the article panel and
 * hides the other. The presenter is built with this fragment as its IReadingHomeView, so it calls
 * back into updateView or showFailedView. Pull-to-refresh goes to pullDownUpdateView, and both
 * callbacks stop the refresh spinner. The isHaveData flag, set from the last view model, decides
 * whether a failure swaps the screen for the network-broken view or leaves the old content in
 * place.
 */
package com.pelnerex.smartword.activity.main.readingtab;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.main.readingtab.view.ReadingArticleSummaryVM;
import com.pelnerex.smartword.activity.main.readingtab.view.ReadingHomeArticleView;
import com.pelnerex.smartword.activity.main.readingtab.view.ReadingHomeGuideView;
import com.pelnerex.smartword.activity.main.readingtab.view.ReadingHomeSummaryView;
import com.pelnerex.smartword.base.fragment.BaseFragment;
import com.pelnerex.smartword.purejava.operators.exception.LocationForStudyException;
import com.pelnerex.smartword.util.RefreshLayoutStyle;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ReadingHomeFragment extends BaseFragment implements IReadingHomeView {

    /**
     * True once a view model arrives that does not ask for the guide view. hasData() reads it to
     * choose between showing the mask or error view and keeping the current content.
     */
    private boolean isHaveData = false;

    IReadingHomePresenter presenter;

    private ReadingHomeArticleView readingHomeArticleView;
    private ReadingHomeGuideView readingHomeGuideView;
    private ReadingHomeSummaryView readingHomeSummaryView;

    private View moreArticleView;

    private SwipeRefreshLayout refreshLayout;

    @Override
    protected void onCreateViewCallback(View view, Bundle savedInstanceState) {
        initView(view);
        // The refresh listener set up in initView reads the presenter field only when it fires, so
        // the presenter can be created after the views.
        presenter = new ReadingHomePresenter(this, getViewHelper());
        // A new instance starts with isHaveData false, so the mask view covers the screen until
        // the first updateView or showFailedView.
        if(!hasData()){
            getViewHelper().showMaskView();
        }
    }

    private void initView(View view) {
        readingHomeGuideView = new ReadingHomeGuideView(view.findViewById(R.id.reading_article_guide));
        readingHomeArticleView = new ReadingHomeArticleView(view.findViewById(R.id.reading_home_article_panel));
        initHistoryView(view);
        initMoreReadingView(view);
        initRefreshView(view);
    }

    private void initRefreshView(View view){
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        RefreshLayoutStyle.setStyle(refreshLayout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.pullDownUpdateView();
            }
        });
    }

    private void initMoreReadingView(View view) {
        moreArticleView = view.findViewById(R.id.more_article);
        moreArticleView.setOnClickListener(new MoreArticleClickListener(getViewHelper()));
    }

    private void updateMoreReadingView(ReadingHomeViewVM viewModel) {
        // The more-articles entry is visible only while the view model reports
        // isActiveAndStudying, and it is re-evaluated on every updateView.
        if (viewModel.isActiveAndStudying()) {
            moreArticleView.setVisibility(View.VISIBLE);
        } else {
            moreArticleView.setVisibility(View.GONE);
        }
    }

    private void initHistoryView(View view) {
        view.findViewById(R.id.reading_history).setOnClickListener(new HistoryClickListener(getViewHelper()));
    }

    @Override
    protected void onRealVisible() {
        super.onRealVisible();
        // Reloads each time the tab becomes really visible, so the data is refreshed on every
        // return to this tab, not only when it is created.
        reloadData();
        LocationForStudyException.requestNewLocation(); // 点击阅读tab  获取地址信息
    }

    @Override
    protected void reloadData() {
        presenter.updateView();
    }

    @Override
    public void updateView(@NotNull final ReadingHomeViewVM viewModel) {
        // The guide state counts as no data, so a later failure while the guide is shown still
        // switches to the network-broken view.
        isHaveData = !viewModel.shouldShowReadingGuideView();
        vHelper.showHaveDataView();
        // Stops the pull-to-refresh spinner whether the update came from a pull or from
        // reloadData.
        refreshLayout.setRefreshing(false);
        if (viewModel.shouldShowReadingGuideView()) {
            showReadingHomeGuideView(viewModel);
        } else {
            showReadingHomeArticleView(viewModel);
        }
        updateMoreReadingView(viewModel);
    }

    private void showReadingHomeArticleView(final ReadingHomeViewVM viewModel) {
        readingHomeArticleView.setData(new ReadingHomeArticleView.ReadingHomeArticleViewData() {
            @NotNull
            @Override
            public ReadingHomeViewVM getData() {
                return viewModel;
            }

            @NotNull
            @Override
            public View.OnClickListener getItemClickListener() {
                return new ReadingArticleListItemClickListener(getViewHelper());
            }

            @Override
            public boolean isStudyComplete() {
                return viewModel.isReadingCourseComplete();
            }

            @NotNull
            @Override
            public List<ReadingArticleSummaryVM> getArticleSummaryList() {
                return viewModel.getReadingArticleSummaryList();
            }
        });
        // The article and guide panels are exclusive: each show method fills one panel and hides
        // the other.
        readingHomeGuideView.hide();
    }



    private void showReadingHomeGuideView(final ReadingHomeViewVM viewModel) {
        readingHomeGuideView.setData(new ReadingHomeGuideView.ReadingHomeGuideViewData() {
            @Override
            public boolean isReadingCourseExpired() {
                return viewModel.isReadingCourseExpired();
            }

            @NotNull
            @Override
            public View.OnClickListener btnClickListener() {
                // The guide button listener gets the view model captured for this update, so it
                // acts on the state from this call and not on a later one.
                return new ReadingGuideBtnClickListener(viewModel, getViewHelper());
            }

            @NotNull
            @Override
            public Activity getActivity() {
                return ReadingHomeFragment.this.getActivity();
            }
        });
        readingHomeArticleView.hide();
    }

    @Override
    public void showFailedView() {
        refreshLayout.setRefreshing(false);
        // When data is already on screen, a failed load keeps the old content and only stops the
        // spinner.
        if(!hasData()){
            vHelper.showNetworkBrokenView();
        }
    }

    @Override
    public boolean hasData() {
        return isHaveData;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_reading_home;
    }
}
