package com.pelnerex.smartword.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnerex.core.widget.BaseDialog;
import com.pelnerex.smartword.R;

/**
 * 有标题，内容，两个按钮的弹窗(可选)
 */
@Deprecated
public class ConfirmDialog {

    /**
     * Corner radius for every confirm dialog. It is passed to showButtonDialog instead of
     * BottomButtonDialog's 15.
     */
    public static final int CORNER_SIZE_IN_DP = 20;

    /**
     * SINGLE and MULTI refer to one-line versus wrapped content. The container's gravity places
     * the text view, and the text alignment places the lines within it.
     */
    public enum ContentAlignType {
        SINGLE_CENTER_MULTI_CENTER ,
        SINGLE_CENTER_MULTI_LEFT,
        SINGLE_LEFT_MULTI_LEFT,
    }

    private Context context;
    private BottomButtonDialog bottomButtonDialog;

    /**
     * The click handlers read these fields when clicked, so they hold the buttons from the latest
     * getButtons call.
     */
    private DialogBottomBtn cancelBtn;
    private DialogBottomBtn confirmBtn;

    public ConfirmDialog(Context context) {
        this.context = context;
        bottomButtonDialog = new BottomButtonDialog(context);
    }


    /**
     * 显示- 标题- 取消/确定
     * @param title 可选 - 标题
     * @param content 必选 - 内容
     * @param cancelText 必选 - 取消按钮的文字
     * @param confirmText 必选 - 确定按钮的文字
     * @param cancelClickListener 可选 - 取消事件。
     * @param confirmClickListener 可选 - 确定事件
     */
    public final void showCancelAndConfirm(@Nullable String title, @NonNull String content, @NonNull String cancelText, @NonNull String confirmText, @Nullable View.OnClickListener cancelClickListener, @Nullable View.OnClickListener confirmClickListener) {
        // Defaults cancelOnTouchOutside to false.
        showCancelAndConfirm(false, title, content, cancelText, confirmText, cancelClickListener, confirmClickListener);
    }

    /**
     * 显示- 标题- 可点击取消 - 取消/确定
     * @param title 可选 - 标题
     * @param content 必选 - 内容
     * @param cancelText 必选 - 取消按钮的文字
     * @param confirmText 必选 - 确定按钮的文字
     * @param cancelClickListener 可选 - 取消事件。
     * @param confirmClickListener 可选 - 确定事件
     */
    public final void showCancelAndConfirm(boolean cancelOnTouchOutside, @Nullable String title, @NonNull String content, @NonNull String cancelText, @NonNull String confirmText, @Nullable View.OnClickListener cancelClickListener, @Nullable View.OnClickListener confirmClickListener) {
        showBaseConfirmDialog(cancelOnTouchOutside, title, content, ContentAlignType.SINGLE_CENTER_MULTI_CENTER, cancelText, confirmText, cancelClickListener, confirmClickListener);
    }

   /**
     * 显示- 有标题。取消/确定
     * @param title 可选 - 标题
     * @param content 必选 - 内容
     * @param cancelClickListener 可选 - 取消事件。
     * @param confirmClickListener 可选 - 确定事件
     */
    public final void showCancelAndConfirm(@Nullable String title, @NonNull String content, @Nullable View.OnClickListener cancelClickListener, @Nullable View.OnClickListener confirmClickListener) {
        showCancelAndConfirm(false, title, content, cancelClickListener, confirmClickListener);
    }

    /**
     * 显示- 可触碰取消
     * @param title 可选 - 标题
     * @param content 必选 - 内容
     * @param cancelClickListener 可选 - 取消事件。
     * @param confirmClickListener 可选 - 确定事件
     */
    public final void showCancelAndConfirm(boolean cancelOnTouchOutside, @Nullable String title, @NonNull String content, @Nullable View.OnClickListener cancelClickListener, @Nullable View.OnClickListener confirmClickListener) {
        // Default button texts are 取消 and 确定.
        showCancelAndConfirm(cancelOnTouchOutside, title, content, "取消", "确定", cancelClickListener, confirmClickListener);
    }

