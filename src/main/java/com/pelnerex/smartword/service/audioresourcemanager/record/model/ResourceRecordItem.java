/*
 * Holds the record for one stored resource: its id and type, where its file lives, when the local
 * copy was updated, the newest time known remotely, and a source-error flag. Comparing the two
 * times decides whether the resource needs refreshing. The class is Serializable, with a
 * no-argument constructor and a getter and setter for each field.
 */
package com.pelnerex.smartword.service.audioresourcemanager.record.model;

import com.pelnerex.smartword.function.serverclock.ServerClock;
import com.pelnerex.smartword.service.audioresourcemanager.data.ResourceUri;

import java.io.Serializable;

public class ResourceRecordItem implements Serializable {
    private int resourceId;
    private int resourceType;
    private long localUpdateTime;
    private long remoteNewestTime;
    private boolean isSourceError;
    private ResourceUri uri;

    /**
     * Leaves ids and times at 0, uri null and isSourceError false; values are filled in through
     * the setters.
     */
    public ResourceRecordItem() {

    }

    /**
     * Both times start equal, so a new item reports no update needed until setRemoteNewestTime
     * raises the remote time.
     */
    public ResourceRecordItem(int resourceId, int resourceType, long localUpdateTime, ResourceUri uri) {
        this.resourceId = resourceId;
        this.resourceType = resourceType;
        this.localUpdateTime = localUpdateTime;
        this.remoteNewestTime = localUpdateTime;
        this.uri = uri;
    }

    public ResourceRecordItem(int resourceId, int resourceType, ResourceUri uri) {
        this.resourceId = resourceId;
        this.resourceType = resourceType;
        // Stamps the item with ServerClock.getTime() instead of a caller-supplied time, and the
        // remote time copies it, so isNeedUpdate starts false.
        this.localUpdateTime = ServerClock.getTime();
        this.remoteNewestTime = localUpdateTime;
        this.uri = uri;
    }

    /**
     * 是否需要更新
     */
    public boolean isNeedUpdate() {
        // Strictly greater: with local 1000 and remote 1500 this is true, with both at 1000 it is
        // false, and an older remote time such as 800 also gives false.
        return remoteNewestTime > localUpdateTime;
    }

    @Override
    public String toString() {
        return "ResourceRecordItem{" +
                "resourceId=" + resourceId +
                ", resourceType=" + resourceType +
                ", localUpdateTime=" + localUpdateTime +
                ", remoteNewestTime=" + remoteNewestTime +
                ", isSourceError=" + isSourceError +
                ", uri='" + uri + '\'' +
                '}';
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public long getLocalUpdateTime() {
        return localUpdateTime;
    }

    public void setLocalUpdateTime(long localUpdateTime) {
        this.localUpdateTime = localUpdateTime;
    }

    public long getRemoteNewestTime() {
        return remoteNewestTime;
    }

    public void setRemoteNewestTime(long remoteNewestTime) {
        this.remoteNewestTime = remoteNewestTime;
    }

    public ResourceUri getUri() {
        return uri;
    }

    public void setUri(ResourceUri uri) {
        this.uri = uri;
    }

    public boolean isSourceError() {
        return isSourceError;
    }

    public void setSourceError(boolean sourceError) {
        isSourceError = sourceError;
    }
}
