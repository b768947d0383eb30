/*
 * Defines how audio resource records, each identified by a resource id and resource type pair, are
 * stored, given the server's newest version, flagged on download failure and looked up.
 */
package com.pelnerex.smartword.service.audioresourcemanager.record.recordmanager;

import android.support.annotation.Nullable;

import com.pelnerex.smartword.service.audioresourcemanager.record.model.ResourceRecordItem;

import java.util.List;

/**
 * source数据库记录接口
 */
public interface IResourceRecordManager {
    void add(ResourceRecordItem item) throws Exception;
    void add(List<ResourceRecordItem> items) throws Exception; //批量插入记录

    /**
     * 更新数据库中的远程最新同步版本
     * @param items
     */
    void updateVersion(List<ResourceRecordItem> items) throws Exception;

    /**
     * 当下载对应资源时候出现错误。则标记为error source
     * @param item
     */
    void markErrorSource(ResourceRecordItem item) throws Exception;
    void clearAllRecords() throws Exception;
    /**
     * Returns null when no record has this id and type.
     */
    @Nullable ResourceRecordItem getRecordItem(int resourceId, int resourceType) throws Exception;
}
