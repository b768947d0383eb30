/*
 * Builds a dialog body from dialog_base_button. An optional custom view goes into
 * content_container, and bottom buttons go into btns_container, each linked to the Dialog. The
 * whole layout is stored as config.bodyView and shown through a BaseSmartDialogNew with no
 * back-key callback. The two public size fields are overwritten from integer resources in the
 * constructor.
 */
package com.pelnerex.smartword.widget.smartdialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pelnerex.core.widget.BaseDialog;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.widget.dialog.DialogBottomBtn;

public class SmartBottomButtonDialog {
	public int CORNER_SIZE_IN_DP = 25;

	public int PADDING = 14;
	private BaseSmartDialogNew baseDialog;
	private Context context;

	public SmartBottomButtonDialog(Context context) {
		this.context = context;
		// No back-key callback is passed, and the dialog cannot be cancelled, so the back key does
		// not close this dialog.
		baseDialog = new BaseSmartDialogNew(context);
		CORNER_SIZE_IN_DP = context.getResources().getInteger(R.integer.global_dialog_corner_dp);
		PADDING = context.getResources().getInteger(R.integer.global_dialog_text_padding_dp);
	}

	/**
	 * If no buttons are passed, the varargs array is empty and the container is cleared. If null
	 * is passed explicitly, the layout's own children are kept.
	 */
	public final void showButtonDialog(BaseDialogConfig config, @Nullable View customContent, @Nullable DialogBottomBtn... bottomBtns) {
		View dialogLayout = BaseDialog.getLayout(context, R.layout.dialog_base_button);
		// Replaces any bodyView the caller had set on the config.
		config.bodyView = dialogLayout;

		initButtonDialogCustomContentView(customContent, dialogLayout);
		initBottomBtns(getDialog(), dialogLayout, bottomBtns);
		// BaseSmartDialogNew keeps its previous content while that content is attached, so calling
		// this again on the same instance while the dialog shows does not display the new layout.
		baseDialog.showBaseDialog(config);
	}

	private void initButtonDialogCustomContentView(View customContent, View dialogLayout) {
		if (customContent == null) return;
		FrameLayout mBannerView = dialogLayout.findViewById(R.id.content_container);
		// Any default content from the layout is removed, so only customContent remains.
		mBannerView.removeAllViews();
		mBannerView.addView(customContent);
	}

	private void initBottomBtns(Dialog mDialog, View dialogLayout, DialogBottomBtn... bottomBtns) {
		if (bottomBtns == null) return;
		LinearLayout btn_container = dialogLayout.findViewById(R.id.btns_container);
		btn_container.removeAllViews();
		for (DialogBottomBtn btn : bottomBtns) {
			// Each button receives the Dialog before it is shown. The same Dialog instance is kept
			// for the life of this object.
			btn.setDialog(mDialog);
			btn_container.addView(btn);
		}
	}
	public Dialog getDialog() {
		return baseDialog.getDialog();
	}


}
