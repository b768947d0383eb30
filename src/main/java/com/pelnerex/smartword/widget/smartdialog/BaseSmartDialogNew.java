/*
 * Wraps an AlertDialog that is created once at construction and cannot be cancelled by default.
 * showBaseDialog shows the dialog, then sets the window width to a fraction of the screen width.
 * It inflates dialog_smart_base, fills the header and body from a BaseDialogConfig, installs that
 * layout as the window content and sets focus and keyboard flags. The contentView field holds that
 * layout between shows, so a later show reuses it while it is still attached. The static helpers
 * apply the same header, body and width rules to any view that has the same ids.
 */
package com.pelnerex.smartword.widget.smartdialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnerex.core.util.UIUtils;
import com.pelnerex.core.widget.RoundCornerLayout;
import com.pelnerex.smartword.R;

public class BaseSmartDialogNew {

    /**
     * Used both to compute the width and to inflate the content layout.
     */
    private Context context;

    private Dialog dialog;

    public BaseSmartDialogNew(Context ctx) {
        this(ctx, null);
    }

    public BaseSmartDialogNew(Context ctx, final Callback callback) {
        context = ctx;
        // setCancelable(false) keeps the back key and outside touches from closing the dialog
        // until something else changes that.
        dialog = new AlertDialog.Builder(ctx).create();
        //默认不可取消
        dialog.setCancelable(false);
        if (callback != null) {
            // The key listener is installed only when a callback is given. Without one, the back
            // key does nothing because the dialog cannot be cancelled.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Both the down and up events of the back key are consumed, but the callback
                    // runs only on ACTION_UP, so one press calls it once.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (callback != null && event.getAction() == KeyEvent.ACTION_UP) {
                            callback.onClickBack();
                        }
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }
    }

    /**
     * 获取弹框是否显示
     *
     * @return 是--true, 否--false
     */
    public boolean isShowing() {
        return dialog.isShowing();
    }


    public interface Callback {

        void onClickBack();
    }

    /**
     * 弹框消失
     */
    public void dismiss() {
        // Hides the soft keyboard of the focused view before dismissing.
        View view = dialog.getCurrentFocus();
        if (view != null) {
            UIUtils.hideKeyBoard(view.getContext(), view);
        }
        dialog.dismiss();
    }

    public final void showBaseDialog(BaseDialogConfig config) {
        // show comes first, so the AlertDialog has built its window. setContentView below then
        // replaces that content with this layout.
        dialog.show();
        initDialogWidth();
        Window window = dialog.getWindow();
        // If there is no window, the dialog stays shown without this content or window setup.
        if (window == null) return;

        // 当contentView为空，或者contentView尚未被add到Window上时，初始化contentView
        if (contentView == null || contentView.getParent() == null) {
            // While the earlier layout is still attached, a new config's header and body are
            // ignored, and only its touch-outside flag is applied.
            initContentView(window, config);
        }
        configDialogWindow(window, config.canCancelOnTouchOutside);
    }

    private void initDialogWidth() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copying the current attributes keeps everything except the width.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = getSmartDialogWidth(context);
        dialog.getWindow().setAttributes(layoutParams);
    }

    // 适配 dialog 在手机和小尺寸pad上的宽度
    public static int getSmartDialogWidth(Context ctx) {
        // Width is screen width in pixels times the float stored in the dialog_width dimension,
        // cut to an int. For example, 0.8 on a 1080-pixel screen gives 864.
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        TypedValue typedValue = new TypedValue();
        ctx.getResources().getValue(R.dimen.dialog_width, typedValue, true);
        float ratio = typedValue.getFloat();
        return (int) (dm.widthPixels * ratio);
    }


    private void initContentView(final Window win, BaseDialogConfig config) {
        contentView = getLayout(context, R.layout.dialog_smart_base);
        // The header and body are filled in before the layout goes into the window.
        setContentView(contentView, config);
        // Only the close2 button gets a listener here.
        setListener(contentView, config.onCloseClickListener);
        win.setContentView(contentView);
    }


    public static void setContentView(View view, BaseDialogConfig config) {
        // A static method that works on any inflated view with the expected ids. The header is set
        // up before the body.
        initHeaderView(view, config);
        initBodyView(view, config);
    }

    //初始化
    private static void initHeaderView(View view, BaseDialogConfig config) {
        // The header appears only when resTitleContainer is greater than 0. Otherwise
        // header_container is GONE and none of its children are touched.
        if (config.resTitleContainer > 0) {
            view.findViewById(R.id.header_container).setVisibility(View.VISIBLE);

            //背景底板
            ImageView lightBgView = view.findViewById(R.id.dialog_header_icon_bg);
            if (config.resHeaderIconBG > 0) {
                lightBgView.setImageResource(config.resHeaderIconBG);
                lightBgView.setVisibility(View.VISIBLE);
            } else {
                lightBgView.setVisibility(View.GONE);
            }
            // 大icon ，在大title上面浮动
            ImageView iconView = view.findViewById(R.id.dialog_header_icon);
            if (config.resHeaderIcon > 0) {
                iconView.setImageResource(config.resHeaderIcon);
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }
            //背景色 能显示
            if (config.resTitleContainer > 0) {
                view.findViewById(R.id.title_container).setBackgroundResource(config.resTitleContainer);
                view.findViewById(R.id.title_container).setVisibility(View.VISIBLE);
            } else {
                // 占位的
                view.findViewById(R.id.title_container).setVisibility(View.INVISIBLE);
            }

            TextView headerTextView = view.findViewById(R.id.header_tv);
            // The null check allows layouts that have no header_tv.
            if (headerTextView != null) headerTextView.setText(config.dialogTitle);

            (view.findViewById(R.id.close2)).setVisibility(View.INVISIBLE);
            //设置了关闭监听时才显示关闭按钮
            if (config.onCloseClickListener != null) {
                (view.findViewById(R.id.close2)).setVisibility(View.VISIBLE);
            }
        } else {
            view.findViewById(R.id.header_container).setVisibility(View.GONE);
        }
    }

    private void setListener(View view, View.OnClickListener listener) {
        View.OnClickListener lis = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the caller's listener runs, so that listener sees
                // it already closed.
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        };
        (view.findViewById(R.id.close2)).setOnClickListener(lis);

    }

    private static void initBodyView(View view, BaseDialogConfig config) {
        RoundCornerLayout container = view.findViewById(R.id.round_corner_container);
        if (config.resTitleContainer <= 0) {
            // With no header above it, all four corners of the body container are rounded.
            container.setCornerEnabled(true, true, true, true);
        }
        // The corner size in dp is converted to pixels with UIUtils.dpi2px.
        container.setRadius(UIUtils.dpi2px(view.getContext(), config.cornerSizeInDp));
        // bodyView must be non-null and have no parent, because addView throws otherwise.
        container.addView(config.bodyView);
    }



    private void configDialogWindow(Window win, boolean canCancelOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(canCancelOnTouchOutside);
        // A transparent decor background leaves only the inflated layout to draw the dialog's
        // background.
        win.getDecorView().setBackgroundResource(android.R.color.transparent);
        // Clearing these flags lets views inside the dialog take focus and receive text input.
        win.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Asks for the soft keyboard to be shown when the window gets focus.
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * null until the first successful showBaseDialog.
     */
    private View contentView;

    public static final View getLayout(Context context, int layId) {
        // With a null root the layout is returned detached. Its root layout params are then taken
        // from whatever parent it is added to later.
        return LayoutInflater.from(context).inflate(layId, null, false);
    }

}
