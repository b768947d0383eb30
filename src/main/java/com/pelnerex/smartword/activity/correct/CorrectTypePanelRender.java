/*
 * Draws one type cell from its item. A null item logs an error and hides the cell. Otherwise the
 * cell shows the type name with the selected or unselected background and text color.
 */
package com.pelnerex.smartword.activity.correct;

import android.view.View;
import android.widget.TextView;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.R;

public class CorrectTypePanelRender {
    public void render(TextView view, CorrectTypeItem item) {
        if(item == null){
            LogUtil.e("CorrectTypeItem，为空");
            view.setVisibility(View.INVISIBLE);
            return;
        }

        view.setVisibility(View.VISIBLE);
        view.setText(item.data.name);

        // Both branches set the background and the text color, so a toggled cell never keeps the
        // previous state's look.
        if(item.isSelected){
            view.setBackgroundResource(R.drawable.shape_rect_c1_1_15px);
        }else{
            view.setBackgroundResource(R.drawable.shape_rect_c4_1_15px_stoken_c4_5);
        }
        if(item.isSelected){
            view.setTextColor(view.getResources().getColor(R.color.c4_1));
        }else{
            view.setTextColor(view.getResources().getColor(R.color.c3_2));
        }
    }
}
