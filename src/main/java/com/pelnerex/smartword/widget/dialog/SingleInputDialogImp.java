/*
 * Shows a dialog with one upper-case text field, a confirm button, an optional hint link and a
 * close action, then raises the soft keyboard on the field. The nine-argument show method inflates
 * the layout and sets up the field, the confirm view and the hint view. It then builds a
 * BaseDialogConfig and shows it through the BaseSmartDialogNew created in the constructor. The
 * eight-argument overload passes 0 as the hint icon. On confirm, the field's text is put in the
 * confirm view's tag before the caller's listener runs. showInputMethod has to run after
 * showBaseDialog because it finds the field through the displayed dialog.
 */
package com.pelnerex.smartword.widget.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnerex.core.util.DS;
import com.pelnerex.core.util.UIUtils;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.widget.edittext.ClearButtonController;
import com.pelnerex.smartword.widget.smartdialog.BaseDialogConfig;
import com.pelnerex.smartword.widget.smartdialog.BaseSmartDialogNew;

public class SingleInputDialogImp {
    private final BaseSmartDialogNew bottomButtonDialog;
    private final Activity activity;
    /**
     * Replaced on every show, so it always refers to the field in the current body view.
     */
    private ClearButtonController clearButtonController;
    public SingleInputDialogImp( Activity activity){
        this.activity = activity;
        this.bottomButtonDialog = new BaseSmartDialogNew(activity);
    }

    /**
     * Passing 0 as the icon means no icon is drawn, because initHintButton only applies ids
     * greater than 0.
     */
    public final void showCourseCardPwdInputDialog( @NonNull boolean canCancelOnTouchOutside,
                                                    @NonNull String dialogTitle,
                                                    @Nullable String hintText,
                                                    @NonNull String confirmText,
                                                    @Nullable View.OnClickListener hintClickListener,
                                                    @Nullable View.OnClickListener confirmClickListener,
                                                    @Nullable View.OnClickListener closeClickListener,
                                                    String pwdHint){
        showCourseCardPwdInputDialog( canCancelOnTouchOutside, dialogTitle, hintText, 0, confirmText,
                hintClickListener, confirmClickListener, closeClickListener, pwdHint
        );
    }

    /**
     * The body is fully set up before showBaseDialog, and the keyboard is requested only after it.
     */
    public final void showCourseCardPwdInputDialog( @NonNull boolean canCancelOnTouchOutside,
                                                    @NonNull String dialogTitle,
                                                    @Nullable String hintText,
                                                    int hint_icon_res,
                                                    @NonNull String confirmText,
                                                    @Nullable View.OnClickListener hintClickListener,
                                                    @Nullable View.OnClickListener confirmClickListener,
                                                    @Nullable View.OnClickListener closeClickListener,
                                                    String pwdHint){
        View bodyView = BaseSmartDialogNew.getLayout(this.activity, R.layout.dialog_check_pwd);
        initPwdEdit( bodyView, pwdHint);
        initConfirmButton(confirmText, confirmClickListener, bodyView);
        initHintButton( hint_icon_res, hintText, hintClickListener, bodyView);
        BaseDialogConfig config = createBaseDialogConfig(canCancelOnTouchOutside, dialogTitle, closeClickListener, bodyView);
        this.bottomButtonDialog.showBaseDialog(config);
        showInputMethod();
    }

    @NonNull
    private BaseDialogConfig createBaseDialogConfig(@NonNull boolean canCancelOnTouchOutside, @NonNull String dialogTitle, @Nullable View.OnClickListener closeClickListener, View bodyView) {
        BaseDialogConfig config = new BaseDialogConfig();
        config.bodyView = bodyView;
        config.resTitleContainer = R.drawable.ic_newdialog_bg_title_green;

        config.dialogTitle = dialogTitle;
        config.canCancelOnTouchOutside = canCancelOnTouchOutside;
        config.cornerSizeInDp = this.activity.getResources().getInteger( R.integer.global_dialog_corner_dp);
        config.onCloseClickListener = new CloseViewClickListenerInner(closeClickListener, this);
        return config;
    }