    /**
     * 显示- 有标题有内容- 只有确定
     * @param title 可选 - 标题
     * @param content 必选 - 内容
     * @param confirmText 必选 - 确定按钮的文字
     * @param listener 可选 - 确定事件
     */
    public final void showConfirm(@Nullable String title, @NonNull String content, @NonNull String confirmText, @Nullable View.OnClickListener listener) {
        showConfirm(false, title, content, confirmText, listener);
    }


    /**
     * 显示- 有标题有内容- 有确定按钮文字
     * @param title 可选 - 标题
     * @param content 必选 - 内容
     * @param confirmText 必选 - 确定按钮的文字
     * @param listener 可选 - 确定事件
     */
    public final void showConfirm(boolean cancelOnTouchOutside, @Nullable String title, @NonNull String content, @NonNull String confirmText, @Nullable View.OnClickListener listener) {
        // A null cancelText yields a single confirm button.
        showBaseConfirmDialog(cancelOnTouchOutside, title, content, ContentAlignType.SINGLE_CENTER_MULTI_CENTER, null, confirmText, null, listener);
    }


    /**
     * 显示- 有标题有内容- 只有确定
     * @param title 可选 - 标题
     * @param content 必选 - 内容
     * @param listener 可选 - 确定事件
     */
    public final void showConfirm(@Nullable String title, @NonNull String content, @Nullable View.OnClickListener listener) {
        showConfirm(false, title, content, listener);
    }


    /**
     * 显示- 有标题有内容- 只有确定
     * @param listener 可选 - 确定事件
     */
    public final void showConfirm(boolean cancelOnTouchOutside, @Nullable String title, @NonNull String content, @Nullable View.OnClickListener listener) {
        // Default confirm text is 我知道了.
        showConfirm(cancelOnTouchOutside, title, content, "我知道了", listener);
    }

