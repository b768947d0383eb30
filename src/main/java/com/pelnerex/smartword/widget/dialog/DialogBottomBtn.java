/*
 * A button view for a dialog's bottom row. It inflates its own label layout, stretches to an equal
 * share of a horizontal LinearLayout, and forwards a click to OnClickBottomBtn along with the
 * Dialog given by setDialog. Clicks are ignored until setDialog has been called with a non-null
 * dialog, which BottomButtonDialog does while adding the buttons.
 */
package com.pelnerex.smartword.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnerex.core.util.DS;
import com.pelnerex.smartword.R;

@SuppressLint("ViewConstructor")
public class DialogBottomBtn extends LinearLayout {

    private Context context;
    private TextView nameTv;
    private Dialog dialog;

    public DialogBottomBtn(Context context, @Nullable String btnName, @Nullable OnClickBottomBtn clickListener) {
        super(context);
        initView(context, btnName, clickListener);
    }

    private void initView(Context context, String btnName, final OnClickBottomBtn clickListener) {
        this.context = context;

        // Width 0 with weight 1 splits the row evenly. For example, two buttons each take half the
        // width.
        setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        LayoutInflater.from(context).inflate(R.layout.view_dialog_bottom_btn, this, true);

        nameTv = (TextView) findViewById(R.id.name_tv);
        nameTv.setText(DS.toString(btnName, true));


        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click before setDialog, or with no listener, does nothing.
                if (dialog == null) return;
                if (clickListener == null) return;
                clickListener.onClick(dialog);
            }
        });
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public void setBackground(int resId) {
        setBackground(context.getResources().getDrawable(resId));
    }


    /**
     * Takes a color resource id rather than a color value; the resource is resolved here.
     */
    public void setTextColor(int resId) {
        nameTv.setTextColor(context.getResources().getColor(resId));
    }

    public void setTextSize(int resId) {
        // The dimension resource is read in pixels and applied in PX units, so it is not scaled
        // again as sp.
        nameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(resId));
    }

    public interface OnClickBottomBtn {
        void onClick(Dialog dialog);
    }
}
