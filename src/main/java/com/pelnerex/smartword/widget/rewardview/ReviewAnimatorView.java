/*
 * A LinearLayout that inflates layout_review_view into itself and keeps its num_tv text view. Each
 * call to startAnimator writes the given number there and then passes this whole view to
 * EnterAndShakeAnimationUtil.startAnimate.
 */
package com.pelnerex.smartword.widget.rewardview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.util.animationutil.EnterAndShakeAnimationUtil;

public class ReviewAnimatorView extends LinearLayout {

    public ReviewAnimatorView(Context context) {
        super(context);
        initViews(context);
    }

    public ReviewAnimatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ReviewAnimatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    /**
     * Set by initViews from every constructor, so startAnimator can rely on it once construction
     * has finished.
     */
    TextView numTv;//倍率


    private void initViews(Context context){
        // With attachToRoot true, inflate returns this view, so findViewById searches the children
        // that were just added.
        numTv = (TextView)LayoutInflater.from(context).inflate(R.layout.layout_review_view,this,true)
                .findViewById(R.id.num_tv);
    }

    public void startAnimator(int number) {
        // The int is shown exactly as it converts to text: 3 becomes "3" and -2 becomes "-2", with
        // no sign added.
        numTv.setText(number + "");
        EnterAndShakeAnimationUtil.startAnimate(this);
    }
}
