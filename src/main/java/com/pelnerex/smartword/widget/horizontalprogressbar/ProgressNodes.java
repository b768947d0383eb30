/*
 * Holds the list of typed nodes that the progress bar draws and lets it pick nodes out by type.
 * Milestone, text and multi-progress nodes come from filtering getters that return new lists
 * holding the same node objects. The current progress is kept as the position of PROGRESS nodes.
 * Both the set and each node are Parcelable: nodes are written as a typed list of type ordinal,
 * text, position and colour.
 */
package com.pelnerex.smartword.widget.horizontalprogressbar;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ProgressNodes implements Parcelable {

    /**
     * Held by reference, so the list passed to the constructor or setProgressNodes, and the one
     * getProgressNodes returns, is this object's live list.
     */
    private ArrayList<ProgressNode> progressNodes = new ArrayList<>();

    public ProgressNodes() {

    }

    public ProgressNodes(ArrayList<ProgressNode> progressNodes) {
        this.progressNodes = progressNodes;
    }
    
    /**
     * Returns the position of the first PROGRESS node, or 0 when there is none.
     */
    public float getProgressValue() {
        for(ProgressNode node: progressNodes) {
            if(node.type == NodeType.PROGRESS) {
                return node.position;
            }
        }
        return 0;
    }

    /**
     * Writes to every PROGRESS node. With none present, the call changes nothing and
     * getProgressValue keeps returning 0.
     */
    public void setProgressValue(float progress) {
        for(ProgressNode node: progressNodes) {
            if(node.type == NodeType.PROGRESS) {
                node.setPosition(progress);
            }
        }
    }

    /**
     * Matches by exact float equality and removes only the first matching milestone; breaking
     * right after remove() stops the loop from going on over shifted indexes.
     */
    public void removeMilestone(float position) {
        for(int i = 0; i < progressNodes.size(); i++) {
            ProgressNode node = progressNodes.get(i);
            if(node.type == NodeType.MILESTONE && node.position == position) {
                progressNodes.remove(i);
                break;
            }
        }
    }
    
    /**
     * Returns a new list whose nodes are the stored objects, so editing them changes this set.
     */
    public ArrayList<ProgressNode> getMilestoneNodes() {
        ArrayList<ProgressNode> results = new ArrayList<>();
        for(ProgressNode node: progressNodes) {
            if(node.type == NodeType.MILESTONE) {
                results.add(node);
            }
        }
        return results;
    }

    public ArrayList<ProgressNode> getTextNodes() {
        ArrayList<ProgressNode> results = new ArrayList<>();
        for(ProgressNode node: progressNodes) {
            if(node.type == NodeType.TEXT) {
                results.add(node);
            }
        }
        return results;
    }

    public ArrayList<ProgressNode> getMultiProgressNodes() {
        return getProgressNodes(NodeType.MULTI_PROGRESS);
    }

    private ArrayList<ProgressNode> getProgressNodes(NodeType type) {
        ArrayList<ProgressNode> results = new ArrayList<>();
        for(ProgressNode node: progressNodes) {
            if(node.type == type) {
                results.add(node);
            }
        }
        return results;
    }


    /**
     * Mirrors every node of every type around the middle, including progress, e.g. 0.25 becomes
     * 0.75.
     */
    public void reverseProgress() {
        for(ProgressNode node: progressNodes) {
            node.setPosition(1 - node.getPosition());
        }
    }

    public ArrayList<ProgressNode> getProgressNodes() {
        return progressNodes;
    }

    public void setProgressNodes(ArrayList<ProgressNode> progressNodes) {
        this.progressNodes = progressNodes;
    }

    protected ProgressNodes(Parcel in) {
        this.progressNodes = in.createTypedArrayList(ProgressNode.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.progressNodes);
    }

    public static final Parcelable.Creator<ProgressNodes> CREATOR = new Parcelable.Creator<ProgressNodes>() {
        @Override
        public ProgressNodes createFromParcel(Parcel source) {
            return new ProgressNodes(source);
        }

        @Override
        public ProgressNodes[] newArray(int size) {
            return new ProgressNodes[size];
        }
    };

    /**
     * Parcels store ordinal(), so reordering these constants changes how parcelled nodes read
     * back.
     */
    public enum NodeType {
        MILESTONE,
        TEXT,
        PROGRESS,
        MULTI_PROGRESS;
    }

    public static class ProgressNode implements Parcelable {
        
        private NodeType type = NodeType.MILESTONE;
        
        /**
         * 字符串
         */
        private String text = "";

        /**
         * 0~1
         */
        private float position = 0;

        /**
         * 颜色
         */
        private int color = Color.GRAY;

        public ProgressNode() {
            
        }

        public ProgressNode(NodeType type, float position) {
            this.type = type;
            this.position = position;
        }

        public ProgressNode(NodeType type, float position, String text) {
            this.type = type;
            this.text = text;
            this.position = position;
        }

        /**
         * Position stays 0 and text stays empty.
         */
        public ProgressNode(NodeType type, int color) {
            this.type = type;
            this.color = color;
        }

        public ProgressNode(NodeType type, String text, float position, int color) {
            this.type = type;
            this.text = text;
            this.position = position;
            this.color = color;
        }

        /**
         * Reads the fields in the same order that writeToParcel writes them, with -1 standing for
         * a null type.
         */
        protected ProgressNode(Parcel in) {
            int tmpNodeType = in.readInt();
            this.type = tmpNodeType == -1 ? null : NodeType.values()[tmpNodeType];
            this.text = in.readString();
            this.position = in.readFloat();
            this.color = in.readInt();
        }

        public NodeType getType() {
            return type;
        }

        public void setType(NodeType type) {
            this.type = type;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public float getPosition() {
            return position;
        }

        public void setPosition(float position) {
            this.position = position;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The field order here must match the Parcel constructor.
            dest.writeInt(this.type == null ? -1 : this.type.ordinal());
            dest.writeString(this.text);
            dest.writeFloat(this.position);
            dest.writeInt(this.color);
        }

        public static final Parcelable.Creator<ProgressNode> CREATOR = new Parcelable.Creator<ProgressNode>() {
            @Override
            public ProgressNode createFromParcel(Parcel source) {
                return new ProgressNode(source);
            }

            @Override
            public ProgressNode[] newArray(int size) {
                return new ProgressNode[size];
            }
        };
    }
}
