/*
 * Wraps a RecyclerView and a shadow view, both inflated from custom_shadow_recycler_view. The
 * shadow's height comes from a styled attribute. A scroll listener fades the shadow out while the
 * last item scrolls into view and hides it at the bottom of the list. The listener reads the
 * layoutManager and adapter fields, so callers must call setLayoutManager and setAdapter through
 * this class before the first scroll. Setting them straight on getList() leaves these fields null.
 */
package com.pelnerex.smartword.widget.shadowrecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelnerex.core.util.MathUtil;
import com.pelnerex.core.util.RecyclerViewUtils;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.purejava.util.log.Sniffer;

/**
 * 一个带阴影效果的RecyclerView
 */

public class ShadowRecyclerView extends FrameLayout {

    private RecyclerView.Adapter adapter;
    private LinearLayoutManager layoutManager;
    private RecyclerView list;
    private View shadow;
    /**
     * Stays 0 when the view is built without attributes, because initAttributes then returns early
     * and findViews applies this value as is.
     */
    private int shadowHeight;
    private Context context;

    public ShadowRecyclerView(Context context) {
        this(context, null);
    }

    public ShadowRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read before initView, because findViews copies shadowHeight into the
        // shadow's layout params.
        initAttributes(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs == null) return;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShadowRecyclerView, defStyleAttr, 0);
        // Reads the first attribute of the styleable by index. When that attribute is not set, the
        // fallback is 120 pixels.
        shadowHeight = typedArray.getDimensionPixelSize(0, 120);
        typedArray.recycle();
    }

    private void initView(Context context) {
        this.context = context;

        findViews(context);
        bindShadowAction();
    }

    private void findViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.custom_shadow_recycler_view, this, true);
        list = (RecyclerView) findViewById(R.id.list);
        shadow = findViewById(R.id.shadow);

        // Overrides whatever height the inflated layout gave the shadow.
        ViewGroup.LayoutParams p = shadow.getLayoutParams();
        p.height = shadowHeight;
        shadow.setLayoutParams(p);
    }

    private void bindShadowAction() {
        RecyclerViewUtils.addOnScrollListener(list, new RecyclerViewUtils.OnScrollListener() {

            // These fields belong to the one listener object, so they persist across scroll
            // callbacks for this view.
            int hideStart = 0;       //滚动到隐藏的开始位置
            int hideDistance = 0;    //隐藏的过程的距离
            boolean hasInitHideParam = false;
            int itemSize = -1;
            boolean isNeedShowShadow = true;
            boolean isChecked = false;

            @Override
            public void onScrolled(RecyclerView recyclerView, int x, int y, int ox, int oy) {
                checkNeedShowShadow();
                initItemSize();
                // Counts the last item that is at least partly visible, so fading starts as soon
                // as the final item peeks in.
                int lastCompletelyVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // itemSize is cached on the first scroll, so items added later do not move this
                // threshold. The fade parameters are captured only once.
                if (lastCompletelyVisibleItemPosition >= itemSize - 1 && !hasInitHideParam) {
                    hasInitHideParam = true;
                    View lastView = layoutManager.findViewByPosition(lastCompletelyVisibleItemPosition);
                    // 全局变量
                    hideStart = y;
                    // The fade distance is the full measured height of the last item. The shadow
                    // reaches its end value after scrolling that many pixels past hideStart.
                    hideDistance = lastView.getMeasuredHeight();
                }
                if (isNeedShowShadow && hasInitHideParam) {
                    Sniffer.get().debug("", "y = " + y + ", hideStart = " + hideStart + ", hideDistance = " + hideDistance
                    + "\n getRatio() = " + getRatio(y - hideStart, hideDistance));
                    // When the list cannot scroll further down, the shadow is forced fully
                    // transparent, whatever the ratio says.
                    if (!list.canScrollVertically(1)) {
                        shadow.setAlpha(0);
                    } else {
                        shadow.setAlpha(1 - getRatio(y - hideStart, hideDistance));
                    }
                }
            }

            private void initItemSize() {
                if (itemSize < 0) itemSize = adapter.getItemCount();
            }

            private float getRatio(int num, int total) {
                // Multiplying by 1f forces float division: 100 / 200 gives 0.5 here instead of
                // integer 0. The result then goes through MathUtil.getValid with bounds 1 and 0.
                return MathUtil.getValid(1f * num / total, 1, 0);
            }

            private void checkNeedShowShadow() {
                // Runs only on the first scroll callback. If every item already fit on screen at
                // that point, the shadow is hidden and this listener never raises its alpha again.
                if (isChecked) return;
                isChecked = true;
                if (layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    isNeedShowShadow = false;
                    shadow.setAlpha(0);
                }

            }
        });
    }


    public void setLayoutManager(LinearLayoutManager linearLayoutManager) {
        this.layoutManager = linearLayoutManager;
        list.setLayoutManager(linearLayoutManager);
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        list.setAdapter(adapter);
    }

    public RecyclerView getList() {
        return list;
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        // An index of -1 appends the decoration after any existing ones.
        list.addItemDecoration(itemDecoration, -1);
    }

    public RecyclerView.ItemAnimator getItemAnimator() {
        return list.getItemAnimator();
    }
}
