/*
 * A debug overlay that, once switched on, draws a coordinate grid over the whole view with
 * crosshairs, coordinates and gap lengths for tracked touch points. It does not read touches
 * itself: a caller forwards each MotionEvent to setTouchEvent, which binds pointer ids to the
 * first two IdPoint slots, updates their positions and redraws. The overlay flag isAxisLaunch is
 * shared by two switches: holding five or more fingers flips it, and a PathIdentify callback sets
 * or clears it on OPEN_RULER or CLOSE_RULER. On a recognised gesture it also keeps the matched
 * path visible for two seconds and toasts the match rate.
 */
package com.pelnerex.smartword.base.module.devfeature.axiscanvas;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Handler;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelnerex.core.model.SafeArrayList;
import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.base.module.devfeature.axiscanvas.pathidentify.PathIdentify;
import com.saltedfishcaptain.flog.FLog;

import java.util.ArrayList;
import java.util.Collections;

import org.jetbrains.annotations.NotNull;

/**
 * 该View是一个测试View
 * 只处理Canvas上的坐标线和触摸点绘制
 */
public class AxisCanvasView extends View {

    // 五个像素一条线
    public static final int AXIS_5_PX_COLOR = R.color.axis_5px_color;
    public static final int AXIS_LINE_5_PX_WIDTH = 1;
    public static final int AXIS_LINE_5_PX_DISTANCE = 5;

    // 二十五个像素一条线
    public static final int AXIS_25_PX_COLOR = R.color.axis_25px_color;
    public static final int AXIS_LINE_25_PX_WIDTH = 5;
    public static final int AXIS_LINE_25_PX_DISTANCE = 25;
    public static final int AXIS_NUM_25_PX_COLOR = R.color.axis_num_25px_color;
    public static final int AXIS_NUM_25_PX_TEXT_SIZE = 12;

    // 一百个像素一条线
    public static final int AXIS_100_PX_COLOR = R.color.axis_100px_color;
    public static final int AXIS_LINE_100_PX_WIDTH = 25;
    public static final int AXIS_LINE_100_PX_DISTANCE = 100;
    public static final int AXIS_NUM_100_PX_COLOR = R.color.axis_num_100px_color;
    public static final int AXIS_NUM_100_PX_TEXT_SIZE = 18;

    // 触摸的点线, 以及点线坐标位置
    public static final int TOUCH_AXIS_LINE_COLOR = R.color.touch_axis_line_color;
    public static final int TOUCH_AXIS_LINE_WIDTH = 1;
    public static final int TOUCH_AXIS_NUM_COLOR = R.color.touch_axis_num_color;
    public static final int TOUCH_AXIS_NUM_TEXT_SIZE = 18;

    /**
     * The drawn area always starts at the origin (0,0); only endX and endY change, being set to
     * the measured size in onMeasure.
     */
    private int startX = 0;
    private int startY = 0;

    private int endX = 0;
    private int endY = 0;

    private Paint axisPaint5px;
    private Paint axisPaint25px;
    private Paint axisPaint100px;
    private Paint touchAxisPaint;
    private Paint pathPaint;

    private Paint axisNum25px;
    private Paint axisNum100px;
    private Paint touchAxisNumPaint;

    private Handler handler;

    private PathIdentify pathIdentify;
    private Path path;

    /**
     * Ten slots, each free while its id is -1. Touch binding only ever uses the first two, but
     * drawing walks all ten.
     */
    private ArrayList<IdPoint> touchPoints = new SafeArrayList<>();

    /**
     * Gates all drawing in onDraw and is flipped both by the five-finger switch and by path
     * recognition.
     */
    private boolean isAxisLaunch = false;
    private boolean isShowPath = false;

    private Bitmap testBitmap = null;

    /**
     * Time of the last five-finger toggle, used to keep toggles at least MIN_MODE_SWITCH_GAP ms
     * apart.
     */
    private long lastModeSwitchTime = 0;
    private static final long MIN_MODE_SWITCH_GAP = 1000;
    private static final long SHOW_PATH_DURATION = 2000;

