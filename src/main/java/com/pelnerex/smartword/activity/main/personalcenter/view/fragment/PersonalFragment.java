/*
 * Personal center screen: a header with avatar, name, growth value and gold, a statistics area,
 * pull-to-refresh, and buttons leading to settings, profile editing, course choice, the word test
 * and the assessment. Setup binds views, then creates the PersonalPresenter, then builds the views
 * and fills the header from the stored User. Each time the fragment becomes truly visible, and on
 * each pull, it asks the presenter to load. Results come back through the contract methods
 * updatePersonal, showErrorView, showLoading and hideLoading. isHandPull marks loads started by a
 * pull, so that only those loads toast on a network error.
 */
package com.pelnerex.smartword.activity.main.personalcenter.view.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.core.util.UIUtils;
import com.pelnerex.core.widget.CircleImageView;
import com.pelnerex.core.widget.DataStateMaskView;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.coursechoose.activity.CourseChooseActivity;
import com.pelnerex.smartword.activity.main.personalcenter.PersonalContract;
import com.pelnerex.smartword.activity.main.personalcenter.PersonalPresenter;
import com.pelnerex.smartword.activity.main.personalcenter.view.PersonalStatisticalViewPart;
import com.pelnerex.smartword.activity.personassessment.vocabularytest.VocabularyTestMain;
import com.pelnerex.smartword.activity.setting.SettingActivity;
import com.pelnerex.smartword.activity.singleh5.personaltest.PersonalTestActivity;
import com.pelnerex.smartword.activity.user.editprofile.ProfileActivity;
import com.pelnerex.smartword.base.fragment.BaseFragment;
import com.pelnerex.smartword.model.User;
import com.pelnerex.smartword.model.user.Profile;
import com.pelnerex.smartword.purejava.model.LatestLearningStatus;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.util.RefreshLayoutStyle;
import com.pelnerex.smartword.util.StatisticsUtil;

