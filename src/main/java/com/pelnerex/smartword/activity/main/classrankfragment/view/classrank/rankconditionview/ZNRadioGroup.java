/*
 * A LinearLayout that acts as a radio group in which every TextView child is a selectable member.
 * A click records the child's index and marks that child selected with the optional selected
 * background, gives the other members the normal background, then passes the child's id to the
 * listener. drawSelectById marks a member by id without calling the listener, which is how the
 * controllers show the initial choice. Both background resources come from the ZNRadioGroup
 * styleable attributes.
 */
package com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.rankconditionview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnerex.smartword.R;

public class ZNRadioGroup extends LinearLayout implements View.OnClickListener {
    ZNOnCheckChangeListener onCheckedChangeListener;
    /**
     * A value of -1 means no member is selected or no background was given; refreshForSelected
     * changes backgrounds only for resource ids above 0.
     */
    private int bgSelectedIndex = -1;
    private int bgNormalResID = -1;
    private int bgSelectedResID = -1;

    public ZNRadioGroup(Context context) {
        super(context);
        init();
    }

    public ZNRadioGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            int attributeCount = attrs.getAttributeCount();
            for (int i = 0; i < attributeCount; i ++){
                Log.e("temp1", "attrName = " + attrs.getAttributeName(i) + " , attrVal = " + attrs.getAttributeValue(i));
            }
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZNRadioGroup);
        // Indexes 0 and 1 are the first two attributes of the ZNRadioGroup styleable, read as the
        // normal and the selected background.
        bgNormalResID = typedArray.getResourceId(0, -1);
        bgSelectedResID = typedArray.getResourceId(1, -1);
        Log.e("temp1", "bgNormalResID = " + bgNormalResID + " , bgSelectedResID = " + bgSelectedResID);
        typedArray.recycle();
        init();
    }


    /**
     * 监听点击事件
     */
    public void setOnCheckedChangeListener(ZNOnCheckChangeListener listener) {
        onCheckedChangeListener = listener;
        // Walking the children again here reaches those added after the constructor, such as
        // children inflated from XML, which init could not see.
        setOnClickListener();
    }

    /**
     * 处理初始化
     */
    private void init() {
        // bgSelectedIndex starts at -1, which matches no child index, so any children present at
        // this point are drawn unselected.
        drawSelectById(-1);
        setOnClickListener();
    }

    /**
     * 给每个子View设置监听
     */
    private void setOnClickListener() {
        for (int i = 0; i < this.getChildCount(); i++) {
            View childView = this.getChildAt(i);
            if (isRadioButton(childView)) {
                childView.setOnClickListener(this);
            }
        }
    }

    @CallSuper
    protected  void refreshForSelected(){
        for (int i = 0; i < this.getChildCount(); i++) {
            View childView = this.getChildAt(i);
            if (isRadioButton(childView)) {
                // Selection is tracked by child position, not by id, so adding or removing a child
                // before the selected one shifts which child is marked.
                if (i == bgSelectedIndex) {
                    childView.setSelected(true);
                    if(bgSelectedResID > 0) {
                        childView.setBackgroundResource(bgSelectedResID);
                    }
                } else {
                    childView.setSelected(false);
                    if(bgNormalResID > 0){
                        childView.setBackgroundResource(bgNormalResID);
                    }
                }
            }
        }
    }

    /**
     * 选中 resId 的View
     */
    @SuppressWarnings("ConstantConditions")
    public void drawSelectById(int resId) {
        for (int i = 0; i < this.getChildCount(); i++) {
            View childView = this.getChildAt(i);
            if (isRadioButton(childView)) {
                int childId = childView.getId();
                // If no member has resId, bgSelectedIndex keeps its old value and the old member
                // stays marked; if several members share the id, the last one wins.
                if (childId == resId) {
                    bgSelectedIndex = i;
                }
            }
        }

        refreshForSelected();
    }

    /**
     * 判断此View 是不是 RadioButton
     */
    private boolean isRadioButton(View child) {
        // Any TextView counts, so Button children, being TextViews, are members too, while other
        // views are skipped.
        if (!(child instanceof TextView)) {
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // The listener fires on every click, even on the member already selected, so a repeat tap
        // still stores the same condition and reloads.
        bgSelectedIndex = this.indexOfChild(v);
        refreshForSelected();
        // Clicks made before a listener is set only update the drawing.
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, v.getId());
        }
    }
}
