/*
 * Records a drawn Path both as Android geometry and as a serializable list of move and line
 * actions, and collects the line segments that HaloHash turns into a shadow matrix for comparison.
 * moveTo and lineTo append an action and update the last point, and lineTo also adds a segment.
 * convert hashes the segments into the matrix and a flat byte map, then clears them for later
 * strokes. save writes the model through FilePersistence, and readObject replays the actions to
 * rebuild the geometry when it is read back. diff scores two models by the summed absolute
 * difference of their cells.
 */
package com.pelnerex.smartword.base.module.devfeature.axiscanvas.pathidentify;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Point;

import com.pelnerex.core.util.datapersistence.FilePersistence;
import com.pelnerex.smartword.base.module.devfeature.axiscanvas.pathidentify.hashalgorithm.halohash.HaloHash;
import com.pelnerex.smartword.base.module.devfeature.axiscanvas.pathidentify.hashalgorithm.halohash.LinePathSet;
import com.saltedfishcaptain.flog.FLog;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class PathModel extends Path implements Serializable {
    private static final long serialVersionUID = -5974912367682897467L;

    /**
     * Ordered record of the moveTo and lineTo calls; the Path geometry is not in the serialized
     * form, so readObject replays this list.
     */
    private ArrayList<PathAction> actions = new ArrayList<>();

    private int id;
    private String tag;                    //function tag

    /**
     * Segments gathered since the last convert or save. Being transient, it and lastPosition are
     * left null after deserialization, because field initializers do not run then.
     */
    private transient LinePathSet linePathSet = new LinePathSet();

    /**
     * Previous point in whole pixels; (0,0) stands for no previous point, as lineTo shows.
     */
    private transient Point lastPosition = new Point();

    /**
     * Row-by-row copy of the matrix, or a map given through setLinePathShadowMap; diff falls back
     * to it when either matrix is null.
     */
    private byte[] linePathShadowMap = null;

    private byte[][] linePathShadowMatrix = null;

    /**
     * constructor
     */
    public PathModel() {
        super();
        this.tag = "";
    }

    /**
     * Stores the model under name, then clears the segments, last point and map so later strokes
     * start fresh; the matrix is left as it is.
     */
    @Deprecated
    public void save(Context context, String name) {
        FilePersistence.saveBySerialize(name, this, context);
        linePathSet = new LinePathSet();
        lastPosition = new Point();
        linePathShadowMap = null;
    }

    /**
     * Hashes the current segments at size 32 between two timing log lines, returning the result
     * without storing it.
     */
    public byte[][] getByteMatrix() {
        FLog.tag("PathModel").singleLine().showTime().showHeardLine().print("start");
        byte[][] result = HaloHash.toByteMatrix(this.linePathSet, 32);
        FLog.tag("PathModel").singleLine().showTime().showFooterLine().print("end");
        return result;
    }

    /**
     * Turns the collected segments into the shadow matrix and its map (the same cells row by row,
     * as HaloHash.toBytes gives them; hashing moves the segments, so it runs once), then resets the
     * segments and last point, so strokes added afterwards hash on their own.
     */
    public void convert(){
        linePathShadowMatrix = HaloHash.toByteMatrix(this.linePathSet, 32);
        linePathShadowMap = null;
        if (linePathShadowMatrix != null) {
            // One byte per cell of an n-by-n matrix, so 32 rows give 1024 bytes; rows longer than
            // the row count would not fit.
            ByteBuffer map = ByteBuffer.allocate(linePathShadowMatrix.length * linePathShadowMatrix.length);
            for (byte[] row : linePathShadowMatrix) {
                map.put(row);
            }
            linePathShadowMap = map.array();
        }
        linePathSet = new LinePathSet();
        lastPosition = new Point();
    }

    /**
     * Distance between two converted models, 0 for identical cells. Bytes widen to int before
     * subtracting, so cells 3 and 1 add 2 and cells -2 and 5 add 7. Sizes come from model1, so
     * model2 must be at least as large.
     */
    public static int diff(PathModel model1, PathModel model2){
        int diff = 0;

        if(model1.linePathShadowMatrix != null && model2.linePathShadowMatrix != null) {
            int length = model1.getLinePathShadowMatrix().length;

            for (int i = 0; i < length; i++) {
                for (int j = 0; j < length; j++) {
                    diff += Math.abs(model1.getLinePathShadowMatrix()[i][j] - model2.getLinePathShadowMatrix()[i][j]);
                }
            }

            return diff;
        }

        // Reached when either matrix is null; both maps must then be non-null.
        int length = model1.getLinePathShadowMap().length;
        for (int i = 0; i < length; i++) {
            diff += Math.abs(model1.getLinePathShadowMap()[i] - model2.getLinePathShadowMap()[i]);
        }

        return diff;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public byte[] getLinePathShadowMap() {
        return linePathShadowMap;
    }

    public byte[][] getLinePathShadowMatrix() {
        return linePathShadowMatrix;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Sets only the map; a model with no matrix is compared through the map branch of diff.
     */
    public void setLinePathShadowMap(byte[] linePathShadowMap) {
        this.linePathShadowMap = linePathShadowMap;
    }

    @Override
    public PathModel clone(){
        PathModel clone = null;
        try {
            clone = (PathModel) super.clone();
            for (PathAction action : actions) {
                clone.actions.add(action.clone());
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }

    @Override
    public void moveTo(float x, float y) {
        lastPosition.set((int) x, (int) y);
        actions.add(new ActionMove(x, y));
        super.moveTo(x, y);
    }

    @Override
    public void lineTo(float x, float y) {
        // Example: moveTo(10,10) then lineTo(20,10) adds the segment (10,10)-(20,10). After
        // construction, convert or save, the last point is (0,0), so a lineTo with no moveTo first
        // only sets the start, as does a real point at the origin.
        if (!(lastPosition.x == 0 && lastPosition.y == 0)) {
            /**
             * deal with linePathSet
             */
            this.linePathSet.add(new LinePathSet.Line(new Point(lastPosition), new Point((int) x, (int) y)));
        }
        lastPosition.set((int) x, (int) y);
        actions.add(new ActionLine(x, y));
        super.lineTo(x, y);
    }

    private void readObject(ObjectInputStream s)
            throws IOException, ClassNotFoundException{
        s.defaultReadObject();
        // Runs after the fields are read; without it a loaded model would keep its actions and
        // matrix but hold no geometry to draw.
        drawThisPath();
    }

    /**
     * Goes through super so the replay neither appends to actions while iterating them nor touches
     * lastPosition or linePathSet, which are null after deserialization.
     */
    private void drawThisPath(){
        for (PathAction action : actions) {
            if(action.getType().equals(PathAction.PathActionType.MOVE_TO)){
                super.moveTo(action.getX(),action.getY());
            } else if(action.getType().equals(PathAction.PathActionType.LINE_TO)){
                super.lineTo(action.getX(),action.getY());
            }

        }
    }

    /**
     * One recorded call, giving its type, coordinates and a copy; drawThisPath dispatches on the
     * type.
     */
    public interface PathAction extends Cloneable{
        enum PathActionType{
            LINE_TO,MOVE_TO
        }

        PathActionType getType();
        float getX();
        float getY();

        PathAction clone();
    }

    /**
     * node class
     */
    public class ActionMove implements PathAction, Serializable, Cloneable {
        private static final long serialVersionUID = -7198142191254133295L;

        private float x;
        private float y;

        public ActionMove(float x, float y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public PathActionType getType() {
            return PathActionType.MOVE_TO;
        }

        @Override
        public float getX() {
            return x;
        }

        @Override
        public float getY() {
            return y;
        }

        @Override
        public ActionMove clone(){
            ActionMove clone = null;
            try {
                clone = (ActionMove) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return clone;
        }
    }

    /**
     * Line counterpart of ActionMove; both are inner classes, so each instance is tied to the
     * PathModel that created it and is serialized with it.
     */
    public class ActionLine implements PathAction, Serializable, Cloneable {
        private static final long serialVersionUID = 8307137961494172589L;

        private float x;
        private float y;

        public ActionLine(float x, float y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public PathActionType getType() {
            return PathActionType.LINE_TO;
        }

        @Override
        public float getX() {
            return x;
        }

        @Override
        public float getY() {
            return y;
        }

        @Override
        public ActionLine clone(){
            ActionLine clone = null;
            try {
                clone = (ActionLine) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return clone;
        }
    }
}
