/*
 * Frame layout that keeps a sentence area clear of an option area. On each measure it finds the
 * option container and the sentence container by id and measures once. It then sets the sentence
 * container's bottom margin to the option container's measured height plus a configured gap. It
 * also gives the option container a minimum height equal to a fraction of this layout's height.
 * Both children must be present, because the lookup results are used without null checks.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.v2;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.purejava.util.log.Sniffer;

public class SentenceFrameLayout extends FrameLayout{

    private final float optionWidgetContainerPercent;
    private FrameLayout optionWidgetContainer;

    private ViewGroup  sentenceWidget2Container;

    private final float widgetAndOptionInterval;

    public SentenceFrameLayout(@NonNull Context context) {
        this(context,null);
    }

    public SentenceFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SentenceFrameLayout);
        // Index 0 and 1 are the first two attributes of the SentenceFrameLayout styleable; if they
        // are unset, the fraction defaults to 0.3 and the gap to 0.
        optionWidgetContainerPercent = typedArray.getFloat(0, 0.3f);
        widgetAndOptionInterval = typedArray.getDimension(1, 0);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        optionWidgetContainer =(FrameLayout) findViewById(R.id.option_widget_container);
        sentenceWidget2Container= (ViewGroup) findViewById(R.id.sentence_widget2_container);
        //测量固有高度
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //计算
        final int optionWidgetHeight = optionWidgetContainer.getMeasuredHeight();
        Sniffer.get().debug("", "optionWidgetHeight = " + optionWidgetHeight);

        ViewGroup.MarginLayoutParams params = (MarginLayoutParams) sentenceWidget2Container.getLayoutParams();
        params.bottomMargin= (int) (optionWidgetHeight+widgetAndOptionInterval) ;
        // Example: a measured height of 1000 px at 0.3 gives a 300 px minimum, and an option
        // height of 120 with a 16 px gap gives a margin of 136.
        final int optionWidgetContainerMinHeight = (int) (getMeasuredHeight() * optionWidgetContainerPercent);
        Sniffer.get().debug("", "optionWidgetContainerMinHeight = "+optionWidgetContainerMinHeight);
        optionWidgetContainer.setMinimumHeight(optionWidgetContainerMinHeight);
        // Measures a second time so the new margin and minimum height take effect in the final
        // sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
