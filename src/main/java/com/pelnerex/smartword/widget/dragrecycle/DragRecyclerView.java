/*
 * Rows reveal an extra part when swiped left. Each row is an ItemView: a ViewGroup that lays its
 * extra view just past its right edge and scrolls its own content horizontally, so scrollX 0 means
 * closed and scrollX equal to the extra width means open. The list keeps a single openedItem. Rows
 * report to it through onItemOpened and onItemClosed, and the list closes that row on a touch
 * outside it or when the list starts being dragged. Adapter closes every row on bind, because a
 * recycled view keeps its scroll offset.
 */
package com.pelnerex.smartword.widget.dragrecycle;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

/**
 * A RecyclerView whose rows can be dragged to the left to uncover an extra part (row actions)
 * lying to the right of the row's main view. At most one row is open: touching another row or
 * scrolling the list closes it, and so does a tap on the open row's main view. Use it with a
 * DragRecyclerView.Adapter, whose ViewHolders build their rows from a main and an extra layout.
 */
public class DragRecyclerView extends RecyclerView {

    /**
     * Set by onItemOpened and cleared by onItemClosed or closeOpenedItem, so at most one row is
     * recorded at a time.
     */
    @Nullable
    private ItemView openedItem;

    public DragRecyclerView(Context context) {
        super(context);
    }

