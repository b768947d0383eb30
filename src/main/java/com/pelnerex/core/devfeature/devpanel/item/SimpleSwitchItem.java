/*
 * A row with a title and a switch whose on/off state is owned by a SwitchClickListener rather than
 * by the view. The switch is set from the listener's state when built, and a tap anywhere on the
 * row flips the state in the listener and then reads it back to redraw the switch. The listener
 * must be non-null, since the constructor already queries it.
 */
package com.pelnerex.core.devfeature.devpanel.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnerex.core.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * 开关按钮
 */
public class SimpleSwitchItem extends LinearLayout {
    private Context context;
    private View view;
    private SwitchButton switchBtn;
    private TextView titleView;

    private SwitchClickListener switchClickListener;

    /**
     * 开关按钮下方的接口列表Item
     *
     * @param context
     * @param title
     */
    public SimpleSwitchItem(Context context,
                            String title,
                            SwitchClickListener switchClickListener) {
        super(context);
        this.context = context;
        this.switchClickListener = switchClickListener;
        findViews();
        initView(title);
    }

    private void findViews() {
        view = LayoutInflater.from(context).inflate(R.layout.item_simple_switcher, this, true);
        switchBtn = view.findViewById(R.id.switch_btn);
        titleView = view.findViewById(R.id.title_tv);
    }

    private void initView(String title) {
        initTitleView(title);
        // The first refresh uses the immediate no-event setter so building the row neither
        // animates the switch nor fires its change event; refreshes after a tap use setChecked.
        refreshSwitcherState(true);
        initSwitchBtn();
    }

    private void initTitleView(String title) {
        titleView.setText(title);
    }

    private void refreshSwitcherState(boolean isRefreshImmediately) {
        if (!isRefreshImmediately) {
            switchBtn.setChecked(switchClickListener.getMockState());
        } else {
            switchBtn.setCheckedImmediatelyNoEvent(switchClickListener.getMockState());
        }
    }

    /**
     * 点击开关按钮之后执行的动作
     */
    private void initSwitchBtn() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The switch then shows the value read back from the listener, not the negated
                // value, so it matches what the listener actually kept.
                switchClickListener.setMockState(!switchClickListener.getMockState());
                refreshSwitcherState(false);
            }
        });
    }

    /**
     * 开关按钮的点击事件；
     */
    public interface SwitchClickListener {
        void setMockState(boolean newState);

        boolean getMockState();
    }
}
