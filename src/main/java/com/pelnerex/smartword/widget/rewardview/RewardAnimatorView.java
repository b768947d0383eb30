/*
 * A LinearLayout that inflates layout_reward_view into itself and keeps its num_tv text view. Each
 * call to startAnimator writes a signed number there and then passes this whole view to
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

public class RewardAnimatorView extends LinearLayout {

    public RewardAnimatorView(Context context) {
        super(context);
        initViews(context);
    }

    public RewardAnimatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RewardAnimatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    TextView numTv;//倍率


    private void initViews(Context context){
        // With attachToRoot true, inflate returns this view, so findViewById searches the newly
        // added children.
        numTv = (TextView)LayoutInflater.from(context).inflate(R.layout.layout_reward_view,this,true)
                .findViewById(R.id.num_tv);
    }

    public void startAnimator(int number) {
        // A plus sign is added only to positive numbers, and negative numbers bring their own
        // minus: 5 shows as "+5", 0 as "0" and -3 as "-3".
        String symbol = number > 0 ? "+" : "";
        numTv.setText(symbol + number);
        EnterAndShakeAnimationUtil.startAnimate(this);
    }
}
