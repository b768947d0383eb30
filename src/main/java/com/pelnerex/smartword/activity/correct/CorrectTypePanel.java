/*
 * Lays out the correction types as a vertical stack of three-cell rows and toggles a type's
 * highlight on tap. setCorrectErrorTypes replaces the CorrectTypeModifer, rebuilds the rows and
 * renders every cell. A click reaches modifyItemState through ItemClickListener, which flips that
 * item's state and re-renders only that cell. The views list and the modifier share one flat
 * index, row * 3 + column, so cell i shows item i.
 */
package com.pelnerex.smartword.activity.correct;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.model.CorrectErrorType;

import java.util.ArrayList;
import java.util.List;

public class CorrectTypePanel extends LinearLayout {
    private CorrectTypeModifer correctTypeModifer;

    /**
     * Must match the three cell ids that each inflated row holds.
     */
    private int COL_NUM = 3;
    private List<TextView> views = new ArrayList<>();

    private CorrectTypePanelRender correctTypePanelRender = new CorrectTypePanelRender();

    public CorrectTypePanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setCorrectErrorTypes(List<CorrectErrorType> item) {
        this.correctTypeModifer = new CorrectTypeModifer();
        correctTypeModifer.setData(item);
        createViews(item.size());
        refreshAll();
    }

    private void refreshAll() {
        for (int i = 0; i < views.size(); i++) {
            correctTypePanelRender.render(views.get(i), correctTypeModifer.getCorrectTypeItem(i));
        }
    }

    /**
     * Requires setCorrectErrorTypes to have run first, since correctTypeModifer starts null.
     */
    public ArrayList<CorrectErrorType> getSelectedCorrectTypeItems() {
        return correctTypeModifer.getSelectedCorrectTypeItems();
    }


    private void createViews(int size) {
        removeAllViews();
        views.clear();
        
        // 根据item总数，创建布局（行数），并填充view（每行的单元格）
        int rowSize = size % COL_NUM == 0 ? size / COL_NUM : size / COL_NUM + 1;
        // Runs across all rows, giving each cell its flat position.
        int index = 0;
        // rowSize rounds up. For example, 7 types give 7 % 3 = 1, so 7 / 3 + 1 = 3 rows with 9
        // cells, and the last two cells stay unused.
        for (int row = 0; row < rowSize; row++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_correct_error_type, null, false);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = (int) getContext().getResources().getDimension(R.dimen.px30);
            addView(view, layoutParams);

            for (int colId : new int[]{R.id.text1, R.id.text2, R.id.text3}) {
                TextView textView = (TextView) view.findViewById(colId);
                views.add(textView);
                if(isVisible(index, size)){
                    textView.setVisibility(View.VISIBLE);
                }else{
                    // INVISIBLE rather than GONE keeps the padding cells' space, so the last row's
                    // cells line up with the columns above.
                    textView.setVisibility(View.INVISIBLE);
                }
                // Padding cells also get listeners, with indexes past the data. If such a click
                // arrives, modify ignores the index, and the cell stays hidden because
                // getCorrectTypeItem returns null.
                textView.setOnClickListener(new ItemClickListener(index));
                index++;
            }
        }
    }

    /**
     * Also requires a prior setCorrectErrorTypes call, since correctTypeModifer starts null.
     */
    public void modifyItemState(int index){
        correctTypeModifer.modify(index);
        correctTypePanelRender.render(views.get(index), correctTypeModifer.getCorrectTypeItem(index));
    }

    private boolean isVisible(int index, int size){
        // Positions here are 1-based. With 7 items, index 6 is position 7 and visible, while index
        // 7 is position 8 and hidden.
        int posit = index + 1;
        return posit <= size;
    }

    private class ItemClickListener extends ViewClickListener{
        private final int index;

        public ItemClickListener(int index){
            this.index = index;
        }

        @Override
        protected void onViewClick(View v) {
            modifyItemState(index);
        }
    }
}
