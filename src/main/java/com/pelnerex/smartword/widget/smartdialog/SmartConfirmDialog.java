/*
 * Shows confirm dialogs with one or two bottom buttons under an optional title and a body text.
 * Each public overload fills a BaseDialogConfig and then calls showBaseConfirmDialog. That method
 * inflates a title or title-less layout, sets the title and the content alignment, copies the
 * corner size into the config, and passes the body view plus the buttons from getButtons to the
 * wrapped SmartBottomButtonDialog. Every button dismisses its dialog before it calls the caller's
 * listener. createUpdateDialog turns a Version into a forced or optional update prompt and
 * releases HomePageSemaphore whichever button is pressed.
 */
package com.pelnerex.smartword.widget.smartdialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnerex.core.util.DS;
import com.pelnerex.core.widget.BaseDialog;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.model.Version;
import com.pelnerex.smartword.util.HomePageSemaphore;
import com.pelnerex.smartword.widget.dialog.DialogBottomBtn;

public class SmartConfirmDialog {

    /**
     * Corner radius in dp. The constructor replaces the default of 25 with the integer resource
     * global_dialog_corner_dp, and showBaseConfirmDialog copies it into every config it shows.
     */
    public int CORNER_SIZE_IN_DP = 25;

    /**
     * Picks the container gravity and the text alignment in initContent. The MULTI_LEFT variants
     * start each line of text at the start edge; SINGLE_CENTER_MULTI_LEFT still centers the
     * content horizontally inside its container.
     */
    public enum ContentAlignType{
        SINGLE_CENTER_MULTI_CENTER,// 单行内容居中,多行内容居中
        SINGLE_CENTER_MULTI_LEFT,
        SINGLE_LEFT_MULTI_LEFT
    }

    private Context context;
    private SmartBottomButtonDialog bottomButtonDialog;

    /**
     * One SmartBottomButtonDialog is created per instance and is used by every show call;
     * getDialog delegates to it.
     */
    public SmartConfirmDialog(Context context){
        this.context = context;
        this.bottomButtonDialog = new SmartBottomButtonDialog(context);
        CORNER_SIZE_IN_DP = context.getResources().getInteger(R.integer.global_dialog_corner_dp);
    }

    /**
     * 两个按钮
     * @param cancelOnTouchOutside 点击外部是否关闭对话框
     */
    public final void showCancelAndConfirm(boolean cancelOnTouchOutside, @Nullable CharSequence title, @NonNull String content, @NonNull String rightOne, @NonNull String rightTwo,
                                           @Nullable View.OnClickListener clickListenerLeft, @Nullable View.OnClickListener clickListenerRight){
        // Uses the doubt header icon by default and adds no close listener.
        showCancelAndConfirm(cancelOnTouchOutside, R.drawable.ic_newdialog_bg_icon_doubt, title,content, rightOne, rightTwo, clickListenerLeft, clickListenerRight);
    }

    /**
     * 两个按钮
     * @param cancelOnTouchOutside 点击外部是否关闭对话框
     */
    public final void showCancelAndConfirm(boolean cancelOnTouchOutside, @DrawableRes int resHeaderIcon, @Nullable CharSequence title, @NonNull String content, @NonNull String rightOne, @NonNull String rightTwo,
                                           @Nullable View.OnClickListener clickListenerLeft, @Nullable View.OnClickListener clickListenerRight){
        // Passes null as the close listener.
        showCancelAndConfirm(cancelOnTouchOutside, resHeaderIcon, title, content, rightOne, rightTwo, clickListenerLeft, clickListenerRight, null);
    }

    /**
     * 两个按钮
     * @param cancelOnTouchOutside 点击外部是否关闭对话框
     */
    public final void showCancelAndConfirm(boolean cancelOnTouchOutside, @DrawableRes int resHeaderIcon, @Nullable CharSequence title, @NonNull String content, @NonNull String rightOne, @NonNull String rightTwo,
                                           @Nullable View.OnClickListener clickListenerLeft, @Nullable View.OnClickListener clickListenerRight, View.OnClickListener onCloseClickListener){
        // Only these config fields are set here, so two-button dialogs always get the green title
        // background and centered content.
        BaseDialogConfig baseDialogConfig = new BaseDialogConfig();
        baseDialogConfig.onCloseClickListener = onCloseClickListener;
        baseDialogConfig.canCancelOnTouchOutside = cancelOnTouchOutside;
        baseDialogConfig.resHeaderIcon = resHeaderIcon;
        baseDialogConfig.resTitleContainer = R.drawable.ic_newdialog_bg_title_green;
        showBaseConfirmDialog(baseDialogConfig, title, content, ContentAlignType.SINGLE_CENTER_MULTI_CENTER, rightOne, rightTwo, clickListenerLeft, clickListenerRight);
    }