    public AxisCanvasView(Context context) {
        this(context, null);
    }

    public AxisCanvasView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AxisCanvasView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * initPaint must run before initPathIdentify, because pathPaint is handed to the PathIdentify
     * constructor and would still be null otherwise.
     */
    private void init() {
        initPaint();
        initTouchPoints();
        initPathIdentify();
    }

    private void initPaint() {
        axisPaint5px = new Paint();
        axisPaint5px.setStyle(Paint.Style.STROKE);
        axisPaint5px.setStrokeCap(Paint.Cap.BUTT);
        axisPaint5px.setStrokeWidth(AXIS_LINE_5_PX_WIDTH);
        axisPaint5px.setColor(getColor(AXIS_5_PX_COLOR));

        // Copying axisPaint5px carries over the STROKE style and BUTT cap, so each derived paint
        // only overrides width and colour.
        axisPaint25px = new Paint(axisPaint5px);
        axisPaint25px.setStrokeWidth(AXIS_LINE_25_PX_WIDTH);
        axisPaint25px.setColor(getColor(AXIS_25_PX_COLOR));

        axisPaint100px = new Paint(axisPaint5px);
        axisPaint100px.setStrokeWidth(AXIS_LINE_100_PX_WIDTH);
        axisPaint100px.setColor(getColor(AXIS_100_PX_COLOR));

        touchAxisPaint = new Paint(axisPaint5px);
        touchAxisPaint.setStrokeWidth(TOUCH_AXIS_LINE_WIDTH);
        touchAxisPaint.setColor(getColor(TOUCH_AXIS_LINE_COLOR));

        pathPaint = new Paint(axisPaint5px);
        // A 120 px wide stroke, coloured with the 100 px number colour; PathIdentify receives this
        // same paint.
        pathPaint.setStrokeWidth(120);
        pathPaint.setColor(getColor(AXIS_NUM_100_PX_COLOR));

        axisNum25px = new Paint();
        axisNum25px.setAntiAlias(true);
        axisNum25px.setColor(getColor(AXIS_NUM_25_PX_COLOR));
        axisNum25px.setTextSize(AXIS_NUM_25_PX_TEXT_SIZE);

        axisNum100px = new Paint(axisNum25px);
        axisNum100px.setColor(getColor(AXIS_NUM_100_PX_COLOR));
        axisNum100px.setTextSize(AXIS_NUM_100_PX_TEXT_SIZE);

        touchAxisNumPaint = new Paint(axisNum25px);
        touchAxisNumPaint.setColor(getColor(TOUCH_AXIS_NUM_COLOR));
        touchAxisNumPaint.setTextSize(TOUCH_AXIS_NUM_TEXT_SIZE);
    }

    private void initTouchPoints() {
        // 初始化10个记录点, 初始时没有绑定ID
        for (int n = 0; n < 10; ++n) {
            touchPoints.add(new IdPoint());
        }
    }