    /**
     * setFilters replaces any filters the layout declared. AllCaps upper-cases letters as they are
     * entered, so typing "ab1" shows "AB1". ClearButtonController pairs the field with the clear
     * icon.
     */
    private void initPwdEdit(View bodyView, String hint){
        EditText pwd_et = (EditText) bodyView.findViewById(R.id.pwd);
        InputFilter capitalFilter = new InputFilter.AllCaps();
        pwd_et.setFilters(new InputFilter[]{capitalFilter});
        pwd_et.setHint( hint);
        ImageView clear = (ImageView) bodyView.findViewById(R.id.clear);
        this.clearButtonController = new ClearButtonController(pwd_et, clear);
        Utils.setPlaintTextPwdKeyBoard(pwd_et);
    }

    /**
     * Null or empty text hides the hint. An icon id above 0 is drawn at the start edge. The click
     * handler is attached even while the hint is hidden, and it forwards only when a listener was
     * given.
     */
    private void initHintButton(int hint_icon_res, String text, final View.OnClickListener hintClickListener, View bodyView){
        final TextView hint_tv = (TextView) bodyView.findViewById(com.pelnerex.smartword.phone.R.id.hint_tv);
        if (TextUtils.isEmpty(text)) {
            hint_tv.setVisibility( View.GONE);
        } else {
            hint_tv.setVisibility( View.VISIBLE);
            ((TextView) bodyView.findViewById(com.pelnerex.smartword.phone.R.id.hint_tv)).setText(text);
            if( hint_icon_res > 0){
                hint_tv.setCompoundDrawablesRelativeWithIntrinsicBounds( hint_icon_res, 0, 0, 0);
            }
        }
        hint_tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (hintClickListener != null) {
                    hintClickListener.onClick(hint_tv);
                }
            }
        });
    }

    /**
     * An empty or null label falls back to a fixed literal string.
     */
    private void initConfirmButton(String text, final View.OnClickListener confirmClickListener, View bodyView){
        final TextView ensure_tv = (TextView) bodyView.findViewById(R.id.ensure_tv);
        final EditText pwd = (EditText) bodyView.findViewById(R.id.pwd);
        if (TextUtils.isEmpty(text)) {
            ensure_tv.setText(DS.toString("我知道了"));
        } else {
            ensure_tv.setText(DS.toString(text));
        }
        ensure_tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (confirmClickListener != null) {
                    // Read at click time, so the tag carries the current text, possibly "", as a
                    // String; with the filter in place, typed "ab" arrives as "AB".
                    String s = pwd.getText().toString();
                    ensure_tv.setTag(s);
                    confirmClickListener.onClick(ensure_tv);
                }
            }
        });
    }

    /**
     * Goes through getDialog(), so it only finds the field once showBaseDialog has run.
     */
    private void showInputMethod(){
        EditText editText1 = (EditText) this.bottomButtonDialog.getDialog().findViewById(R.id.pwd);
        UIUtils.showInputmethod(editText1);
    }

    /**
     * Forwards close clicks to the caller's listener only when it is non-null.
     */
    public class CloseViewClickListenerInner implements View.OnClickListener {
        private final SingleInputDialogImp courseCardPwdInputDialogImp;
        private final View.OnClickListener closeOuterClickListener;

        public CloseViewClickListenerInner(View.OnClickListener closeOuterClickListener, SingleInputDialogImp courseCardPwdInputDialogImp) {
            this.closeOuterClickListener = closeOuterClickListener;
            this.courseCardPwdInputDialogImp = courseCardPwdInputDialogImp;
        }

        public void onClick(View v) {
            if (this.closeOuterClickListener != null) {
                this.closeOuterClickListener.onClick(v);
            }
        }
    }

    /**
     * Dismisses through the BaseSmartDialogNew created in the constructor.
     */
    public void dismiss(){
        if(bottomButtonDialog != null){
            bottomButtonDialog.dismiss();
        }
    }

}