    /**
     * 一个按钮
     */
    public final void showConfirm(@DrawableRes int resHeaderIcon, @Nullable CharSequence title, @NonNull String content, @NonNull String rightTwo, @Nullable View.OnClickListener clickListenerRight){
        // Same as the overload below, with no close listener.
        showConfirm(resHeaderIcon, title, content, rightTwo, clickListenerRight, null);
    }

    /**
     * 一个按钮
     */
    public final void showConfirm(@DrawableRes int resHeaderIcon, @Nullable CharSequence title, @NonNull String content, @NonNull String rightTwo, @Nullable View.OnClickListener clickListenerRight, View.OnClickListener onCloseClickListener){
        // Tapping outside never cancels a single-button dialog. Passing null for rightOne and for
        // the left listener makes getButtons build only the confirm button.
        BaseDialogConfig baseDialogConfig = new BaseDialogConfig();
        baseDialogConfig.onCloseClickListener = onCloseClickListener;
        baseDialogConfig.canCancelOnTouchOutside = false;
        baseDialogConfig.resHeaderIcon = resHeaderIcon;
        baseDialogConfig.resTitleContainer = R.drawable.ic_newdialog_bg_title_green;
        showBaseConfirmDialog(baseDialogConfig, title, content, ContentAlignType.SINGLE_CENTER_MULTI_CENTER, null, rightTwo, null, clickListenerRight);
    }

    /**
     * 一个按钮
     */
    public final void showConfirm(@Nullable String title, @NonNull String content, @NonNull String rightTwo, @Nullable View.OnClickListener clickListenerRight){
        // Uses the fixed "normal" header icon and sets no close listener.
        BaseDialogConfig baseDialogConfig = new BaseDialogConfig();
        baseDialogConfig.canCancelOnTouchOutside = false;
        baseDialogConfig.resHeaderIcon = R.drawable.ic_newdialog_bg_icon_normal;
        baseDialogConfig.resTitleContainer = R.drawable.ic_newdialog_bg_title_green;
        showBaseConfirmDialog(baseDialogConfig, title, content, ContentAlignType.SINGLE_CENTER_MULTI_CENTER, null, rightTwo, null, clickListenerRight);
    }

    /**
     * Called with the Version the user chose to install.
     */
    public interface StartUpdateListener{
        void startUpdate(Version version);
    }

