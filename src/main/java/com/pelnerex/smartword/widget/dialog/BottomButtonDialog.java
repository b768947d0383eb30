/*
 * Builds dialogs with a row of bottom buttons on top of one BaseDialog per instance. Each mode
 * inflates a layout, fills its containers with caller views, puts DialogBottomBtn views into the
 * button row, and shows the result through BaseDialog.showBaseDialog. showTitleDialog turns the
 * title into a header view and calls showThreeSectionDialog. That method fills the header and
 * scroll area of the three-section layout, then passes the whole layout as the custom content to
 * showButtonDialog, so all three modes end in showButtonDialog. Buttons receive the same Dialog
 * that getDialog returns, which lets their handlers dismiss it.
 */
package com.pelnerex.smartword.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelnerex.core.util.UIUtils;
import com.pelnerex.core.widget.BaseDialog;
import com.pelnerex.core.widget.MaxHeightScrollView;
import com.pelnerex.core.widget.divider.HorizontalDivider;
import com.pelnerex.smartword.R;

/**
 * 有按钮的dialog，有3中模式：
 * 1. 仅有按钮 : showButtonDialog
 * 2. 标题+自定义布局+按钮 : showTitleDialog
 * 3. 自定义顶部+自定义底部+按钮 : showThreeSectionDialog
 */
public class BottomButtonDialog {

    public static final int TEXT_SIZE = 18;
    /**
     * Padding in dp around the title text; getTextView converts it with dpi2px before setPadding.
     */
    public static final int PADDING = 14;
    /**
     * Corner radius that showTitleDialog always passes; the other two modes take it as a
     * parameter.
     */
    public static final int CORNER_SIZE_IN_DP = 15;

    /**
     * Created once in the constructor and reused by every show call, so getDialog refers to the
     * same Dialog the buttons receive.
     */
    private BaseDialog baseDialog;
    private Context context;


    public BottomButtonDialog(Context context) {
        this.context = context;
        baseDialog = new BaseDialog(context);
    }

    /**
     * 模式1 : 仅有按钮
     * @param customContentView nullable - 内容整体自定义
     */
    public final void showButtonDialog(boolean cancelOnTouchOutside, float cornerSizeInDp, @Nullable View customContentView, @Nullable DialogBottomBtn... bottomBt) {
        // The base button layout supplies dialog_container, content_container and btns_container;
        // the steps below only replace their children or size.
        View dialogContentView = BaseDialog.getLayout(context, R.layout.dialog_base_button);

        initDialogWidth(customContentView, dialogContentView);

        initButtonDialogCustomContentView(customContentView, dialogContentView);

        // A null varargs array leaves the layout's own button row untouched.
        initBottomBtns(baseDialog.getDialog(), dialogContentView, bottomBt);

        baseDialog.showBaseDialog(dialogContentView, cancelOnTouchOutside, cornerSizeInDp);
    }

    /**
     * Sizes the dialog to the caller's content. For a ViewGroup the width comes from its first
     * child's layout params, otherwise from the view's own. Example: a ViewGroup whose first child
     * is 300 px wide makes dialog_container 300 px wide with wrap-content height, centered
     * vertically. MATCH_PARENT (-1), WRAP_CONTENT (-2) and zero fail the width check, so the
     * layout's default size stays.
     */
    private void initDialogWidth(View customContentView, View dialogContentView) {
        if (customContentView == null) return;

        ViewGroup.LayoutParams layoutParams;
        if ( customContentView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup)customContentView;
            if (viewGroup.getChildCount() <= 0) return;

            View childView = viewGroup.getChildAt(0);
            if (childView == null) return;

            layoutParams = childView.getLayoutParams();
        }else {
            layoutParams = customContentView.getLayoutParams();
        }

        if (layoutParams == null) return;
        int width = layoutParams.width;
        if (width <= 0) return;

        View contentContainer = dialogContentView.findViewById(R.id.dialog_container);