    /**
     * 显示- 更新
     * @param title 必选 - 标题
     * @param content 必选 - 内容
     * @param url 必选 - 链接
     * @param isForceUpdate 是否强制更新（强制更新时只有更新按钮）
     * @param startUpdateListener 必选 - 开始更新监听
     */
    public  void createUpdateDialog(String title, String content, String url, boolean isForceUpdate, StartUpdateListener startUpdateListener){
        // A forced update shows only the update button and cannot be closed by touching outside.
        // startUpdateListener must be non-null, or the click throws.
        if(isForceUpdate){
            showConfirm(false, title, content, "立即更新",  new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startUpdateListener.startUpdate(url);
                }
            });
        }else {
            // An optional update left-aligns the content. 稍后更新 only dismisses.
            showBaseConfirmDialog(false, title, content, ContentAlignType.SINGLE_LEFT_MULTI_LEFT, "稍后更新", "立即更新",  null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startUpdateListener.startUpdate(url);
                }
            });
        }
    }

    /**
     *  开始更新监听器
     */
    public interface StartUpdateListener {
        void startUpdate(String url);
    }

    /**
     * 显示- 基础确认弹窗
     * @param title 可选 - 标题
     * @param content 必选 - 内容
     * @param contentAlignType 内容对齐方式
     * @param cancelText 可选 - 取消按钮的文字，为空时不显示取消按钮
     * @param confirmText 必选 - 确定按钮的文字
     * @param cancelClickListener 可选 - 取消事件。
     * @param confirmClickListener 可选 - 确定事件
     */
    public final void showBaseConfirmDialog(boolean cancelOnTouchOutside, @Nullable String title, @NonNull String content, ContentAlignType contentAlignType, @Nullable String cancelText, @NonNull String confirmText, @Nullable View.OnClickListener cancelClickListener, @Nullable View.OnClickListener confirmClickListener) {
        View dialogContentView;
        if(TextUtils.isEmpty(title)){
            dialogContentView = BaseDialog.getLayout(context, R.layout.dialog_confirm_content);
        }else{
            dialogContentView = BaseDialog.getLayout(context, R.layout.dialog_confirm_title_content);
        }

        // title_tv is looked up only under the same non-empty check that chose the title layout.
        initTitle(title, dialogContentView);

        initContent(content, contentAlignType, dialogContentView);
        DialogBottomBtn[] dialogBottomBtns = getButtons(cancelText, confirmText, cancelClickListener, confirmClickListener);

        // The content view becomes showButtonDialog's custom content, so its root or first child's
        // fixed width sets the dialog width.
        bottomButtonDialog.showButtonDialog(cancelOnTouchOutside, CORNER_SIZE_IN_DP, dialogContentView,  dialogBottomBtns);
    }


    /**
     * 显示- 基础确认弹窗（内容居中）
     * @param title 可选 - 标题
     * @param content 必选 - 内容
     * @param cancelText 必选 - 取消按钮的文字
     * @param confirmText 必选 - 确定按钮的文字
     * @param cancelClickListener 可选 - 取消事件。
     * @param confirmClickListener 可选 - 确定事件
     */
    public final void showBaseConfirmDialog(boolean cancelOnTouchOutside, @Nullable String title, @NonNull String content, @NonNull String cancelText, @NonNull String confirmText, @Nullable View.OnClickListener cancelClickListener, @Nullable View.OnClickListener confirmClickListener) {
        // Same as the full overload, with content centered.
        showBaseConfirmDialog(cancelOnTouchOutside, title, content, ContentAlignType.SINGLE_CENTER_MULTI_CENTER, cancelText, confirmText, cancelClickListener, confirmClickListener);

    }

    /**
     * 初始化标题 - 添加标题
     */
    private void initTitle(String title, View dialogContentView) {
        if (TextUtils.isEmpty(title)) return;
        TextView titleView = dialogContentView.findViewById(R.id.title_tv);
        titleView.setText(title);
    }

    /**
     * 初始化内容 - 添加内容
     */
    private void initContent(String content, ContentAlignType contentAlignType, View dialogContentView) {
        if (TextUtils.isEmpty(content)) return;

        LinearLayout contentContainer = dialogContentView.findViewById(R.id.content_container);
        TextView contentTv = dialogContentView.findViewById(R.id.content_tv);

        switch (contentAlignType) {
            case SINGLE_CENTER_MULTI_CENTER://缺省
                contentContainer.setGravity(Gravity.CENTER_HORIZONTAL);
                contentTv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                break;
            case SINGLE_CENTER_MULTI_LEFT:
                contentContainer.setGravity(Gravity.CENTER_HORIZONTAL);
                contentTv.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                break;
            case SINGLE_LEFT_MULTI_LEFT:
                contentContainer.setGravity(Gravity.START);
                contentTv.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                break;
             default:
                 break;
        }

        // Same view as contentTv.
        TextView textView = (TextView) dialogContentView.findViewById(R.id.content_tv);
        textView.setText(content);
    }

    /**
     * 初始化按钮- 隐藏或新建按钮
     * @param cancelText 可选 - 取消按钮的文字
     * @param confirmText 必选 - 确定按钮的文字
     * @param cancelClickListener 可选 - 取消事件。
     * @param confirmClickListener 可选 - 确定事件
     * @return 按钮数组
     */
    private DialogBottomBtn[] getButtons(String cancelText, String confirmText, View.OnClickListener cancelClickListener, View.OnClickListener confirmClickListener) {
        boolean isNeedCancel = !TextUtils.isEmpty(cancelText);
        if (isNeedCancel) {//是否添加取消按钮
            cancelBtn = new DialogBottomBtn(context, cancelText, new DialogBottomBtn.OnClickBottomBtn() {
                @Override
                public void onClick(Dialog dialog) {
                    // The dialog closes before the caller's listener runs. The listener receives
                    // the button as its View.
                    dialog.dismiss();
                    if (cancelClickListener != null) {
                        cancelClickListener.onClick(cancelBtn);
                    }
                }
            });
            // Takes a color resource id, not a color value.
            cancelBtn.setTextColor(R.color.c3_5);
        }

        confirmBtn = new DialogBottomBtn(context, confirmText, new DialogBottomBtn.OnClickBottomBtn() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                if (confirmClickListener != null) {
                    confirmClickListener.onClick(confirmBtn);
                }
            }
        });

        confirmBtn.setTextColor(R.color.c1_1);
        if(isNeedCancel){
           // Cancel comes first, then confirm, in container order.
           return new DialogBottomBtn[]{cancelBtn, confirmBtn};
        }else{
           return new DialogBottomBtn[]{confirmBtn};
        }

    }


    public Dialog getDialog() {
        return bottomButtonDialog.getDialog();
    }
}
