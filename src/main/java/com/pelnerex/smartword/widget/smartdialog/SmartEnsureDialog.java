/*
 * Shows a single-confirm dialog described entirely by the fields of a BaseDialogConfig.
 * showBaseSmartEnsureDialog picks a layout from which of title and content are non-empty. It then
 * fills, in order, the title, content alignment, top hint, coin panel, confirm button (default or
 * custom panel) and bottom hint link. Last it stores the corner size and the body view back into
 * the config and hands the config to BaseSmartDialogNew.showBaseDialog. getDialog and dismiss
 * forward to that same wrapped dialog.
 */
package com.pelnerex.smartword.widget.smartdialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.smartword.R;

public class SmartEnsureDialog {

    /**
     * Replaced in the constructor by the global_dialog_corner_dp integer resource, then copied
     * into each config before showing.
     */
    public int CORNER_SIZE_IN_DP = 25;

    /**
     * Has the same constants as SmartConfirmDialog.ContentAlignType but is a separate type; the
     * config's alignType is read as this one.
     */
    public enum ContentAlignType{
        SINGLE_CENTER_MULTI_CENTER,// 单行内容居中,多行内容居中
        SINGLE_CENTER_MULTI_LEFT,
        SINGLE_LEFT_MULTI_LEFT
    }

    private Context context;
    private BaseSmartDialogNew bottomButtonDialog;

    public SmartEnsureDialog(Context context){
        this.context = context;
        this.bottomButtonDialog = new BaseSmartDialogNew(context);
        CORNER_SIZE_IN_DP = context.getResources().getInteger(R.integer.global_dialog_corner_dp);
    }

    /**
     *
     * @param baseDialogConfig
     * <br>contentTitle 标题。标题和内容不能同时为空。
     * <br>content 内容。“标题”和“内容”不能同时为空。
     * <br>alignType 比如“左对齐”、“居中对齐”。
     * <br>comfirmButtonText 确定按钮的文本。
     * <br>comfirmButtonClickListener 确定按钮的点击事件。
     */
    public final void showBaseSmartEnsureDialog(BaseDialogConfig baseDialogConfig){
        String contentTitle = baseDialogConfig.contentTitle;
        CharSequence content = baseDialogConfig.content;
        ContentAlignType alignType = baseDialogConfig.alignType;
        String topHintText = baseDialogConfig.topHint;
        int coinAmount = baseDialogConfig.coinAmount;

        String comfirmButtonText = baseDialogConfig.comfirmButtonText;
        View.OnClickListener comfirmButtonClickListener = baseDialogConfig.comfirmButtonClickListener;

        boolean greenConfirmButton = baseDialogConfig.isGreenConfirmButton;

        String bottomHintText = baseDialogConfig.bottomHint;
        View.OnClickListener bottomHintClickListener = baseDialogConfig.bottomHintClickListener;

        View bodyView;
        // The layout comes from the non-empty fields: title and content use title_content, content
        // only uses content, and title only uses title. If both are empty, a toast is shown and
        // nothing is displayed; the config is left untouched.
        if (!TextUtils.isEmpty(contentTitle) && !TextUtils.isEmpty(content)){
            bodyView = BaseSmartDialogNew.getLayout(context, R.layout.dialog_smart_ensure_title_content);
        }else if (TextUtils.isEmpty(contentTitle) && !TextUtils.isEmpty(content)){
            bodyView = BaseSmartDialogNew.getLayout(context, R.layout.dialog_smart_ensure_content);
        }else if (!TextUtils.isEmpty(contentTitle) && TextUtils.isEmpty(content)){
            bodyView = BaseSmartDialogNew.getLayout(context, R.layout.dialog_smart_ensure_title);
        }else{
            ToastUtil.toastShort(context, "标题和内容不能同时为空，请检查！");
            return;
        }

        // Every initializer works on the freshly inflated body. The top hint and the coin panel
        // are looked up with null checks because some layouts lack them.
        initTitle(contentTitle, bodyView);
        initContent(content, alignType, bodyView);
        initTopHint(topHintText, bodyView);
        initCoinView(bodyView, coinAmount);
        initConfirmButtonPanel(comfirmButtonText, comfirmButtonClickListener, bodyView, greenConfirmButton,baseDialogConfig.confirmButtonPanel);
        initBottomHintButton(bottomHintText, bottomHintClickListener, bodyView);

        // The body view travels to BaseSmartDialogNew inside the config rather than as a separate
        // argument.
        baseDialogConfig.cornerSizeInDp = CORNER_SIZE_IN_DP;
        baseDialogConfig.bodyView = bodyView;
        bottomButtonDialog.showBaseDialog(baseDialogConfig);
    }

    /**
     * 初始化顶部提示。
     */
    private void initTopHint(String topHintText, View bodyView) {
        // A layout without top_hint_tv only logs a warning, and the hint is skipped.
        TextView topHintTextView = bodyView.findViewById(R.id.top_hint_tv);
        if (topHintTextView == null) {
            LogUtil.w(getClass().getSimpleName(), "topHintTextView is null");
            return;
        }

        if (TextUtils.isEmpty(topHintText)) {
            topHintTextView.setVisibility(View.GONE);
        } else {
            topHintTextView.setVisibility(View.VISIBLE);
            topHintTextView.setText(topHintText);
        }
    }

