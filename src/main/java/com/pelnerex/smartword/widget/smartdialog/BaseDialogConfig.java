/*
 * A mutable holder of public fields that BaseSmartDialogNew reads when it builds a dialog. It
 * covers header images, title, corner radius, body view, close listener and touch-outside
 * cancelling. SmartBottomButtonDialog fills in bodyView.
 */
package com.pelnerex.smartword.widget.smartdialog;

import android.view.View;
import android.view.View.OnClickListener;

import com.pelnerex.smartword.GSApplication;
import com.pelnerex.smartword.R;

public class BaseDialogConfig {
    /************************* dialog header  *************************
     * 弹窗头部区域，比如有彩色背景以及icon等
     * 比如设置了头部，就要有弹窗标题(dialogTitle)
     *
     * *******************************************************************
     **/
    public int resHeaderIconBG; // 比如本地背景
    /**
     * Resource ids count as set only when they are greater than 0. The default of 0 makes the
     * dialog hide the image view.
     */
    public int resHeaderIcon; //icon 资源
    public String dialogTitle; // 头部的窗口标题，必须要有的
    /**
     * When this is greater than 0, the whole header is shown and this resource becomes the title
     * container's background. When it is 0, the header is hidden and all four body corners are
     * rounded.
     */
    public int resTitleContainer;
    /**
     * Read when each config is created, so GApplication.getContext() must already return a context
     * at that point.
     */
    public float cornerSizeInDp = GSApplication.getContext().getResources().getInteger(R.integer.global_dialog_corner_dp);
    public SmartEnsureDialog.ContentAlignType alignType = SmartEnsureDialog.ContentAlignType.SINGLE_CENTER_MULTI_CENTER;// 内容的对齐方式
    /************************* dialog content  *************************
     * 弹窗内容区域
     *
     * *******************************************************************
     **/
    public CharSequence content;//窗口内容的文本
    public String contentTitle, bottomHint;// 中间内容的标题,底部的提示文本
    public String topHint;
    // 是否终结赋值为绿色的确认键按钮
    public boolean isGreenConfirmButton;
    public int coinAmount;// 原力值


    public String comfirmButtonText;//确定按钮的文本内容
    public View confirmButtonPanel;// 确定按钮的面板，如果设置了


    /**
     * 弹窗主体内容的View
     **/
    public View bodyView;

    public OnClickListener comfirmButtonClickListener;
    /**
     * When this is non-null, the close2 button is shown. It runs after the dialog has dismissed
     * itself.
     */
    public OnClickListener onCloseClickListener;
    public OnClickListener bottomHintClickListener;
    /**
     * Defaults to false, so touching outside the dialog does not cancel it unless this is set.
     */
    public boolean canCancelOnTouchOutside;




}
