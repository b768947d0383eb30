/*
 * Shows a dialog in which the user picks one of two keyboard types and then confirms. initBodyView
 * inflates the layout, sets the title and confirm label, and wires a radio group. Each check
 * change in that group updates the int field type and bolds the chosen option. The classical
 * option is selected before the dialog is shown. createBaseDialogConfig wraps the body with fixed
 * styling and a close listener for BaseSmartDialogNew to display. On confirm, type is stored in
 * the confirm view's tag before the caller's listener runs, so the caller reads the choice with
 * v.getTag().
 */
package com.pelnerex.smartword.widget.dialog;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnerex.core.util.DS;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.rankconditionview.ZNOnCheckChangeListener;
import com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.rankconditionview.ZNRadioGroup;
import com.pelnerex.smartword.purejava.util.log.Sniffer;
import com.pelnerex.smartword.widget.smartdialog.BaseDialogConfig;
import com.pelnerex.smartword.widget.smartdialog.BaseSmartDialogNew;

public class KeyboardChooseDialog {
    private final BaseSmartDialogNew bottomButtonDialog;
    private final Activity activity;
    private KeyboardTypeView keyboardTypeView;
    /**
     * Values placed in type and passed out as the confirm view's tag; updateKeyboardType only ever
     * assigns KEYBOARD_CLASSSICAL or KEYBOARD_HINT.
     */
    public static final int KEYBOARD_CLASSSICAL = 1;
    public static final int KEYBOARD_HINT = 2;
    public static final int KEYBOARD_NO_CHOOSE = -1;
    /**
     * Starts at 0 but is set to KEYBOARD_CLASSSICAL while the body is built, so by the time
     * confirm can be clicked it holds 1 or 2.
     */
    private int type;

    /**
     * One BaseSmartDialogNew is created per instance and used for every show and dismiss.
     */
    public KeyboardChooseDialog(Activity activity){
        this.activity = activity;
        this.bottomButtonDialog = new BaseSmartDialogNew(activity);
    }

    /**
     * Either listener may be null; a null confirm listener makes the confirm click do nothing, and
     * a null close listener is absorbed by CloseViewClickListenerInner.
     */
    public final void showCourseCardPwdInputDialog( @Nullable View.OnClickListener confirmClickListener,
                                                    @Nullable View.OnClickListener closeClickListener){
        BaseDialogConfig config = createBaseDialogConfig(closeClickListener, initBodyView(confirmClickListener));
        this.bottomButtonDialog.showBaseDialog(config);
    }

    /**
     * Each step looks up its own views in bodyView. The chooser step must run so that
     * keyboardTypeView and type are set before the dialog appears.
     */
    private View initBodyView( @Nullable View.OnClickListener confirmClickListener) {
        View bodyView = BaseSmartDialogNew.getLayout(this.activity, R.layout.dialog_keyboard_choose);
        initTitle( bodyView, this.activity.getString( R.string.please_choose_keyboard_type));
        initConfirmButton("确定", confirmClickListener, bodyView);
        initKeyboardChooseView(bodyView);
        return bodyView;
    }

    /**
     * A null or empty text hides the title with GONE, so it takes no space in the layout.
     */
    private void initTitle( View bodyView, String text){
        TextView title_tv = (TextView) bodyView.findViewById(R.id.title_tv);
        if (TextUtils.isEmpty(text)) {
            title_tv.setVisibility( View.GONE);
        } else {
            title_tv.setVisibility( View.VISIBLE);
            title_tv.setText(text);
        }
    }
    /**
     * Any id other than keyboard_classical, keyboard_hint included, maps to KEYBOARD_HINT. For
     * example, an event carrying R.id.keyboard_hint gives type 2.
     */
    private void updateKeyboardType( int keyboardType){
        if(keyboardType == R.id.keyboard_classical){
            type = KEYBOARD_CLASSSICAL;
        }else{
            type = KEYBOARD_HINT;
        }
    }