public class PersonalFragment extends BaseFragment implements PersonalContract.View, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.edit_button)
    LinearLayout editButton;
    @BindView(R.id.student_name_tv)
    TextView studentNameView;
    @BindView(R.id.gold)
    TextView goldView;
    @BindView(R.id.xuedou)
    TextView xuefenCountView;
    @BindView(R.id.edit_layout)
    FrameLayout editLayout;
    @BindView(R.id.personal_icon)
    CircleImageView personalIcon;
    @BindView(R.id.fragment_person_swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    private PersonalPresenter personalPresenter;
    private PersonalStatisticalViewPart personalStatisticalView;

    /**
     * True from a pull until hideLoading resets it; showErrorView only shows the toast while it is
     * true, so other failed loads only log.
     */
    private boolean isHandPull;

    @Override
    protected int getContentView() {
        return R.layout.fragment_personal;
    }

    @Override
    protected CharSequence getTitleText() {
        return null;   // 个人中心不需要标题
    }

    @Override
    protected void onCreateViewCallback(View contentView, Bundle savedInstanceState) {
        // Binding must come first because initView uses swipeRefresh and the header views; the
        // presenter must exist before any reload.
        preInit(contentView);
        initContact();
        initView(contentView);
    }

    @Override
    protected void onRealVisible() {
        super.onRealVisible();
        // Reloads on every real visibility change, so the data is fetched again each time the
        // screen is shown.
        reloadData();
        StatisticsUtil.onEvent(getActivity(), "ZN000000143");
    }

    @Override
    public void updatePersonal(User user, LatestLearningStatus status) {
        refreshHeaderViews(user);
        // The header is drawn from the user and the statistics part is drawn from the learning
        // status.
        personalStatisticalView.refreshLineChart(status);
    }

    @Override
    public void showErrorView(User user) {
        // Even on failure the header is redrawn from the user that is passed in.
        refreshHeaderViews(user);
        LogUtil.d("LS_WORDPersonTAG", PersonalFragment.class.getSimpleName() + ", ioError");
        if (isHandPull) {
            showToast(R.string.network_error_tips);
        }
    }

    /**
     * Has no null checks, so user and its profile must be non-null.
     */
    private void refreshHeaderViews(User user) {
        // 1、设置照片
        if (user.isMale()) {
            personalIcon.setImageResource(R.drawable.ic_personal_fragment_boy);
        } else {
            personalIcon.setImageResource(R.drawable.ic_personal_fragment_girl);
        }
        // 2、设置姓名，名字需要截取，最多8个字
        Profile profile = user.getProfile();
        // Growth value and gold are then shown as the number plus unit text; for example, coin 120
        // gives "120成长值".
        studentNameView.setText(UIUtils.cutStringWithEllipsis(profile.getName(), 8));
        // 3、设置成长值
        xuefenCountView.setText(profile.getCoin() + "成长值");
        // 4、设置金币
        goldView.setText(profile.getGold() + "金币");
    }

    @Override
    public void reloadData() {
        // Same request as a pull, but isHandPull is left as it is, so errors from this path stay
        // silent unless a pull is already in progress.
        personalPresenter.loadPersonal(null, true);
    }

    // 此处开始是初始化代码  ----------------------------------------------------------

    private void preInit(View view) {
        ButterKnife.bind(this, view);
    }

    private void initView(View contentView) {
        swipeRefresh.setOnRefreshListener(this);
        RefreshLayoutStyle.setStyle(swipeRefresh);

        // 设置背景大图
        contentView.findViewById(R.id.personal_fragment_root).setBackground(
                Utils.getBigBGCompressedDrawable(getContext(), R.drawable.bg_personal_center));

        View statisticRootView = contentView.findViewById(R.id.statistic_root);
        // The child fragment manager ties the nested statistics fragments to this fragment's
        // lifecycle.
        personalStatisticalView = new PersonalStatisticalViewPart(getChildFragmentManager(), statisticRootView);
        personalStatisticalView.init();

        // Fills the header at once from the locally held User, before any load finishes.
        refreshHeaderViews(User.getUser());
    }

    private void initContact() {
        personalPresenter = new PersonalPresenter(getActivity(), this);
    }

    // 此处开始是Contract的View层  ----------------------------------------------------

    @Override
    public void showEmptyView() {
        // 个人中心没有empty场景
        LogUtil.d("LS_WORDPersonTAG", PersonalFragment.class.getSimpleName() + ", showEmptyView");
    }

    @Override
    public void showLoading() {
        // Skips the mask if it is already in the loading state, so overlapping loads, such as a
        // pull during a visibility reload, don't restart it.
        if (vHelper.getErrorView().getStatus() != DataStateMaskView.STATUS.LOADING_STATE) {
            LogUtil.d("LS_WORDPersonTAG", PersonalFragment.class.getSimpleName() + ", showLoading");
            vHelper.showLoadingView();
        } else {
            LogUtil.w("LS_WORDPersonTAG", PersonalFragment.class.getSimpleName() + ", loading，不需要再次loading");
        }
    }

    @Override
    public void hideLoading() {
        LogUtil.d("LS_WORDPersonTAG", PersonalFragment.class.getSimpleName() + ", Loading hide, swipeRefresh hide");
        vHelper.hideLoadingView();
        // Stops both the mask and the pull spinner, because a load may have started either way.
        swipeRefresh.setRefreshing(false);
        isHandPull = false;   // 手动拉动复位，因为本次下拉操作已经结束了
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.toastShort(getContext(), msg);
    }

    @Override
    public void showToast(int msgId) {
        showToast(getString(msgId));
    }

    // 此处是UI响应代码 -----------------------------------------------------------

    /**
     * 点击转到设置界面
     */
    @OnClick(R.id.setting_layout)
    public void gotoSettingActivity() {
        SettingActivity.startActivity(getActivity());
        StatisticsUtil.onEvent(getActivity(), "ZN000000146");
    }

    /**
     * 点击修改个人信息
     */
    @OnClick(R.id.edit_button)
    public void editProfile() {
        ProfileActivity.startActivityForResult(getActivity(), true);
    }

    /**
     * 点击转到课程中心
     */
    @OnClick(R.id.my_course)
    public void gotoCourseCenter() {
        CourseChooseActivity.entryAllChoose(getActivity());
        StatisticsUtil.onEvent(getActivity(), "ZN000000144");
    }

    /**
     * 点击单词测试
     */
    @OnClick(R.id.before_study_test)
    public void beforeStudyTest() {
        new VocabularyTestMain(getActivity()).entryTest();// 单词测试
    }

    @OnClick(R.id.personal_assessment)
    public void personalAssessment() {
        PersonalTestActivity.startStudyPowerTest(getActivity());
        StatisticsUtil.onEvent(getActivity(), "ZN000000145");
    }

    // 此处是行为代码 ----------------------------------------------------------

    @Override
    public void onRefresh() {   // 手动拉动从网络刷新
        // A pull made before the presenter exists is ignored, and isHandPull then stays false.
        if (personalPresenter != null) {
            LogUtil.v("学生在我的页面下来，执行个人资料的信息请求");
            personalPresenter.loadPersonal(null, true);
            isHandPull = true;
        }
    }
}