    private void initPathIdentify() {
        // The callback reports a recognised action to onIdentifySuccess; draw stores the supplied
        // bitmap and requests a redraw.
        pathIdentify = new PathIdentify(new PathIdentify.PathCallback() {
            @Override
            public void action(PathIdentify.Action action, Path path, float matchRate) {
                onIdentifySuccess(action, path, matchRate);
            }

            @Override
            public void draw(Bitmap bitmap) {
                testBitmap = bitmap;
                invalidate();
            }
        }, pathPaint, getContext());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        endX = getMeasuredWidth();
        endY = getMeasuredHeight();

        // With startX and startY fixed at 0 this passes the full measured width and height.
        pathIdentify.setCanvasSize(endX - startX, endY - startY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 若未开启, 不绘制
        if (!isAxisLaunch) {
            return;
        }

        // 否则画坐标线
        drawSimpleFixedAxis(canvas);
        drawTouchAxises(canvas);
    }

    // 绘制固定坐标线
    private void drawFixedAxis(Canvas canvas) {
        // 先画5px的线
        drawAxises(canvas, startX, endX, startY, endY, AXIS_LINE_5_PX_DISTANCE, axisPaint5px, null);

        // 再画25px
        drawAxises(canvas, startX, endX, startY, endY, AXIS_LINE_25_PX_DISTANCE, axisPaint25px, axisNum25px);

        // 离得足够远才画100px的线
        if (Math.abs(startX - endX) > 500 || Math.abs(startY - endY) > 500)
            drawAxises(canvas, startX, endX, startY, endY, AXIS_LINE_100_PX_DISTANCE, axisPaint100px, axisNum100px);
    }

    // 绘制必要的固定坐标线
    private void drawSimpleFixedAxis(Canvas canvas) {
        // A single 50 px grid with thin lines and 12 px labels. The labels are grid indices, not
        // pixel values: label 3 sits just below y = 150.
        drawAxises(canvas, startX, endX, startY, endY, 50, axisPaint5px, axisNum25px);
    }

    private void drawTouchAxises(Canvas canvas) {
        // 画出每个点的点线
        for (Point point : touchPoints) {
            drawTouchAxis(canvas, point);
            drawTouchPosition(canvas, point);
        }

        // 画出两点的距离绘制
        drawTouchAxisDistance(canvas, touchPoints);
    }

    // 绘制指定点线
    private void drawTouchAxis(Canvas canvas, Point point) {
        // Points lying on an edge of the area get no crosshair; a never-used slot at (0,0) lands
        // here because startX is 0.
        if (point.x == startX
                || point.x == endX) {
            // 这些边线会重叠,这些边线不画
        } else if (point.y == startY
                || point.y == endY) {
            // 这些边线会重叠,这些边线不画

        } else {
            // 这些线需要画出
            drawHorizontalAxis(canvas, startX, endX, point.y, touchAxisPaint, touchAxisNumPaint);
            drawVerticalAxis(canvas, startY, endY, point.x, touchAxisPaint, touchAxisNumPaint);
        }
    }

    // 绘制触摸点两点之间的距离
    private void drawTouchAxisDistance(Canvas canvas, ArrayList<? extends Point> points) {
        // 分别把触摸点横坐标和纵坐标整理出来
        ArrayList<Integer> pointXs = new ArrayList<>();
        ArrayList<Integer> pointYs = new ArrayList<>();

        // Zero coordinates are dropped so never-used slots add nothing, which also drops a real
        // touch at exactly x = 0 or y = 0.
        for (Point p : points) {
            if (p.x != 0)
                pointXs.add(p.x);
            if (p.y != 0)
                pointYs.add(p.y);
        }

        // 排序
        Collections.sort(pointXs);
        Collections.sort(pointYs);

        // 左上角画两个距离
        {
            // Y轴文字大小
            int textYSize = (int) touchAxisNumPaint.getTextSize();

            // 先画横向两点之间距离
            for (int n = 0; n < pointXs.size() - 1; ++n) {
                int firstX = pointXs.get(n);
                int lastX = pointXs.get(n + 1);

                int distance = lastX - firstX; // 差距
                // 如果差距大于10的话, 才画线
                if (distance > 10) {
                    int lineY = 40; // 显示在屏幕上的距离

                    int lineStartX = firstX + 5; // 画线位置
                    int lineEndX = lastX - 5; // 画线位置

                    canvas.drawLine(lineStartX, lineY, lineEndX, lineY, touchAxisPaint);

                }
                canvas.drawText(distance + "", firstX + distance / 2, 40 + textYSize, touchAxisNumPaint);
            }

            // 画纵列两点之间距离
            for (int n = 0; n < pointYs.size() - 1; ++n) {
                int firstY = pointYs.get(n);
                int lastY = pointYs.get(n + 1);

                int distance = lastY - firstY; // 差距
                // 如果差距大于10的话, 才画线
                if (distance > 10) {
                    int lineX = 40; // 显示在屏幕上的距离

                    int lineStartY = firstY + 5; // 画线位置
                    int lineEndY = lastY - 5; // 画线位置

                    canvas.drawLine(lineX, lineStartY, lineX, lineEndY, touchAxisPaint);

                }
                canvas.drawText(distance + "", 40, firstY + distance / 2 + textYSize, touchAxisNumPaint);
            }
        }
    }

    private void drawHorizontalAxis(Canvas canvas,
                                    int startX, int endX, int positionY,
                                    @NotNull Paint axisPaint, @NotNull Paint textPaint) {
        // 上坐标指示空间
        int positionOffset = (int) axisPaint.getStrokeWidth() / 2 + 1;
        // 这是Y轴
        // 文字大小
        int textSize = (int) textPaint.getTextSize();

        // 这个点Y轴文字内容
        String inputText = positionY + "";
        // 绘制文字
        canvas.drawText(inputText, startX, positionY + positionOffset + textSize, textPaint);

        // 画线
        canvas.drawLine(startX, positionY, endX, positionY, axisPaint);
    }

    private void drawVerticalAxis(Canvas canvas,
                                  int startY, int endY, int positionX,
                                  @NotNull Paint axisPaint, @NotNull Paint textPaint) {
        // 左坐标指示空间
        int positionOffset = (int) axisPaint.getStrokeWidth() / 2 + 1;

        // 这是X轴
        // 文字大小
        int textSize = (int) textPaint.getTextSize();

        // 这个点X轴文字内容
        String inputText = positionX + "";
        // 绘制文字
        canvas.drawText(inputText, positionX + positionOffset, textSize + startY, textPaint);

        // 画线
        canvas.drawLine(positionX, startY, positionX, endY, axisPaint);
    }

    // 绘制触摸点
    private void drawTouchPosition(Canvas canvas, Point point) {
        // Translating to the point lets the corner marks be drawn around the origin; restore
        // undoes both the translate and the four rotations.
        canvas.save();
        canvas.translate(point.x, point.y);

        // 画四次, 画四个角
        for (int n = 0; n < 4; ++n) {
            canvas.drawLine(-15, -5, -5, -5, touchAxisPaint);
            canvas.drawLine(-5, -15, -5, -5, touchAxisPaint);

            canvas.rotate(90);
        }

        canvas.restore();
    }

    // 绘制坐标线
    private void drawAxises(Canvas canvas,
                            int startX, int endX, int startY, int endY,
                            int distance,
                            @NotNull Paint axisPaint,
                            @Nullable Paint textPaint) {
        drawHorizontalAxises(canvas, startX, endX, startY, endY, distance, axisPaint, textPaint);
        drawVerticalAxises(canvas, startX, endX, startY, endY, distance, axisPaint, textPaint);
    }

    // 绘制横坐标线
    private void drawHorizontalAxises(Canvas canvas,
                                      int startX, int endX, int startY, int endY,
                                      int distance,
                                      @NotNull Paint axisPaint,
                                      @Nullable Paint textPaint) {
        // 上坐标指示空间
        int positionOffset = (int) axisPaint.getStrokeWidth() / 2 + 1;

        // 这是Y轴
        int index = 0;
        // y starts one offset above startY and is advanced before each line, so with distance 50
        // and offset 1 the lines fall at 49, 99, 149 and so on. Each label is drawn before the
        // advance, so label n has its baseline at n * 50 + 12. The check runs before the advance,
        // so the last line can land up to one distance past endY.
        int y = startY - positionOffset;
        while (y <= endY) {
            // 若存在文字画笔
            if (textPaint != null) {
                // 文字大小
                int textSize = (int) textPaint.getTextSize();

                // 这个点Y轴文字内容
                String inputText = index++ + "";
                // 绘制文字
                canvas.drawText(inputText, startX, y + positionOffset + textSize, textPaint);
            }

            y += distance;

            // 画线
            canvas.drawLine(startX, y, endX, y, axisPaint);
        }
    }

    // 绘制纵坐标线
    private void drawVerticalAxises(Canvas canvas,
                                    int startX, int endX, int startY, int endY,
                                    int distance,
                                    @NotNull Paint axisPaint,
                                    @Nullable Paint textPaint) {
        // 左坐标指示空间
        int positionOffset = (int) axisPaint.getStrokeWidth() / 2 + 1;

        // 这是X轴
        int index = 0;
        // Same stepping as the horizontal grid: lines at startX - offset + k * distance, with
        // label n drawn just right of x = n * distance.
        int x = startX - positionOffset;
        while (x <= endX) {
            // 若存在文字画笔
            if (textPaint != null) {
                // 文字大小
                int textSize = (int) textPaint.getTextSize();

                // 这个点X轴文字内容
                String inputText = index++ + "";
                // 绘制文字
                canvas.drawText(inputText, x + positionOffset, textSize + startY, textPaint);

            }

            x += distance;

            // 画线
            canvas.drawLine(x, startY, x, endY, axisPaint);

        }
    }

    /**
     * Order matters. Binding and unbinding come first, then the five-finger check, then the
     * position update. A lifted pointer's slot is freed before the update, so it keeps its
     * previous position.
     */
    public void setTouchEvent(MotionEvent event) {
        int index = event.getActionIndex();

        // 根据不同的动态, 进行不同的处理
        switch (event.getActionMasked()) {

            // 按下动作
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                // 为该按下点绑定条目
                Point point = getPoint(event, index);

                // 获得最近的未记录点
                int recordIndex = getNearestNoIdPointIndex(point);

                // TODO: 考虑是否忽略该点的行为
                if (recordIndex < 0)
                    break;

                // 绑定该点
                touchPoints.get(recordIndex).setId(event.getPointerId(index));
                break;
            }

            // 抬起动作
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP: {
                // 根据该点ID, 找到对应的记录点Index
                int recordIndex = getRecordIndex(event.getPointerId(index));

                // TODO: 考虑是否忽略该点的行为
                if (recordIndex < 0)
                    break;

                // 解除ID绑定
                touchPoints.get(recordIndex).setId(-1);
                break;
            }
        }

        // 检测是否需要切换模式
        modeSwitcher(event);

        // 更新所有点的位置
        for (int i = 0; i < event.getPointerCount(); ++i) {
            // 依据ID, 绑定
            int id = event.getPointerId(i);

            int recordIndex = getRecordIndex(id);

            // TODO: 考虑是否忽略该点的行为
            if (recordIndex < 0)
                continue;

            touchPoints.get(recordIndex).setPoint(getPoint(event, i));
        }

        this.invalidate();
    }

