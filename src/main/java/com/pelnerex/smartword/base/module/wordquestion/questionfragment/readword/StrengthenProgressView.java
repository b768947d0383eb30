/*
 * Shows a row of four step bars plus a tips text, and colours the bars to show how far a
 * strengthening exercise has progressed. The views come from an inflated layout and are bound by
 * ButterKnife. They are kept in a list ordered from step4 to step1, so progress fills from step4
 * onward. setMaxStep removes bars from the end of that list, so it changes what later setProgress
 * calls colour. configStyle only stores the bar colours, which take effect on the next
 * setProgress.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.readword;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnerex.core.util.MathUtil;
import com.pelnerex.smartword.R;

import java.util.ArrayList;

/**
 * 强化的4步进度条
 */
public class StrengthenProgressView extends LinearLayout {
    public static final int DEFAULT_HIGHLIGHT_COLOR = R.color.c1_3;
    public static final int DEFAULT_NORMAL_COLOR= R.color.c3_7;
    private View rootView;
    private Context context;
    @BindView(R.id.step_1)
    View step1;
    @BindView(R.id.step_2)
    View step2;
    @BindView(R.id.step_3)
    View step3;
    @BindView(R.id.step_4)
    View step4;
    @BindView(R.id.tips)
    TextView tips;

    /**
     * The list runs in reverse view order (step4 first). Index 0 is the first bar to highlight,
     * and the last index is the first bar that setMaxStep removes.
     */
    private ArrayList<View> stepViews = new ArrayList<>();
    /**
     * normalColor and highlightColor are colour resource ids that are resolved on each setProgress
     * call, not colour values.
     */
    private int normalColor = DEFAULT_NORMAL_COLOR;
    private int highlightColor = DEFAULT_HIGHLIGHT_COLOR;

    public StrengthenProgressView(Context context) {
        super(context);
        initView(context);
    }

    public StrengthenProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        this.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Inflating with attachToRoot true returns this view itself, so rootView is the widget and
        // hiding it hides the whole progress row.
        rootView = LayoutInflater.from(context)
                .inflate(R.layout.custom_strengthen_progress_layout, this, true);
        // Binding fills step1 to step4 and tips through the generated binding class. It must run
        // before the list is built, or the list would hold nulls.
        ButterKnife.bind(rootView);

        stepViews.add(step4);
        stepViews.add(step3);
        stepViews.add(step2);
        stepViews.add(step1);
    }

    /**
     * The text colour is applied at once. The bar colours only show up when setProgress runs
     * again.
     */
    public void configStyle(@ColorRes int normalColor,
                            @ColorRes int highlightColor,
                            @ColorRes int textColor){
        this.normalColor = normalColor;
        this.highlightColor = highlightColor;
        tips.setTextColor(getResources().getColor(textColor));
    }

    public void setMaxStep(int maxStep) {
        // The count of bars to keep comes from MathUtil.getValid, given the requested maxStep, the
        // current list size as one bound and 1 as the other.
        int maxStepValid = MathUtil.getValid(maxStep, stepViews.size(), 1);
        // Example: with 4 bars and a valid count of 2, c is 2. The loop then hides and drops step1
        // and then step2. Repeated calls work on the already shortened list.
        int c = stepViews.size() - maxStepValid;
        if (c <= 0)
            return;

        for (int i = 0; i < c; i++) {
            stepViews.get(stepViews.size() - 1).setVisibility(View.GONE);
            stepViews.remove(stepViews.size() - 1);
        }
    }

    public void setProgress(int step){
        // A negative step hides the row with INVISIBLE, so the row keeps its space in the layout.
        if (step < 0){
            rootView.setVisibility(View.INVISIBLE);
            return;
        }
        rootView.setVisibility(View.VISIBLE);

        int size = stepViews.size();
        // 小于等于step的进度
        int step_1 = Math.min(size, step);
        for(int i = 0; i < step_1; i++){
            stepViews.get(i).setBackgroundColor(getResources().getColor(highlightColor));
        }
        // 大于的设置为浅色
        for (int i = step_1; i < size; i++){
            stepViews.get(i).setBackgroundColor(getResources().getColor(normalColor));
        }
    }
}