    /**
     * The listener closes over keyboardTypeView, which is assigned on the line before it is
     * registered, so it is never null when a check event arrives.
     */
    private void initKeyboardChooseView( View bodyView){
        ZNRadioGroup keyboard_choose_panel = (ZNRadioGroup) bodyView.findViewById( R.id.keyboard_choose_panel);
        keyboardTypeView = new KeyboardTypeView(keyboard_choose_panel);
        keyboardTypeView.setOnCheckedChangeListener(new ZNOnCheckChangeListener() {
            @Override
            public void onCheckedChanged(ZNRadioGroup group, int checkedId) {
                Sniffer.get().debug("", "checkedid = " + checkedId);
                updateKeyboardType(checkedId);
                // checkedId must name a TextView inside the group, because setViewSelected looks
                // it up there and sets its typeface.
                keyboardTypeView.setViewSelected( checkedId);
            }
        });
        // Runs after the listener is registered. It sets type directly rather than depending on a
        // check event to do it.
        setClassicalAsDefaultButton();
    }

    private void setClassicalAsDefaultButton(){
        updateKeyboardType(R.id.keyboard_classical);
        keyboardTypeView.setClassicalViewSelected();
    }

    @NonNull
    private BaseDialogConfig createBaseDialogConfig(@Nullable View.OnClickListener closeClickListener, View bodyView) {
        BaseDialogConfig config = new BaseDialogConfig();
        config.bodyView = bodyView;
        config.resHeaderIcon = R.drawable.ic_newdialog_bg_icon_normal;
        config.resTitleContainer = R.drawable.ic_newdialog_bg_title_green;
        config.canCancelOnTouchOutside = false;
        config.cornerSizeInDp = this.activity.getResources().getInteger( R.integer.global_dialog_corner_dp);
        config.onCloseClickListener = new KeyboardChooseDialog.CloseViewClickListenerInner(closeClickListener);
        return config;
    }

    /**
     * An empty or null label falls back to a fixed literal. Here the caller always passes a
     * non-empty label.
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
                    // The tag is set on each click, so it holds the latest selection as an
                    // autoboxed Integer, for example 2 after the user switches to the hint option.
                    ensure_tv.setTag(type);
                    confirmClickListener.onClick(ensure_tv);
                }
            }
        });
    }



    /**
     * Forwards close clicks to the caller's listener only when one was given.
     */
    public class CloseViewClickListenerInner implements View.OnClickListener {
        private final View.OnClickListener closeOuterClickListener;

        public CloseViewClickListenerInner(View.OnClickListener closeOuterClickListener) {
            this.closeOuterClickListener = closeOuterClickListener;
        }

        public void onClick(View v) {
            if (this.closeOuterClickListener != null) {
                this.closeOuterClickListener.onClick(v);
            }
        }
    }

    /**
     * Wraps the radio group and marks the selected option by bolding its label.
     */
    private class KeyboardTypeView {
        private final ZNRadioGroup keyboardRadioGroup;

        public KeyboardTypeView(ZNRadioGroup keyboardRadioGroup) {
            this.keyboardRadioGroup = keyboardRadioGroup;
        }

        public void setClassicalViewSelected(){
            TextView keyboard_classical = (TextView) keyboardRadioGroup.findViewById(R.id.keyboard_classical);
            keyboard_classical.setTypeface( Typeface.defaultFromStyle(Typeface.BOLD));
            keyboardRadioGroup.drawSelectById( R.id.keyboard_classical);
        }

        public void setHintViewSelected(){
            TextView keyboard_hint = (TextView) keyboardRadioGroup.findViewById(R.id.keyboard_classical);
            keyboard_hint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            keyboardRadioGroup.drawSelectById( R.id.keyboard_classical);
        }

        /**
         * Resets both labels to normal and then bolds the checked one, so exactly one label is
         * bold afterwards.
         */
        public void setViewSelected( int checkedId){
            TextView keyboard_classical = (TextView) keyboardRadioGroup.findViewById(R.id.keyboard_classical);
            TextView keyboard_hint = (TextView) keyboardRadioGroup.findViewById(R.id.keyboard_hint);
            keyboard_classical.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            keyboard_hint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            TextView view = (TextView) keyboardRadioGroup.findViewById(checkedId);
            view.setTypeface( Typeface.defaultFromStyle(Typeface.BOLD));
        }

        public void setOnCheckedChangeListener( ZNOnCheckChangeListener listener){
            keyboardRadioGroup.setOnCheckedChangeListener( listener);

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