        FrameLayout.LayoutParams dialogContainerNewLayoutParams =
                new FrameLayout.LayoutParams(
                        width,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER_VERTICAL);
        // Replaces the container's params entirely, so any margins set in the layout XML are
        // dropped.
        contentContainer.setLayoutParams(dialogContainerNewLayoutParams);
    }

    private void initButtonDialogCustomContentView(View customContentView,     View dialogContentView) {
        if (customContentView == null) return;

        FrameLayout contentContainer = (FrameLayout)dialogContentView.findViewById(R.id.content_container);
        // Clears the layout's default content so only the caller's view is shown.
        contentContainer.removeAllViews();
        contentContainer.addView(customContentView);

    }



    /**
     * Every button gets the Dialog before it is added, because a DialogBottomBtn ignores clicks
     * while its dialog is null.
     */
    private void initBottomBtns(Dialog dialog, View dialogContentView, DialogBottomBtn... bottomBt) {
        if (bottomBt == null) return;

        LinearLayout btnsContainer = (LinearLayout)dialogContentView.findViewById(R.id.btns_container);
        btnsContainer.removeAllViews();
        for (DialogBottomBtn bottomBtn : bottomBt) {
            bottomBtn.setDialog(dialog);
            btnsContainer.addView(bottomBtn);
        }
    }

    /**
     * 模式3: 顶部 + 自定义布局 + 按钮
     */
    public final void showThreeSectionDialog(boolean cancelOnTouchOutside, boolean isLimitMaxHeight, int height, float cornerSizeInDp, @Nullable  View topView, @Nullable View customView, @Nullable DialogBottomBtn... bottomBt) {
        // This layout is filled here and then handed to showButtonDialog as its custom content
        // view.
        View dialogContentView = BaseDialog.getLayout(context, R.layout.dialog_base_three_section);

        initHeaderView(topView, dialogContentView);

        initScrollView(isLimitMaxHeight, height, dialogContentView);

        initCustomContentView(customView, dialogContentView);

        showButtonDialog(cancelOnTouchOutside, cornerSizeInDp, dialogContentView, bottomBt);
    }

    private void initHeaderView(View customView, View dialogContentView) {
        if (customView == null) return;

        FrameLayout headerContainer = dialogContentView.findViewById(R.id.header_container);
        headerContainer.removeAllViews();
        headerContainer.addView(customView);
    }

    /**
     * When isLimitMaxHeight is true, height is applied as a maximum, so short content can stay
     * smaller. Otherwise it is passed to setHeight.
     */
    private void initScrollView(boolean isLimitMaxHeight, int height, View dialogContentView) {
        MaxHeightScrollView scrollView = dialogContentView.findViewById(R.id.gs_scrollview);
        if(isLimitMaxHeight){
            scrollView.setMaxHeight(height);
        }else{
            scrollView.setHeight(height);
        }
    }

    private void initCustomContentView(View customView, View dialogContentView) {
        if (customView == null) return;

        ScrollView scrollView = dialogContentView.findViewById(R.id.gs_scrollview);
        // A ScrollView accepts only one direct child, so the existing child must be removed before
        // adding the new one.
        scrollView.removeAllViews();

        scrollView.addView(customView);
    }

    /**
     * 模式2: 标题 + 自定义布局 + 按钮
     */
    public final void showTitleDialog(boolean cancelOnTouchOutside, boolean isLimitMaxHeight, int height, @Nullable String title, @Nullable View customView, @Nullable DialogBottomBtn... bottomBt) {
        // A null or empty title yields no header view, and initHeaderView then leaves the layout's
        // header container as it is.
        showThreeSectionDialog(cancelOnTouchOutside, isLimitMaxHeight, height, CORNER_SIZE_IN_DP, getTitleHeader(title), customView, bottomBt);
    }

    /**
     * 模式2: 标题 - view
     */
    private View getTitleHeader(String title) {
        // TextUtils.isEmpty treats null and "" alike, and both produce no header.
        if(TextUtils.isEmpty(title)) return null;

        LinearLayout titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.VERTICAL);
        titleContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleContainer.addView(getTextView(title));
        titleContainer.addView(new HorizontalDivider(context));

        return titleContainer;
    }

    /**
     * 模式2: 标题 - title的textView
     */
    private TextView getTextView(String str) {
        TextView titleTextView = new TextView(context);

        titleTextView.setText(str);
        // The t2 dimension is read in pixels and converted to sp, because setTextSize with one
        // argument interprets its value as sp.
        titleTextView.setTextSize(UIUtils.px2sp(context, context.getResources().getDimension(R.dimen.t2)));
        int padding = UIUtils.dpi2px(context, PADDING);
        titleTextView.setPadding(padding, padding, padding, padding);
        titleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleTextView.getPaint().setFakeBoldText(true);
        titleTextView.setTextColor(context.getResources().getColor(R.color.c3_2));
        titleTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return titleTextView;
    }

    /**
     * Returns BaseDialog's Dialog, the same instance handed to each bottom button.
     */
    public Dialog getDialog() {
        return baseDialog.getDialog();
    }

}
