/*
 * Builds and shows a dialog made of a custom content area above a row of bottom buttons, on top of
 * one BaseDialog created per instance. showButtonDialog inflates the button layout, sizes its
 * container from the content view's width, puts the content in, hands each button the underlying
 * Dialog and then shows it. showThreeSectionDialog first fills a header, a height-limited scroll
 * area and the content inside a second layout, then passes that whole layout as the content view
 * to showButtonDialog. showTitleDialog builds a bold title header and delegates to
 * showThreeSectionDialog.
 */
package com.pelnerex.core.devfeature.devpanel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelnerex.core.R;
import com.pelnerex.core.util.UIUtils;
import com.pelnerex.core.widget.BaseDialog;
import com.pelnerex.core.widget.MaxHeightScrollView;
import com.pelnerex.core.widget.divider.HorizontalDivider;

/**
 * 基于{@link BaseDialog}实现的底部有一排按钮的弹框，适合弹框底部有两个按钮的情景
 *
 * 这里有两层调用关系，{@link BottomButtonDialog} -> {@link BaseDialog}
 */
public class BottomButtonDialog {
    public static final int CORNER_SIZE_IN_DP = 15;
    public static final int TEXT_SIZE = 18;
    /**
     * Padding in dp applied to every side of the title text; getTextView converts it to pixels
     * before use.
     */
    public static final int PADDING = 14;

    /**
     * baseDialog对象
     */
    private BaseDialog baseDialog;
    /**
     * 外部Activity上下文
     */
    private Context context;

    /**
     * The BaseDialog is created once here, so every show call and getDialog on this instance work
     * with the same underlying Dialog.
     */
    public BottomButtonDialog(Context context) {
        this.context = context;
        baseDialog = new BaseDialog(context);
    }

    /**
     * 展示一个底部有2个按钮的弹框(中间区域可以完全定制)
     *
     * @param cancelable 是否可以关闭
     * @param dimAmount 背景遮罩透明度
     * @param customView 中间内容视图
     * @param bottomBtns 底部按钮
     */
    public final void showButtonDialog(boolean cancelable,
                                  float dimAmount,
                                  @Nullable View customView,
                                  @Nullable DialogBottomBtn... bottomBtns) {
        View dialogLayout = BaseDialog.getLayout(context, R.layout.dialog_base_button);
        // These steps run in this order so the buttons receive the Dialog from baseDialog before
        // showBaseDialog displays the finished layout; a null customView or a null button array
        // leaves those areas as inflated.
        initDialogWidth(customView, dialogLayout);
        initButtonDialogCustomContentView(customView, dialogLayout);
        initBottomBtns(baseDialog.getDialog(), dialogLayout, bottomBtns);
        baseDialog.showBaseDialog(dialogLayout, cancelable, dimAmount);
    }

    /**
     * 使得弹框有固定宽度
     *
     * @param customView
     * @param dialogLayout
     */
    private void initDialogWidth(View customView,
                                 View dialogLayout) {
        // The dialog width is copied from the content: for a ViewGroup from its first child's
        // layout params, otherwise from the view's own params. Any missing piece returns early and
        // keeps the container width from the layout.
        if (customView == null) return;

        ViewGroup.LayoutParams layoutParams = null;
        if (customView instanceof ViewGroup) {
            ViewGroup v = (ViewGroup) customView;
            if (v.getChildCount() <= 0) return;

            View child = v.getChildAt(0);
            if (child == null) return;

            layoutParams = child.getLayoutParams();
        } else {
            layoutParams = customView.getLayoutParams();
        }
        if (layoutParams == null) return;

        int width = layoutParams.width;
        // Only an exact positive width is applied; MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0 stop
        // here. For example, a first child declared 300 px wide makes the container 300 px wide,
        // wrapping its height and centred vertically.
        if (width <= 0) return;

        View container = dialogLayout.findViewById(R.id.dialog_container);
        container.setLayoutParams(new FrameLayout.LayoutParams(width,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL));
    }

    /**
     * 初始化自定义内容区域；
     *
     * @param customView
     * @param dialogLayout
     */
    private void initButtonDialogCustomContentView(View customView, View dialogLayout) {
        if (customView == null) return;

        FrameLayout container = dialogLayout.findViewById(R.id.content_container);
        // Clearing first makes the passed view replace whatever the layout put there instead of
        // sitting beside it.
        container.removeAllViews();
        container.addView(customView);
    }

    /**
     * 初始化弹框底部的按钮
     *
     * @param dialog
     * @param dialogLayout
     * @param bottomBtns
     */
    private void initBottomBtns(Dialog dialog, View dialogLayout, DialogBottomBtn... bottomBtns) {
        // A null array leaves the layout's own button row untouched, while an empty array clears
        // the row and adds nothing.
        if (bottomBtns == null) return;

        LinearLayout container = dialogLayout.findViewById(R.id.btns_container);
        container.removeAllViews();
        for (DialogBottomBtn dialogBottomBtn : bottomBtns) {
            // Each button stores the Dialog so its click handler can pass it to the listener,
            // which can then dismiss it; buttons are added in argument order.
            dialogBottomBtn.setDialog(dialog);
            container.addView(dialogBottomBtn);
        }
    }