    @SuppressLint("DefaultLocale")
    private static void logTouchPoints(MotionEvent event) {
        int pointerCount = event.getPointerCount();
        // Builds one line such as "[2] mask-5 index-0:id-0:x-10:y-20 index-1:id-1:x-30:y-40" and
        // prints it under a fixed tag.
        StringBuilder builder = new StringBuilder("[" + pointerCount + "]");
        // 添加动作信息
        builder.append(String.format(" mask-%d", event.getActionMasked()));
        for (int n = 0; n < pointerCount; ++n) {
            int id = event.getPointerId(n);
            builder.append(String.format(" index-%d:id-%d:x-%d:y-%d", n, id, ((int) event.getX(n)), ((int) event.getY(n))));
        }

        FLog.tag("XZY_POINTS").singleLine().print(builder.toString());
    }

    // 获取最近的未绑定IdPoint
    private int getNearestNoIdPointIndex(@NonNull Point point) {
        // 只使用前两个记录点
        return getNearestNoIdPointIndex(2, touchPoints, point);
    }

    // 根据部分IdPoint, 获取最近的未绑定IdPoint
    private int getNearestNoIdPointIndex(int pointCount,
                                         @NonNull ArrayList<IdPoint> idLists, @NonNull Point point) {
        // Returns -1 when the requested count is below one or the list holds fewer entries.
        if (pointCount < 1) return -1;
        if (idLists.size() < pointCount) return -1;

        int lastDistance = Integer.MAX_VALUE;
        int minIndex = -1;

        for (int n = 0; n < pointCount; ++n) {
            IdPoint idPoint = idLists.get(n);

            // 跳过已绑定ID的点
            if (idPoint.getId() >= 0) continue;

            int distance = getSimpleDistance(idPoint, point);
            // The comparison is strict, so ties keep the lower index. A new touch at (60,60), with
            // free slots at (0,0) and (100,100), scores 120 against 80 and goes to slot 1.
            if (distance < lastDistance) {
                lastDistance = distance;
                minIndex = n;
            }
        }

        return minIndex;
    }

