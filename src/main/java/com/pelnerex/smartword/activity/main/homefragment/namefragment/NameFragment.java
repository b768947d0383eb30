/*
 * Fills the header of the home page from a NameFragmentData: the name, a gender icon, a level
 * panel and a label for the review streak. ButterKnife binds the name and icon views and the click
 * on the name panel. The level panel and streak label are looked up directly, and their refresh
 * methods return early if either is null. setData runs the refreshes in a fixed order and ignores
 * a null argument. Clicking the panel opens profile editing for result.
 */
package com.pelnerex.smartword.activity.main.homefragment.namefragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnerex.core.util.UIUtils;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.user.editprofile.ProfileActivity;
import com.pelnerex.smartword.util.StatisticsUtil;

/**
 * 显示首页顶部用户名、性别图标、等级及连续复习打卡天数
 */
public class NameFragment {
    @BindView(R.id.name_view)
    TextView nameView;           //姓名框
    @BindView(R.id.name_icon)
    ImageView iconView;       //性别图标

    private final Activity activity;
    private final View userLevelPanel;
    /**
     * May be null if the layout has no such view; refreshContinueReviewPane checks for this.
     */
    private TextView continueReviewDaysView;

    public NameFragment(View parentView, Activity activity){
        ButterKnife.bind(this, parentView);
        this.activity = activity;
        userLevelPanel = parentView.findViewById(R.id.user_level_panel);
        continueReviewDaysView = (TextView)parentView.findViewById(R.id.continue_review_days);
    }

    public void setData(NameFragmentData userInfo){
        if (userInfo == null){
            return;
        }
        refreshName(userInfo.getName());
        refreshIconView(userInfo.isMale(), iconView);
        refreshLevelPanel(userInfo);
        refreshContinueReviewPane(userInfo);
    }

    private void refreshContinueReviewPane(NameFragmentData userInfo) {
        if (continueReviewDaysView == null){
            return;
        }
        // The label is hidden first, so it stays hidden when neither count qualifies, for example
        // with 0 review days and 0 unreviewed days.
        continueReviewDaysView.setVisibility(View.GONE);

        // The review streak takes priority. With 3 review days, the label shows the 3-day review
        // text on one background. The unreviewed count is shown, on another background, only when
        // review days are 0 or less and unreviewed days are at least 1.
        if (userInfo.getUserContinueReviewDays() >= 1){
            continueReviewDaysView.setVisibility(View.VISIBLE);
            continueReviewDaysView.setText("连续"+userInfo.getUserContinueReviewDays()+ "天复习打卡");
            continueReviewDaysView.setBackgroundResource(R.drawable.shape_rect_c2_3_30px);
        } else if (userInfo.getUserContinueReviewDays() <= 0 && userInfo.getUserContinueUnReviewDays() >= 1){
            continueReviewDaysView.setVisibility(View.VISIBLE);
            continueReviewDaysView.setText("连续"+userInfo.getUserContinueUnReviewDays()+ "天未复习打卡");
            continueReviewDaysView.setBackgroundResource(R.drawable.shape_rect_fa9ea3_30px);
        }

    }

    private void refreshLevelPanel(NameFragmentData userInfo) {
        if (userLevelPanel == null){
            return;
        }
        // An empty or null level hides the whole panel instead of showing a blank label.
        if (!TextUtils.isEmpty(userInfo.getUserLevel())){
            userLevelPanel.setVisibility(View.VISIBLE);
            TextView levelLable = (TextView)userLevelPanel.findViewById(R.id.level_label);
            levelLable.setText(String.valueOf(userInfo.getUserLevel()));
        } else {
            userLevelPanel.setVisibility(View.GONE);
        }
    }

    private void refreshName(String name) {
        // The name is shortened by UIUtils.cutStringWithEllipsis with a limit of 8.
        nameView.setText(UIUtils.cutStringWithEllipsis(name, 8));
    }

    /**
     * Static, and it takes the target view as an argument, so it uses no instance state.
     */
    public static void refreshIconView(boolean isMale, ImageView view) {
        if (isMale){
            view.setImageResource(R.drawable.ic_home_fragment_boy);
        } else {
            view.setImageResource(R.drawable.ic_home_fragment_girl);
        }
    }

    @OnClick(R.id.name_panel)
    public void entryProfileEdit(){
        ProfileActivity.startActivityForResult(activity, true);
        // Records a statistics event after the profile screen is launched.
        StatisticsUtil.onEvent(activity, "ZN00000021");
    }

    /**
     * Supplies every value the header shows. setData reads it through these five methods.
     */
    public interface NameFragmentData{
        int getUserContinueReviewDays();
        int getUserContinueUnReviewDays();
        String getUserLevel();
        String getName();
        boolean isMale();
    }

}