    public DragRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DragRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Returning true on DOWN keeps this event, and the rest of the gesture, away from the
        // child rows.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN && openedItem != null && !isTouchInside(openedItem, e)) {
            // A touch outside the open row only closes it.
            closeOpenedItem(true);
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only the start of a user drag closes the row; settling and idle states leave it as it
        // is.
        if (state == SCROLL_STATE_DRAGGING) {
            closeOpenedItem(true);
        }
    }

    private boolean isTouchInside(View child, MotionEvent e) {
        Rect rect = new Rect();
        // getHitRect gives the child's bounds in this list's coordinates, the same space as the
        // event's getX and getY here, so the two can be compared directly.
        child.getHitRect(rect);
        return rect.contains((int) e.getX(), (int) e.getY());
    }

    private void closeOpenedItem(boolean animate) {
        if (openedItem != null) {
            // The field is cleared before close runs, so the onItemClosed callback it triggers
            // finds nothing left to clear, and the row is forgotten even while its slide back is
            // still animating.
            ItemView item = openedItem;
            openedItem = null;
            item.close(animate);
        }
    }

    private void onItemOpened(ItemView item) {
        // Closing the previous row calls onItemClosed with that row, which clears the field before
        // the new row is recorded on the next line.
        if (openedItem != null && openedItem != item) {
            openedItem.close(true);
        }
        openedItem = item;
    }

    private void onItemClosed(ItemView item) {
        // Only the recorded row clears the field; closing another row, as every bind does, leaves
        // the open one recorded.
        if (openedItem == item) {
            openedItem = null;
        }
    }

    /**
     * Adapter of a DragRecyclerView: rows are created with the list as parent, and every bind
     * shows the row closed.
     *
     * @param <VH> row holder
     */
    public abstract static class Adapter<VH extends DragRecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

        /**
         * @throws ClassCastException when the adapter is set on another kind of list
         */
        @Override
        public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView passes itself as the parent, so the cast holds whenever this adapter is
            // set on a DragRecyclerView.
            return onCreateViewHolder((DragRecyclerView) parent, viewType);
        }

        public abstract VH onCreateViewHolder(DragRecyclerView parent, int viewType);

        /**
         * Subclasses call super first: a recycled row may still be open.
         */
        @Override
        public void onBindViewHolder(VH holder, int position) {
            // Jumps back to scrollX 0 without animation and, if this row was the recorded open
            // one, clears it through onItemClosed.
            holder.itemView.close(false);
        }
    }

    /**
     * Holder of a row built from a main layout and an extra layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The row: the main view with the extra part to its right.
         */
        public final ItemView itemView;

        public ViewHolder(DragRecyclerView dragRecyclerView, @LayoutRes int mainViewResourceId, @LayoutRes int extraDataViewResourceId) {
            super(new ItemView(dragRecyclerView.getContext(), mainViewResourceId, extraDataViewResourceId));
            itemView = (ItemView) super.itemView;
            // Full list width, with the height taken from the row's content.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }

        /**
         * Called on a tap on the main view while no row is open; a tap while a row is open only
         * closes it.
         */
        public void setOnMainViewClickOutListener(View.OnClickListener listener) {
            itemView.setOnMainViewClickOutListener(listener);
        }
    }

    /**
     * A row: the main view fills the width, the extra part lies beyond its right edge and is
     * uncovered by dragging the row to the left (the row scrolls horizontally).
     */
    public static class ItemView extends ViewGroup {
        /**
         * Length in milliseconds of the animated open and close slides.
         */
        private static final int ANIMATION_DURATION = 250;

        private final View mainView;
        private final View extraView;
        private final OverScroller scroller;
        private final int touchSlop;
        private final int minFlingVelocity;
        @Nullable
        private VelocityTracker velocityTracker;
        @Nullable
        private View.OnClickListener onMainViewClickOutListener;
        private float downX;
        private float downY;
        private int downScrollX;
        private boolean isDragging;

        ItemView(Context context, @LayoutRes int mainViewResourceId, @LayoutRes int extraDataViewResourceId) {
            super(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            mainView = inflater.inflate(mainViewResourceId, this, false);
            extraView = inflater.inflate(extraDataViewResourceId, this, false);
            addView(mainView);
            addView(extraView);
            scroller = new OverScroller(context);
            ViewConfiguration configuration = ViewConfiguration.get(context);
            touchSlop = configuration.getScaledTouchSlop();
            // Four times the system minimum, so only clearly quick swipes are decided by direction
            // in settle; with a minimum of 50 px/s the threshold is 200 px/s.
            minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;

            mainView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DragRecyclerView list = getList();
                    // A tap counts as a close while this row is partly or fully shifted, or while
                    // any row in the list is open. Only otherwise does the click listener run.
                    if (getScrollX() != 0 || (list != null && list.openedItem != null)) {
                        if (list != null) {
                            // Closes whichever row is recorded open, then this row as well, in
                            // case this row is shifted without being recorded.
                            list.closeOpenedItem(true);
                        }
                        close(true);
                        return;
                    }
                    if (onMainViewClickOutListener != null) {
                        onMainViewClickOutListener.onClick(v);
                    }
                }
            });
        }

        void setOnMainViewClickOutListener(@Nullable View.OnClickListener listener) {
            this.onMainViewClickOutListener = listener;
        }

        /**
         * Covers the extra part again.
         *
         * @param animate slide back instead of jumping
         */
        public void close(boolean animate) {
            // Calling this on a closed row is harmless: scrollToPosition just scrolls to 0 where
            // it already is.
            scrollToPosition(0, animate);
            DragRecyclerView list = getList();
            if (list != null) {
                list.onItemClosed(this);
            }
        }

        private void open() {
            // The target is the extra part's measured width, so the row must have been measured;
            // settle only runs after shouldStartDrag has found that width above 0.
            scrollToPosition(getExtraWidth(), true);
            DragRecyclerView list = getList();
            if (list != null) {
                list.onItemOpened(this);
            }
        }

        private void scrollToPosition(int x, boolean animate) {
            // Stops any running slide, so a new target always starts from the current scrollX; at
            // scrollX 30, closing slides by -30 over 250 ms.
            scroller.forceFinished(true);
            if (animate && x != getScrollX()) {
                scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, ANIMATION_DURATION);
                // Starts the frame loop that computeScroll continues until the scroller finishes.
                postInvalidateOnAnimation();
            } else {
                scrollTo(x, 0);
            }
        }

        private int getExtraWidth() {
            return extraView.getMeasuredWidth();
        }

        @Nullable
        private DragRecyclerView getList() {
            // Null while detached or when the row is not in a DragRecyclerView; callers then skip
            // the open-row bookkeeping.
            return getParent() instanceof DragRecyclerView ? (DragRecyclerView) getParent() : null;
        }

        @Override
        public void computeScroll() {
            // Each frame moves to the scroller's current position and asks for another frame until
            // the slide ends.
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), 0);
                postInvalidateOnAnimation();
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            LayoutParams mainParams = mainView.getLayoutParams();
            // The main view's height follows its own layout params within the height spec the list
            // gives.
            int mainHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0, mainParams.height);
            mainView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), mainHeightSpec);
            int height = mainView.getMeasuredHeight();

            LayoutParams extraParams = extraView.getLayoutParams();
            // A fixed width in the extra layout is used exactly, while wrap_content or
            // match_parent get at most the row width: 80 px stays 80, and wrap_content in a 1080
            // px row gets up to 1080.
            int extraWidthSpec = extraParams.width >= 0
                    ? MeasureSpec.makeMeasureSpec(extraParams.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            // Forced to the main view's height so the extra part lines up with the row.
            extraView.measure(extraWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            int height = b - t;
            mainView.layout(0, 0, width, height);
            // The extra view occupies x from width to width plus its own width, so it is only seen
            // when scrollX is above 0.
            extraView.layout(width, 0, width + extraView.getMeasuredWidth(), height);
            // If the extra part got narrower, the scroll is clamped so no empty gap shows: scrollX
            // 120 with a new width of 80 becomes 80.
            if (getScrollX() > getExtraWidth()) {
                scrollTo(getExtraWidth(), 0);
            }
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // The start point is recorded here because a child, such as the clickable main
                    // view, may take the DOWN so that onTouchEvent never sees it. Returning false
                    // leaves the DOWN with that child.
                    startTouch(ev);
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (shouldStartDrag(ev)) {
                        isDragging = true;
                        // Once a horizontal move passes the slop, returning true takes the gesture
                        // from the children, which receive CANCEL. Disallowing the parent's
                        // intercept keeps the list from turning it into a vertical scroll.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // Every event is added to the tracker, including UP, so settle sees the final speed;
            // for DOWN, startTouch resets the tracker right after and adds the event again.
            trackVelocity(ev);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startTouch(ev);
                    // Returning true when no child took the DOWN keeps the later events of the
                    // gesture coming here.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!isDragging && shouldStartDrag(ev)) {
                        isDragging = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    if (isDragging) {
                        // scrollX grows by as much as the finger moves left from where it went
                        // down, clamped between 0 and the extra width. With downScrollX 0, downX
                        // 500 and the finger at 440, scrollX becomes 60. At 250 it would be 250,
                        // clamped to an extra width of 200.
                        int x = downScrollX + (int) (downX - ev.getX());
                        scrollTo(Math.max(0, Math.min(getExtraWidth(), x)), 0);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (isDragging) {
                        // Only a real drag settles the row; a tap leaves its position unchanged.
                        settle();
                    }
                    isDragging = false;
                    recycleVelocityTracker();
                    return true;
                default:
                    return true;
            }
        }

        private void startTouch(MotionEvent ev) {
            scroller.forceFinished(true);
            downX = ev.getX();
            downY = ev.getY();
            downScrollX = getScrollX();
            isDragging = false;
            recycleVelocityTracker();
            trackVelocity(ev);
        }

        private boolean shouldStartDrag(MotionEvent ev) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            // A drag needs something to uncover, a move beyond the slop, and more horizontal than
            // vertical movement. With a slop of 16, dx -20 and dy 5 starts a drag, while dx -20
            // and dy 25 does not, which leaves the list free to scroll.
            return getExtraWidth() > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy);
        }

        /**
         * After a drag: a quick swipe opens or closes by its direction, otherwise the row opens
         * when more than half of the extra part is uncovered.
         */
        private void settle() {
            float velocity = 0;
            if (velocityTracker != null) {
                // Units of 1000 give pixels per second, the same unit as minFlingVelocity; a
                // negative X velocity means the finger moved left.
                velocityTracker.computeCurrentVelocity(1000);
                velocity = velocityTracker.getXVelocity();
            }
            boolean open;
            // With a threshold of 200, a velocity of -900 opens the row whatever its position. At
            // -100, a scrollX of 70 out of an extra width of 120 opens it, since 70 is more than
            // 60.
            if (Math.abs(velocity) > minFlingVelocity) {
                open = velocity < 0;
            } else {
                open = getScrollX() > getExtraWidth() / 2;
            }
            if (open) {
                open();
            } else {
                close(true);
            }
        }

        private void trackVelocity(MotionEvent ev) {
            // The tracker is obtained lazily, then released on UP or CANCEL and replaced on each
            // new DOWN.
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(ev);
        }

        private void recycleVelocityTracker() {
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
        }
    }
}
