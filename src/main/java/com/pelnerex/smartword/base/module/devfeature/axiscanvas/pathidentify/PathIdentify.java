/*
 * Groups touch events into one drawing and, once the pen stays up, either stores the drawing as a
 * training sample or compares it with stored samples. identify(MotionEvent) feeds points into a
 * PathModel. ACTION_UP queues a finish message on the handler after DEAL_IDENTIFY_GAP, and an
 * ACTION_DOWN within MAX_WRITE_GAP cancels it, so the next stroke joins the same drawing. When the
 * message runs, onDrawPathFinish chooses train or identifyByShadowMatch by workMode. Both convert
 * the path to a shadow matrix and, when one exists, hand a grey bitmap of it to the PathCallback.
 */
package com.pelnerex.smartword.base.module.devfeature.axiscanvas.pathidentify;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import com.pelnerex.core.util.datapersistence.FilePersistence;
import com.pelnerex.smartword.base.module.devfeature.axiscanvas.IdentifyUtil;
import com.pelnerex.smartword.base.module.devfeature.axiscanvas.pathidentify.hashalgorithm.halohash.HaloHash;
import com.saltedfishcaptain.flog.FLog;

import java.util.ArrayList;

public class PathIdentify {
    private static final long MAX_WRITE_GAP = 800L;         // 笔停顿间距
    private static final long MAX_WRITE_DURATION = 10000;   // 笔迹过长时删除

    /**
     * The handler's only message code; hasMessages and removeMessages key on it, so a pending
     * finish can be cancelled or flushed early.
     */
    private static final int ON_DRAW_PATH_FINISH = 1;

    private static final long DEAL_IDENTIFY_GAP = 1000L;    // 决定识别时间间隔

    private static final String TRAIN_MODE_PATH_NAME = "五角星";

    private Context context;
    private Handler handler;

    private int canvasWidth;
    private int canvasHeight;

    private PathCallback pathCallback;

    private Paint bitmapPathPaint;

    private WorkMode workMode = WorkMode.IDENTIFY;

    /**
     * Set on every ACTION_DOWN and cleared only when a drawing runs past MAX_WRITE_DURATION; while
     * it is false, MOVE and UP are ignored until the next DOWN.
     */
    private boolean isRecordingPath = false;

    /**
     * Drawing in progress, possibly made of several strokes; null before the first touch and after
     * a timed-out drawing, otherwise kept after finishing until the next DOWN replaces or reuses
     * it.
     */
    private PathModel path = null;

    private long lastUpTime = 0L;

    /**
     * Set only when a new PathModel starts, so MAX_WRITE_DURATION limits the whole multi-stroke
     * drawing, not a single stroke.
     */
    private long currentWriteStartTime = 0L;

    /**
     * Stored samples, loaded lazily by identifyByShadowMatch and kept once found; while null they
     * are reloaded on each identification.
     */
    PathModel fiveArcPath = null;
    PathModel closePath = null;

    private ArrayList<PathModel> pathModelArrayList = new ArrayList<>();

    public PathIdentify(PathCallback pathCallback, Paint paint, Context context) {
        this.pathCallback = pathCallback;
        this.context = context;
        bitmapPathPaint = new Paint(paint);
        bitmapPathPaint.setColor(Color.WHITE);
        // The no-argument Handler binds to the constructing thread's Looper, so finishes run on
        // that thread, which must have a Looper.
        handler = new MyHandler();
    }

    /**
     * Needs positive sizes before getBitmap runs, since Bitmap.createBitmap rejects a zero width
     * or height.
     */
    public void setCanvasSize(int width, int height) {
        this.canvasHeight = height;
        this.canvasWidth = width;
    }