    /**
     * 展示一个底部有2个按钮的、中间有自定义内容的、有个上固定顶部标题的弹框
     *
     * @param cancelable 是否可以关闭
     * @param heightIsMax 中间区域的高度为最大高度（此时会根据内容的大小自动变化，不超过指定的最大高度）还是固定高度
     * @param height 中间区域的高度
     * @param dimAmount 背景遮罩透明度
     * @param headerView 顶部视图
     * @param customView 中间区域的自定义视图
     * @param bottomBtns 底部按钮
     */
    public final void showThreeSectionDialog(boolean cancelable,
                                        boolean heightIsMax,
                                        int height,
                                        float dimAmount,
                                        @Nullable View headerView,
                                        @Nullable View customView,
                                        @Nullable DialogBottomBtn... bottomBtns) {
        View dialogLayout = BaseDialog.getLayout(context, R.layout.dialog_base_three_section);
        // The header, scroll height and content are set inside the three-section layout, which
        // then becomes the content view of the button dialog, so the same width rule and button
        // handling apply.
        initHeaderView(headerView, dialogLayout);
        initScrollView(heightIsMax, height, dialogLayout);
        initCustomContentView(customView, dialogLayout);
        showButtonDialog(cancelable, dimAmount, dialogLayout, bottomBtns);
    }

    /**
     * 初始化顶部视图
     *
     * @param headerView
     * @param dialogLayout
     */
    private void initHeaderView(View headerView, View dialogLayout) {
        if (headerView == null) return;

        FrameLayout container = dialogLayout.findViewById(R.id.header_container);
        container.removeAllViews();
        container.addView(headerView);
    }

    /**
     * 初始化中间滚动视图的高度
     *
     * @param heightIsMax
     * @param height
     * @param dialogLayout
     */
    private void initScrollView(boolean heightIsMax, int height, View dialogLayout) {
        MaxHeightScrollView scrollView = dialogLayout.findViewById(R.id.gs_scrollview);
        // With heightIsMax the scroll area grows with its content up to height pixels; otherwise
        // it is fixed at height pixels whatever the content size.
        if (heightIsMax) {
            scrollView.setMaxHeight(height);
        } else {
            scrollView.setHeight(height);
        }
    }

    /**
     * 初始化中间自定义内容区域
     *
     * @param customView
     * @param dialogLayout
     */
    private void initCustomContentView(View customView, View dialogLayout) {
        if (customView == null) return;

        ScrollView container = dialogLayout.findViewById(R.id.gs_scrollview);
        // A ScrollView accepts only one direct child, so existing children are removed before the
        // custom view is added.
        container.removeAllViews();
        container.addView(customView);
    }

    /**
     * 展示一个带标题的信息框
     *
     * @param cancelable 是否可以关闭
     * @param heightIsMax 中间区域的高度为最大高度（此时会根据内容的大小自动变化，不超过指定的最大高度）还是固定高度
     * @param height 中间区域的高度(单位：px)
     * @param title 弹框标题
     * @param customView 弹框内容（可以完全自定义）
     * @param bottomBtns 底部按钮
     */
    public final void showTitleDialog(boolean cancelable,
                                boolean heightIsMax,
                                int height,
                                @Nullable String title,
                                @Nullable View customView,
                                @Nullable DialogBottomBtn... bottomBtns) {
        showThreeSectionDialog(cancelable, heightIsMax, height,
                CORNER_SIZE_IN_DP,
                getTitleHeader(title),
                customView, bottomBtns);
    }

    /**
     * 获取带有指定标题的对话框头部；
     *
     * @param title
     */
    private View getTitleHeader(String title) {
        // Returns null for a null or empty title, so initHeaderView skips and the header container
        // keeps the layout's default content.
        if (TextUtils.isEmpty(title)) return null;

        // The header stacks the title text above a horizontal divider, both filling the dialog
        // width.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(getTextView(title));
        layout.addView(new HorizontalDivider(context));
        return layout;
    }

    /**
     * 获得一个标准的TextView对象
     *
     * @param text 设置的文本
     * @return 设置好布局，padding之后的TextView对象；
     */
    private TextView getTextView(String text) {
        TextView nameTv = new TextView(context);
        nameTv.setText(text);
        // setTextSize with a plain number is in scaled pixels, so the title is 20 sp; the padding
        // is 14 dp turned into pixels for the current screen density.
        nameTv.setTextSize(20);
        int padding = UIUtils.dpi2px(context, PADDING);
        nameTv.setPadding(padding, padding, padding, padding);
        nameTv.setGravity(Gravity.CENTER_HORIZONTAL);
        nameTv.getPaint().setFakeBoldText(true); //加粗
        nameTv.setTextColor(context.getResources().getColor(R.color.dev_switcher_list_normal_text_color));
        nameTv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT));
        return nameTv;
    }

    /**
     * Exposes the single Dialog behind this instance, the same one handed to the bottom buttons.
     */
    public Dialog getDialog() {
        return baseDialog.getDialog();
    }

}
