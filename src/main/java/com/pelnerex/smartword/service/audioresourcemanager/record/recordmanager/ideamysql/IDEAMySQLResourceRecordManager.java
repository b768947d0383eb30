/*
 * Stores resource records in a MySQL table named resource_record. Each piece of SQL work is passed
 * as a callback to the shared MySQLHelper instance, which hands the callback a Statement; the
 * callback's return value becomes the method's result.
 */
package com.pelnerex.smartword.service.audioresourcemanager.record.recordmanager.ideamysql;

import com.pelnerex.core.util.DS;
import com.pelnerex.smartword.service.audioresourcemanager.data.ResourceUri;
import com.pelnerex.smartword.service.audioresourcemanager.record.model.ResourceRecordItem;
import com.pelnerex.smartword.service.audioresourcemanager.record.recordmanager.IResourceRecordManager;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

/**
 * IDEA的MySQL管理工具
 */
public class IDEAMySQLResourceRecordManager implements IResourceRecordManager {

    /**
     * Formats the values directly into the statement text and wraps the uri in double quotes; id
     * 5, type 2, time 1000 and uri a give VALUES(5,2,1000,"a");.
     */
    private String getAddSQL(int resourceId, int resourceType, long localUpdateTime, String uri){
        return String.format(
                "INSERT INTO resource_record(resource_id,resource_type,local_update_time,uri) "
                + "VALUES(%d,%d,%d,\"%s\");",
                resourceId, resourceType, localUpdateTime, uri
        );
    }

    @Override
    public void add(ResourceRecordItem item) {
    }

    @Override
    public void add(List<ResourceRecordItem> items) {
    }

    @Override
    public void clearAllRecords() {
        MySQLHelper.getInstance().operate(new MySQLHelper.Callback<Object>() {
            @Override
            public Object operate(Statement stmt) throws Exception {
                // Deletes every row but keeps the table; the callback returns null because there
                // is no result to pass back.
                stmt.execute("DELETE FROM resource_record");
                return null;
            }
        });
    }

    @Override
    public ResourceRecordItem getRecordItem(int resourceId, int resourceType) {
        return MySQLHelper.getInstance().operate(new MySQLHelper.Callback<ResourceRecordItem>() {
            @Override
            public ResourceRecordItem operate(Statement stmt) throws Exception {
                // The id is concatenated into the query text, while the type is bound as parameter
                // 1 on the connection behind stmt.
                PreparedStatement query = stmt.getConnection().prepareStatement(
                        "SELECT * FROM resource_record WHERE resource_id="+resourceId+" AND resource_type=?");
                query.setInt(1, resourceType);
                ResultSet ras = query.executeQuery();
                ResourceRecordItem item = null;
                // Only the first matching row is read; with no match the method returns null.
                if(ras.next()){
                    item = new ResourceRecordItem();
                    // The id comes from the argument rather than the row, and both time columns
                    // are read as strings and then converted by DS.toLong.
                    item.setResourceId(resourceId);
                    item.setResourceType(ras.getInt("resource_type"));
                    item.setLocalUpdateTime(DS.toLong(ras.getString("local_update_time")));
                    item.setRemoteNewestTime(DS.toLong(ras.getString("remote_newest_time")));
                    item.setUri(ResourceUri.parse(ras.getString("uri")));
                }
                return item;
            }
        });
    }

    @Override
    public void updateVersion(List<ResourceRecordItem> items) throws Exception {

    }

    @Override
    public void markErrorSource(ResourceRecordItem item) throws Exception {
    }
}