    /**
     * A non-null custom panel wins, and the text, listener and green flag are then ignored.
     */
    private void initConfirmButtonPanel(String text, View.OnClickListener listener, View bodyView, boolean greenConfirmButton, View confirmButtonPanel) {
        // 自定义确定按钮面板。
        if (confirmButtonPanel != null) {
            fillCustomConfirmButtonPanel(bodyView, confirmButtonPanel);
        } else {
            // 普通确定按钮面板。
            fillDefaultConfirmButtonPanel(text, listener, bodyView, greenConfirmButton);
        }
    }

    /**
     * 普通的确定按钮面板
     */
    private void fillDefaultConfirmButtonPanel(String text, View.OnClickListener listener, View bodyView, boolean greenConfirmButton) {

        // With empty text the ensure_tv button keeps whatever the layout defines; no text,
        // background or listener is set.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        TextView textView = bodyView.findViewById(R.id.ensure_tv);
        textView.setText(text);
        // true uses the c1_1 green selector with 8dp corners; false uses the c1_3 selector with
        // 15px corners.
        if (greenConfirmButton) {
            textView.setBackgroundResource(R.drawable.selector_rect_c1_1_pressed_c1_2_8dp);
        } else {
            textView.setBackgroundResource(R.drawable.selector_rect_c1_3_pressed_c1_4_15px);
        }

        if (listener != null) {
            textView.setOnClickListener(listener);
        }
    }

    /**
     * 填充自定义的按钮面板
     */
    private void fillCustomConfirmButtonPanel(View bodyView, View confirmButtonPanel) {
        // The cast requires confirm_panel to be a FrameLayout. Removing its children first drops
        // any default button before the custom view is added full-width, wrap-height and centered.
        FrameLayout confirmPanel = (FrameLayout) bodyView.findViewById(R.id.confirm_panel);
        confirmPanel.removeAllViews();
        confirmPanel.addView(confirmButtonPanel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private void initBottomHintButton(String text, View.OnClickListener listener, View bodyView) {
        // hint_tv is resolved through the phone module's R class, not this module's R.
        TextView textView = bodyView.findViewById(com.pelnerex.smartword.phone.R.id.hint_tv);

        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView = (TextView) bodyView.findViewById(com.pelnerex.smartword.phone.R.id.hint_tv);
            textView.setText(text);

            if (listener != null) {
                textView.setOnClickListener(listener);
            }
        }
    }

    /**
     * The panel is shown only for a positive amount, but the label is always filled. For example,
     * 5 gives "+5学分 " and a visible panel; 0 hides the panel.
     */
    private void initCoinView(View bodyView, int coinAmount) {
        View coinPanel = bodyView.findViewById(R.id.coin_panel);
        if (coinPanel == null) {// 布局中可能没有学分面板。
            return;
        }

        if (coinAmount > 0) {
            coinPanel.setVisibility(View.VISIBLE);
        } else {
            coinPanel.setVisibility(View.GONE);
        }

        TextView textView = bodyView.findViewById(R.id.coin);
        textView.setText(String.format("+%d学分 ", coinAmount));
    }

    private void initTitle(String contentTitle, View bodyView){
        if (TextUtils.isEmpty(contentTitle)){
            return;
        }
        TextView textView = bodyView.findViewById(R.id.title_tv);
        textView.setText(contentTitle);
    }

    private void initContent(CharSequence content, ContentAlignType alignType, View bodyView){
        // Title-only dialogs skip all content setup, so the title-only layout does not need
        // content_container or content_tv.
        if (TextUtils.isEmpty(content)){
            return;
        }

        LinearLayout contentContainer = bodyView.findViewById(R.id.content_container);
        TextView contentTV = bodyView.findViewById(R.id.content_tv);

        switch (alignType){
            case SINGLE_CENTER_MULTI_CENTER:
                contentContainer.setGravity(Gravity.CENTER_HORIZONTAL);
                contentTV.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                break;
            case SINGLE_CENTER_MULTI_LEFT:
                contentContainer.setGravity(Gravity.CENTER_HORIZONTAL);
                contentTV.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                break;
            case SINGLE_LEFT_MULTI_LEFT:
                contentContainer.setGravity(Gravity.START);
                contentTV.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                break;
            default:
                break;
        }

        TextView textView = bodyView.findViewById(R.id.content_tv);
        textView.setText(content);
    }

    /**
     * Returns the dialog held by the wrapped BaseSmartDialogNew.
     */
    public Dialog getDialog(){
        return bottomButtonDialog.getDialog();
    }

    /**
     * Forwards to BaseSmartDialogNew; the confirm button does not dismiss on its own, so callers
     * close the dialog through this method.
     */
    public void dismiss(){
        this.bottomButtonDialog.dismiss();
    }
}
