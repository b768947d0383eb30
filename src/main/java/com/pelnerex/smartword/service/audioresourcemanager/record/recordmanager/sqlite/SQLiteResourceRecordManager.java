/*
 * Implements the record contract by forwarding each call to the single shared
 * ResourceRecordDBHelper instance, so every manager of this kind works on the same database file.
 */
package com.pelnerex.smartword.service.audioresourcemanager.record.recordmanager.sqlite;

import android.support.annotation.Nullable;

import com.pelnerex.smartword.service.audioresourcemanager.record.model.ResourceRecordItem;
import com.pelnerex.smartword.service.audioresourcemanager.record.recordmanager.IResourceRecordManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于sqlite数据库的resource source数据库管理
 */
public class SQLiteResourceRecordManager implements IResourceRecordManager {

    @Override
    public void add(List<ResourceRecordItem> items) throws Exception {
        ResourceRecordDBHelper.getInstance().addRecords(items);
    }

    /**
     * Wraps the item in a one-element list so it goes through the same transactional batch insert;
     * an existing row with the same id and type is replaced.
     */
    @Override
    public void add(ResourceRecordItem item) throws Exception {
        List<ResourceRecordItem> list = new ArrayList<>();
        list.add(item);
        add(list);
    }

    @Override
    public void updateVersion(List<ResourceRecordItem> items) throws Exception {
        ResourceRecordDBHelper.getInstance().updateVersion(items);
    }

    @Override
    public void markErrorSource(ResourceRecordItem item) throws Exception {
        ResourceRecordDBHelper.getInstance().markErrorSource(item);
    }

    @Override
    public void clearAllRecords() throws Exception {
        ResourceRecordDBHelper.getInstance().clearMainTable();
    }

    @Nullable
    @Override
    public ResourceRecordItem getRecordItem(int resourceId, int resourceType) throws Exception {
        // Returns null when no row matches this id and type.
        return ResourceRecordDBHelper.getInstance().getRecord(resourceId, resourceType);
    }
}