    public void identify(MotionEvent event) {
        int pointX = (int) event.getX();
        int pointY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isRecordingPath = true;
                // Must run before moveTo, because it decides whether path is reused or replaced
                // and may first finish the previous drawing.
                newDrawOrContinueDraw();
                path.moveTo(pointX, pointY);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isRecordingPath) {
                    long currentWriteDuration = System.currentTimeMillis() - currentWriteStartTime;

                    // Example: a drawing started at t=0 is dropped on the first move after t=10000
                    // ms, even when pauses split it into strokes; the following UP then queues
                    // nothing.
                    if (currentWriteDuration > MAX_WRITE_DURATION) {
                        isRecordingPath = false;
                        path = null;
                        return;
                    }

                    path.lineTo(pointX, pointY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isRecordingPath) {
                    lastUpTime = System.currentTimeMillis();
                    handler.sendEmptyMessageDelayed(ON_DRAW_PATH_FINISH, DEAL_IDENTIFY_GAP);
                }
                break;
        }
    }

    /**
     * Decides stroke grouping on pen-down. With the last UP at t=0, a DOWN at t=500 removes the
     * queued finish and keeps drawing into the same path. A DOWN at t=900 finds the message still
     * queued, removes it and finishes the old drawing at once. A DOWN at t=1200 finds it already
     * handled and just starts a new path.
     */
    private void newDrawOrContinueDraw() {
        if (path == null) {
            path = new PathModel();
            currentWriteStartTime = System.currentTimeMillis();
        } else {
            if (System.currentTimeMillis() - lastUpTime > MAX_WRITE_GAP) {
                if (handler.hasMessages(ON_DRAW_PATH_FINISH)) {
                    handler.removeMessages(ON_DRAW_PATH_FINISH);
                    // Removing first stops the handler from finishing the drawing a second time;
                    // this must precede replacing path, since onDrawPathFinish works on the
                    // current path.
                    onDrawPathFinish();
                }
                path = new PathModel();
                currentWriteStartTime = System.currentTimeMillis();
            } else {
                handler.removeMessages(ON_DRAW_PATH_FINISH);
            }
        }
    }

    /**
     * Called both by the handler and directly from newDrawOrContinueDraw; either way it acts on
     * the current path.
     */
    private void onDrawPathFinish() {
        switch (workMode) {
            case TRAIN:
                train();
                break;
            case IDENTIFY:
                identifyByShadowMatch();
                break;
        }
    }

    private void identifyByShadowMatch(){
        // convert consumes the collected segments, so the matrix is built once per finish; a null
        // matrix leaves nothing to compare or draw.
        path.convert();
        byte[][] matrix = path.getLinePathShadowMatrix();
        if(matrix == null) return;

        if (fiveArcPath == null) {
            // Read back under the names given to save; the cast expects a stored PathModel.
            fiveArcPath = (PathModel) FilePersistence.getBySerialize("fiveArc", context);
        }
        if (closePath == null) {
            closePath = (PathModel) FilePersistence.getBySerialize("close", context);
        }

        // Only logs the distances, where lower means closer; no action is chosen from them. A
        // sample that was never saved (train saves only "close") has no distance.
        if (fiveArcPath != null) {
            FLog.tag("PathModel").singleLine().showTime().print(PathModel.diff(fiveArcPath,path) + "");
        }
        if (closePath != null) {
            FLog.tag("PathModel").singleLine().showTime().print(PathModel.diff(closePath,path) + "");
        }

        /**
         * draw matrix
         */
        drawMatrix(matrix);
    }

    /**
     * Converts the drawing and stores it under "close", replacing any earlier sample of that name,
     * then shows its matrix.
     */
    private void train() {
        path.convert();

        byte[][] matrix = path.getLinePathShadowMatrix();
        if(matrix == null) return;

        path.save(context,"close");

        /**
         * draw matrix
         */
        drawMatrix(matrix);
    }

    /**
     * Draws the matrix as a square greyscale bitmap with one pixel per cell, the first index as x,
     * assuming every row is as long as the matrix. Cells are scaled by 255 / haloSize in integer
     * division: a haloSize of 5 gives a step of 51, so a cell of 3 becomes grey 153.
     */
    private void drawMatrix(byte[][] matrix){
        int size = matrix.length;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
        int l = 255 / HaloHash.haloSize;
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                int cc = matrix[i][j] * l;
                bitmap.setPixel(i, j, Color.rgb(cc, cc, cc));
            }
        }

        pathCallback.draw(bitmap);
    }

    private Bitmap getBitmap() {
        Bitmap bmp = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmp);
        c.drawPath(path, bitmapPathPaint);
        return bmp;
    }

    /**
     * Pixel-based matcher: the rendered bitmap, as a hex string, is compared with the first entry
     * of circlePaths and then of fiveArcPaths. Because circlePaths is checked first, it wins when
     * both distances fall under 350; if neither does, no callback runs.
     */
    private void identify() {
        Bitmap bitmap = getBitmap();
        String resultPathData = IdentifyUtil.bitmap2HexString(bitmap);

        int cd = IdentifyUtil.diff(resultPathData, SimplePathData.circlePaths[0]);
        if (cd < 350) {
            pathCallback.action(Action.CLOSE_RULER, path, getMatchRate(cd));
            return;
        }
        int fvd = IdentifyUtil.diff(resultPathData, SimplePathData.fiveArcPaths[0]);
        if (fvd < 350) {
            pathCallback.action(Action.OPEN_RULER, path, getMatchRate(fvd));
            return;
        }
    }

    /**
     * Maps a distance to a rate clamped to 0..1: diff 350 gives (100/100)*0.6 = 0.6, diff 300
     * gives 0.9, a diff up to about 283 reaches 1, and 450 or more gives 0.
     */
    private float getMatchRate(int diff) {
        return Math.min(Math.max((float) (450 - diff) / 100 * 0.6f, 0), 1);
    }

    public enum Action {
        OPEN_RULER, CLOSE_RULER
    }

    public enum WorkMode {
        TRAIN, IDENTIFY
    }

    public interface PathCallback {
        void action(Action action, Path path, float matchRate);

        void draw(Bitmap bitmap);
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ON_DRAW_PATH_FINISH:
                    onDrawPathFinish();
                    break;
            }
        }
    }
}
