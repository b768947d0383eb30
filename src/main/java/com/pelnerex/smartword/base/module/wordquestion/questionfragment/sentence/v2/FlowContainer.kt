/*
 * Places child views left to right and wraps them onto new lines, and centers each line's children
 * vertically on that line. Subclasses supply one view per FlowCell through createCellView, and
 * setFlowCells stores the list and rebuilds the children, so child i matches flowCells[i]. Both
 * onMeasure and onLayout call getAllLines, which decides the line breaks and rewrites each child's
 * left and right margins through modifyViewLayoutParams. onLayout then walks the lines in order,
 * with lastBottomPos carrying each line's bottom edge to the next line.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.v2

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.pelnerex.smartword.R
import kotlin.math.max

abstract class FlowContainer(context: Context?, attrs: AttributeSet?) : ViewGroup(context, attrs) {
    /**
     * Read by child index in getAllLines and modifyViewLayoutParams, so its size must match
     * childCount.
     */
    private var flowCells : List<FlowCell> = ArrayList()

    /**
     * Horizontal gap before every cell in a line except the first, and except a line-break cell.
     */
    protected var dividerPadding: Int = 0
    /**
     * Vertical gap between consecutive lines, added both in onMeasure and in getLineMidPos.
     */
    private var linePadding: Int = 0

    init {
        val ca = context?.obtainStyledAttributes(attrs, R.styleable.FlowContainer);
        // 第0个属性为分隔间距，第1个属性为行间距
        dividerPadding = ca?.getDimension(0, resources.getDimensionPixelSize(R.dimen.px20).toFloat())?.toInt()!!
        linePadding = ca?.getDimension(1, resources.getDimensionPixelSize(R.dimen.px30).toFloat())?.toInt()!!
        ca?.recycle()
    }

    fun setFlowCells(flowCells : List<FlowCell>) {
        this.flowCells = flowCells

        // All existing children are removed, including any views added by other means.
        recreateViews();
    }

    /**
     * Must return a non-null view whose layoutParams are already MarginLayoutParams: addView keeps
     * the view's own params, and the margin casts in measuring and layout depend on that type.
     */
    protected abstract fun createCellView(flowCell: FlowCell) : View?

    private fun recreateViews() {
        removeAllViews()

        flowCells.forEach {
            val v = createCellView(it)
            addView(v)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width is taken from the spec size whatever the mode, so lines wrap against the whole
        // offered width.
        val targetWidth = MeasureSpec.getSize(widthMeasureSpec)

        val childHeightMeasureSpec = heightMeasureSpec

        // Measure all children, so we can tile them later
        (0 until childCount).forEach { childIndex ->
            val child = getChildAt(childIndex);
            // Each child gets the parent's specs with nothing counted as already used, so a child
            // may measure as wide as the whole container.
            measureChildWithMargins(child, widthMeasureSpec, 0, childHeightMeasureSpec, 0)
        }

        val lines = getAllLines(targetWidth)
        var h = 0;

        // Example: line heights 40 and 50 with linePadding 30 give h = 40 + 30 + 50 = 120, before
        // vertical padding is added.
        lines.forEachIndexed { index, line ->
            h += getMaxHeightOfLine(line)
            if (index != lines.size - 1) {
                h += linePadding;
            }
        }
        // With no children there are no lines, so the height is only the vertical padding.
        setMeasuredDimension(targetWidth, (h + paddingTop+paddingBottom))
    }

    /**
     * Greedy wrap: each child joins the current line until its width, including the margin just
     * assigned, would exceed maxWidth, or until its cell is a line break. The line is then closed
     * and the same child is processed again as the first of a new line. Example: with maxWidth
     * 300, dividerPadding 20 and three 100-wide children, the running width is 100, then 220, then
     * 340 > 300, so the third child starts line two with left margin 0.
     */
    private fun getAllLines(maxWidth: Int) : List<List<View>> {
        val hv = ArrayList<List<View>>()
        var view = ArrayList<View>()
        var newLine = true;
        var currentLineWidth = 0;

        var i = 0;
        while (i < childCount) {
            if (newLine) {
                view = ArrayList()
                currentLineWidth = 0;// 换行
            }

            val child = getChildAt(i)
            // view.size is the child's position in the current line, so the first child of a line
            // gets left margin 0; margins are rewritten on every pass.
            val params = modifyViewLayoutParams(child, view.size, flowCells, i, maxWidth)
            child.layoutParams = params

            // The first child of a line is added without a width check, so a child wider than
            // maxWidth still takes a line to itself and the loop keeps advancing.
            if (newLine) {
                currentLineWidth += params.leftMargin + child.measuredWidth + params.rightMargin
                view.add(child)

                // The last child must close the open line here, or that line would never reach the
                // result.
                if (isLastOne(i)) {
                    // 结束
                    hv.add(view);
                    break;
                } else {
                    i ++;
                }
                newLine = false
            } else {
                // Line breaks are only tested for non-first children, so a line-break cell that
                // already starts a line is not split again.
                if (isBreakLineView(currentLineWidth, maxWidth, i, flowCells[i], child)) {
                    hv.add(view);
                    newLine = true
                    // i is not advanced: the same child is read again at the top with newLine set,
                    // and it gets first-in-line margins.
                    continue
                } else {
                    currentLineWidth += params.leftMargin + child.measuredWidth + params.rightMargin
                    view.add(child)

                    if (isLastOne(i)) {
                        // 结束
                        hv.add(view);
                        break;
                    }
                    i ++;
                }
            }
            newLine = false
        }

        return hv;
    }


    private fun isLastOne(currentDataIndex : Int) : Boolean {
        return currentDataIndex == childCount - 1
    }

    /**
     * The width tested includes the margins just set by modifyViewLayoutParams, so dividerPadding
     * counts toward the limit.
     */
    private fun isBreakLineView(currentLineWidth : Int, maxWidth: Int, dataIndex : Int, flowCell: FlowCell, childView : View) : Boolean {
        if (flowCell.isLineBreak()) {
            return true
        }

        val params = childView.layoutParams as MarginLayoutParams;
        return (currentLineWidth + (params.leftMargin + childView.measuredWidth + params.rightMargin)) > maxWidth
    }

    /**
     * 子类可在此修改childView的布局参数（左右边距）
     */
    protected open fun modifyViewLayoutParams(childView: View, lineIndex : Int, flowCells : List<FlowCell>, dataIndex : Int, maxWidth: Int) : MarginLayoutParams {
        // The child's own params object is changed and returned; lineIndex receives the child's
        // position within its line, not a line number.
        val params = childView.layoutParams as MarginLayoutParams;
        params.leftMargin = if (lineIndex !=0 && !flowCells[dataIndex].isLineBreak()) dividerPadding else 0;
        params.rightMargin = 0;
        return params
    }

    /**
     * Bottom edge of the last line laid out; it is reset to paddingTop at each onLayout and
     * advanced by layLine, so lines must be laid in order.
     */
    private var lastBottomPos = 0;
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        println("onLayout:"+measuredWidth.toString() +"," + measuredHeight + "\nl,"+l+"t,"+t+"r,"+r+"b,"+b)
        // 开始layout每一个child
        val lines = getAllLines(r - l)

        lastBottomPos = paddingTop;
        lines.forEachIndexed { index, line ->
            layLine(line, index)
        }
    }

    private fun layLine(line : List<View>, lineIndex : Int) {
        // Example: with paddingTop 10 and a first line of height 40, midPos is 30 and
        // lastBottomPos becomes 50; a second line of height 50 with linePadding 30 gets midPos 50
        // + 30 + 25 = 105.
        val midPos = getLineMidPos(lastBottomPos, line, lineIndex)
        lastBottomPos = midPos + getMaxHeightOfLine(line)/2
        var lastView : View? = null
        line.forEach {
            val newPos = getNextViewPos(it, lastView, midPos);
            it.layout(newPos.left, newPos.top, newPos.right, newPos.bottom)
            // Set only after layout, so the next child is placed from this child's final right
            // edge.
            lastView = it
        }
    }

    /**
     * The left edge is the margin alone, measured from the container's left edge; the top centers
     * the child on midPos.
     */
    private fun firstViewPos(view : View, midPos: Int) : Rect {
        val rect = Rect()
        val lParams = view.layoutParams as MarginLayoutParams;
        rect.left = lParams.leftMargin
        rect.top = midPos - view.measuredHeight/2;
        rect.right = rect.left + view.measuredWidth
        rect.bottom = rect.top + view.measuredHeight
        return rect;
    }

    private fun getNextViewPos(view : View, lastView: View?, midPos: Int) : Rect {
        if (lastView == null) {
            return firstViewPos(view, midPos)
        }

        val rect = Rect()
        // The gap between neighbours is the previous child's right margin plus this child's left
        // margin, which is dividerPadding with the default hook.
        rect.left = lastView.right + (lastView.layoutParams as MarginLayoutParams).rightMargin + (view.layoutParams as MarginLayoutParams).leftMargin
        rect.top = midPos - view.measuredHeight/2;
        rect.right = rect.left + view.measuredWidth
        rect.bottom = rect.top + view.measuredHeight
        return rect;
    }

    private fun getLineMidPos(lastBottom: Int, line : List<View>, lineIndex: Int) : Int {
        // The first line has no linePadding above it, which matches the height sum in onMeasure.
        if (lineIndex == 0) {
            return lastBottom + getMaxHeightOfLine(line)/2
        } else {
            return lastBottom + linePadding + getMaxHeightOfLine(line)/2;
        }
    }

    private fun getMaxHeightOfLine(line : List<View>) : Int {
        var h = 0;
        line.forEach {
            h = max(h, it.measuredHeight)
        }
        return h
    }
}