    /**
     * A forced update shows only the "update now" button, so the dialog cannot be closed without
     * updating. An optional update adds "update later", which only releases the semaphore. Content
     * is left-aligned because update notes often run over several lines. In both click paths
     * startUpdate runs before HomePageSemaphore.free().
     */
    public void createUpdateDialog(Version version, StartUpdateListener startUpdateListener){
        String contentTitle = DS.toString(version.getTitle());
        String content = version.getDescription();
        boolean isForceUpdate = version.isForceUpdate();

        BaseDialogConfig baseDialogConfig = new BaseDialogConfig();
        baseDialogConfig.canCancelOnTouchOutside = false;
        baseDialogConfig.resHeaderIcon = R.drawable.ic_newdialog_bg_icon_normal;
        baseDialogConfig.resTitleContainer = R.drawable.ic_newdialog_bg_title_green;
        if (isForceUpdate){
            showBaseConfirmDialog(baseDialogConfig, contentTitle, content, ContentAlignType.SINGLE_LEFT_MULTI_LEFT, null, "立即更新", null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startUpdateListener.startUpdate(version);
                    HomePageSemaphore.free();
                }
            });
        }else{
            showBaseConfirmDialog(baseDialogConfig, contentTitle, content, ContentAlignType.SINGLE_LEFT_MULTI_LEFT, "稍后更新", "立即更新", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomePageSemaphore.free();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startUpdateListener.startUpdate(version);
                    HomePageSemaphore.free();
                }
            });
        }
    }

    /**
     * @param title 标题
     * @param rightTwo 只显示1个按钮时将rightOne设置为null。
     * @param clickListenerLeft 只显示1个按钮时clickListenerLeft可以设置为null。
     */
    public final void showBaseConfirmDialog(BaseDialogConfig baseDialogConfig, @Nullable CharSequence title, @NonNull String content, ContentAlignType alignType, @Nullable String rightOne, @NonNull String rightTwo,
                                            @Nullable View.OnClickListener clickListenerLeft, @Nullable View.OnClickListener clickListenerRight){
        // The layout depends only on the title. For example, title null or "" gives
        // dialog_confirm_content, and "Tip" gives dialog_confirm_title_content.
        View bodyView;
        if (TextUtils.isEmpty(title)){
            bodyView = BaseDialog.getLayout(context, R.layout.dialog_confirm_content);
        }else{
            bodyView = BaseDialog.getLayout(context, R.layout.dialog_confirm_title_content);
        }

        // initTitle skips an empty title, so the title-less layout does not need a title_tv view.
        initTitle(title, bodyView);
        initContent(content, alignType, bodyView);

        // Writes into the caller's config object, so a config that is reused always carries the
        // resource corner size.
        baseDialogConfig.cornerSizeInDp = CORNER_SIZE_IN_DP;
        bottomButtonDialog.showButtonDialog(baseDialogConfig, bodyView, getButtons(rightOne, rightTwo, clickListenerLeft, clickListenerRight));
    }

    /**
     * Sets the title only when it has text, because only the title layout is assumed to contain
     * title_tv.
     */
    private void initTitle(CharSequence title, View bodyView){
        if (TextUtils.isEmpty(title)){
            return;
        }
        TextView textView = bodyView.findViewById(R.id.title_tv);
        textView.setText(title);
    }

    /**
     * Both confirm layouts must contain content_container and content_tv, since this method looks
     * them up before it checks the content.
     */
    private void initContent(String content, ContentAlignType alignType, View bodyView){
        LinearLayout contentContainer = bodyView.findViewById(R.id.content_container);
        TextView contentTV = bodyView.findViewById(R.id.content_tv);

        // A null alignType would make this switch throw; all callers in this class pass
        // SINGLE_CENTER_MULTI_CENTER or SINGLE_LEFT_MULTI_LEFT.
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
        }

        TextView textView = bodyView.findViewById(R.id.content_tv);
        textView.setText(content);

        // Empty content hides the whole content container, so a dialog with a title only shows
        // just its heading and the buttons.
        if (TextUtils.isEmpty(content)){
            bodyView.findViewById(R.id.content_container).setVisibility(View.GONE);
        }
    }

    /**
     * The click handlers read these fields when a button is clicked and pass the button to the
     * caller's listener as the clicked View.
     */
    private DialogBottomBtn cancelBtn;
    private DialogBottomBtn confirmBtn;

    /**
     * The button count depends on rightOne. For example, rightOne null or "" gives [confirmBtn],
     * and rightOne "Cancel" gives [cancelBtn, confirmBtn]. rightTwo always builds the confirm
     * button.
     */
    private DialogBottomBtn[] getButtons(String rightOne, String rightTwo, View.OnClickListener clickListenerLeft, View.OnClickListener clickListenerRight) {
        DialogBottomBtn[] buttons;

        // True means only the confirm button is returned. It is cleared once a non-empty rightOne
        // creates the cancel button.
        boolean mergeText = true;
        if (!TextUtils.isEmpty(rightOne)){
            mergeText = false;
            cancelBtn = new DialogBottomBtn(context, rightOne, new DialogBottomBtn.OnClickBottomBtn() {
                @Override
                public void onClick(Dialog dialog) {
                    // The dialog is dismissed first. A null left listener makes the button simply
                    // close the dialog.
                    dialog.dismiss();

                    if (clickListenerLeft != null){
                        clickListenerLeft.onClick(cancelBtn);
                    }
                }
            });
            // Color and size are passed as resource ids, not as resolved values.
            cancelBtn.setTextColor(R.color.c3_5);
            cancelBtn.setTextSize(R.dimen.t5);
        }

        confirmBtn = new DialogBottomBtn(context, rightTwo, new DialogBottomBtn.OnClickBottomBtn() {
            @Override
            public void onClick(Dialog dialog) {
                // As on the cancel button, the dialog is dismissed even when clickListenerRight is
                // null.
                dialog.dismiss();

                if (clickListenerRight != null){
                    clickListenerRight.onClick(confirmBtn);
                }
            }
        });
        // The confirm button uses color c1_1 and the cancel button uses c3_5; both share text size
        // t5.
        confirmBtn.setTextColor(R.color.c1_1);
        confirmBtn.setTextSize(R.dimen.t5);

        if (!mergeText){
            buttons = new DialogBottomBtn[] { cancelBtn, confirmBtn };
        }else{
            buttons = new DialogBottomBtn[] {confirmBtn};
        }

        return buttons;
    }

    /**
     * Delegates to the wrapped bottom-button dialog.
     */
    public Dialog getDialog(){
        return bottomButtonDialog.getDialog();
    }
}