    // 根据ID
    private int getRecordIndex(int pointId) {
        // 只使用前两个记录点
        return getRecordIndex(2, touchPoints, pointId);
    }

    // 根据ID
    private int getRecordIndex(int pointCount,
                               @NonNull ArrayList<IdPoint> idLists, int pointId) {
        // Returns the first of the first pointCount slots whose id matches, or -1 if none does.
        if (pointCount < 1) return -1;
        if (idLists.size() < pointCount) return -1;
        for (int n = 0; n < pointCount; ++n) {
            if (idLists.get(n).getId() == pointId)
                return n;
        }
        return -1;
    }

    // 绘制Path
    private void drawPath(Canvas canvas) {
        // Draws only while showPath's two-second window is open and a path has been received.
        if (isShowPath && path != null) {
            canvas.drawPath(path, pathPaint);
        }
    }

    // 当动作识别成功
    private void onIdentifySuccess(PathIdentify.Action action, Path iPath, float matchRate) {
        // Each action only takes effect when it changes the state: OPEN_RULER while already on, or
        // CLOSE_RULER while off, does nothing. Other actions are ignored.
        switch (action) {
            case OPEN_RULER: {
                if (!isAxisLaunch) {
                    onActionSuccess(iPath, matchRate);
                    isAxisLaunch = true;
                }
            }
            break;
            case CLOSE_RULER: {
                if (isAxisLaunch) {
                    onActionSuccess(iPath, matchRate);
                    isAxisLaunch = false;
                }
            }
            break;
        }
    }

    private void onActionSuccess(Path iPath, float matchRate) {
        // 显示Path
        showPath(iPath);
        // Toast匹配率
        toastMatchRate(matchRate);
    }

    private void toastMatchRate(float matchRate) {
        // matchRate is a fraction scaled to percent, so 0.875 shows as "匹配率:87.500000%"; "%%"
        // yields a literal percent sign.
        ToastUtil.toastShort(getContext(), String.format("匹配率:%f%%", matchRate * 100));
    }

    private void showPath(Path iPath) {
        // Each call posts its own two-second reset, so an earlier pending reset can hide a newer
        // path early.
        this.path = iPath;
        isShowPath = true;
        invalidate();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                isShowPath = false;
                invalidate();
            }
        }, SHOW_PATH_DURATION);
    }

    // 检测模式转换
    private void modeSwitcher(MotionEvent event) {
        // 如果所有的手指数量不少于5
        if (event.getPointerCount() >= 5) {
            // 检查时间是否达到预期
            long currentTimeMillis = System.currentTimeMillis();
            // 需要距离上次切换达到指定时间
            if (currentTimeMillis - lastModeSwitchTime > MIN_MODE_SWITCH_GAP) {
                // 模式開關反置
                isAxisLaunch = !isAxisLaunch;
                // 刷新檢測時間
                lastModeSwitchTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * A Point with a pointer id attached; -1 means the slot is free.
     */
    private class IdPoint extends Point {
        private int id = -1;

        public IdPoint() {
        }

        public IdPoint(int id, int x, int y) {
            super(x, y);
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Copies only the coordinates, so the slot keeps its bound id.
         */
        public void setPoint(Point point) {
            this.x = point.x;
            this.y = point.y;
        }
    }

    protected int getColor(@ColorRes int color) {
        // Resolves a colour resource id to its packed ARGB value through the view's Resources.
        return getResources().getColor(color);
    }

    private static Point getPoint(MotionEvent event, int index) {
        return new Point(((int) event.getX(index)), ((int) event.getY(index)));
    }

    // 计算两点距离,根据相差的长度为计算标准而不是实际的距离
    private static int getSimpleDistance(Point p1, Point p2) {
        // Sum of the axis differences (Manhattan distance), so (0,0) to (3,4) gives 7 rather than
        // 5.
        return Math.abs(p1.x - p2.x) + Math.abs(p1.y - p2.y);
    }
}
