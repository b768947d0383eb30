/*
 * Keeps resource records in the SQLite file ResourceRecord.db inside the app's audio resource
 * directory, with one row per resource id and type pair in table Main. One lazily created instance
 * opens the database, and SQLiteOpenHelper calls onCreate or onUpgrade the first time it is
 * opened. Batch inserts and version updates each compile one statement, rebind it for every item
 * and commit all rows in a single transaction. Reads map a cursor row back into a
 * ResourceRecordItem. The nested SQL and Column constants give the schema, queries and cursor
 * reads the same column names.
 */
package com.pelnerex.smartword.service.audioresourcemanager.record.recordmanager.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.support.annotation.Nullable;

import com.pelnerex.smartword.GSApplication;
import com.pelnerex.smartword.purejava.util.log.Sniffer;
import com.pelnerex.smartword.service.audioresourcemanager.data.ResourceUri;
import com.pelnerex.smartword.service.audioresourcemanager.record.model.ResourceRecordItem;
import com.pelnerex.smartword.util.db.DBContext;
import com.pelnerex.smartword.util.db.DBUtils;
import com.pelnerex.smartword.util.file.AppPublicFilePathUtil;

import java.util.List;

public class ResourceRecordDBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "ResourceRecord.db";
    /**
     * Existing files with a lower version go through onUpgrade; version 2 is the schema that has
     * the error_source column.
     */
    private static final int DB_VERSION = 2;
    private static final String TABLE_MAIN = "Main";

    /**
     * The holder class is initialised only on the first call, so the database helper is built
     * lazily, and the JVM's class initialisation makes it happen once.
     */
    public static ResourceRecordDBHelper getInstance(){
        return LazyHolder.INSTANCE;
    }

    private static class LazyHolder {
        private static final ResourceRecordDBHelper INSTANCE = new ResourceRecordDBHelper();
    }

    private ResourceRecordDBHelper(){
        super(
                new DBContext(GSApplication.getContext(), AppPublicFilePathUtil.getAudioResourceDirPath(GSApplication.getContext())), //创建在音频资源目录下
                DB_NAME,
                null,
                DB_VERSION
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the step from version 1 exists. Rows that already exist get NULL in the new column,
        // because this ALTER gives no default, unlike DEFAULT 0 in CREATE_MAIN_TABLE.
        if(oldVersion == 1){
            db.execSQL("alter table "+TABLE_MAIN+" add column error_source integer");
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Sniffer.get().debug("RESOURCE_SYNC","ResourceRecord.db数据库创建onCreate");
        // Runs only when the file does not yet exist, so a fresh install gets the version 2 schema
        // directly and onUpgrade is not called.
        db.execSQL(SQL.CREATE_MAIN_TABLE);
    }




    /**
     * Uses INSERT OR REPLACE, so a row with the same id and type is overwritten entirely,
     * including its error flag and remote time. Marking the transaction successful before ending
     * it commits all items together; an empty list commits nothing.
     */
    public void addRecords(List<ResourceRecordItem> items) throws Exception {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement stmt = db.compileStatement(SQL.INSERT_RECORD);
        for(ResourceRecordItem item: items){
            // Clears the previous item's values before this item's values are bound.
            stmt.clearBindings();
            stmt.bindLong(1, item.getResourceId());
            stmt.bindLong(2, item.getResourceType());
            stmt.bindLong(3, item.getLocalUpdateTime());
            stmt.bindLong(4, item.getRemoteNewestTime());
            // The item's uri must be non-null, because bindString does not accept null.
            stmt.bindString(5, item.getUri().toString());
            stmt.bindLong(6, item.isSourceError()?1:0);
            stmt.execute();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void clearMainTable() throws Exception {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(ResourceRecordDBHelper.SQL.CLEAR_MAIN_TABLE);
    }

    public @Nullable
    ResourceRecordItem getRecord(int resourceId, int resourceType) throws Exception {
        SQLiteDatabase db = getReadableDatabase();
        // rawQuery takes only String arguments, so the id and type are passed as text.
        Cursor cursor = db.rawQuery(
                SQL.GET_RECORD_ITEM,
                new String[]{resourceId+"", resourceType+""}
        );
        ResourceRecordItem resourceRecordItem = null;
        // The primary key allows at most one matching row; when there is none, the method returns
        // null.
        if(cursor.moveToFirst()){
            resourceRecordItem = new ResourceRecordItem();
            resourceRecordItem.setResourceId(resourceId);
            resourceRecordItem.setResourceType(DBUtils.getInt(cursor, Column.RESOURCE_TYPE));
            resourceRecordItem.setLocalUpdateTime(DBUtils.getLong(cursor, Column.RESOURCE_LOCAL_UPDATE_TIME));
            resourceRecordItem.setRemoteNewestTime(DBUtils.getLong(cursor, Column.RESOURCE_REMOTE_NEWEST_TIME));
            resourceRecordItem.setUri(ResourceUri.parse(DBUtils.getString(cursor, Column.URI)));
            // Any nonzero stored value counts as an error.
            resourceRecordItem.setSourceError(DBUtils.getInt(cursor, Column.ERROR_SOURCE)==0?false:true);
        }
        cursor.close();
        return resourceRecordItem;
    }
    public long getVersion() throws Exception {
        SQLiteDatabase db = getReadableDatabase();
        // MAX is aliased to the column's own name so the Column constant can find it. With no
        // GROUP BY, SQLite returns one row even for an empty table, and that row holds NULL.
        Cursor cursor = db.rawQuery(SQL.GET_MAX_REMOTE_NEWEST_TIME, new String[]{});
        long version = 0;
        if(cursor.moveToFirst()){
            version = DBUtils.getLong(cursor,Column.RESOURCE_REMOTE_NEWEST_TIME);
        }
        cursor.close();
        return version;
    }

    /**
     * An UPDATE changes only rows that already exist, so items with no matching id and type are
     * skipped without an error. Parameters are bound in query order: remote time, then id, then
     * type.
     */
    public void updateVersion(List<ResourceRecordItem> items) throws Exception {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement stmt = db.compileStatement(SQL.UPDATE_REMOTE_NEWEST_TIME);
        for(ResourceRecordItem item: items){
            stmt.clearBindings();
            stmt.bindLong(1, item.getRemoteNewestTime());
            stmt.bindLong(2, item.getResourceId());
            stmt.bindLong(3, item.getResourceType());
            stmt.execute();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Writes the item's current flag, so an item whose flag is false sets the column back to 0.
     */
    public void markErrorSource(ResourceRecordItem item) throws Exception {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(SQL.UPDATE_ERROR_SOURCE, new Object[]{
                item.isSourceError()?1:0,
                item.getResourceId(),
                item.getResourceType()
        });
    }

    private static final class SQL{
        /**
         * The composite primary key on id and type is what lets INSERT OR REPLACE overwrite, and
         * lets lookups return one row.
         */
        private static final String CREATE_MAIN_TABLE =
                "CREATE TABLE IF NOT EXISTS "
                        + TABLE_MAIN + "(" //这是一张资源表

                        +Column.RESOURCE_ID        +" INTEGER"               //资源id
                        +", "+Column.RESOURCE_TYPE      +" INTEGER"               //资源类型
                        +", "+Column.RESOURCE_LOCAL_UPDATE_TIME   +" INTEGER"     //本条资源同步更新时间（本地时钟）
                        +","+Column.RESOURCE_REMOTE_NEWEST_TIME+" INTEGER"         //服务器上的最新版本号
                        +","+Column.URI                   +" TEXT"                  //uri地址
                        +","+Column.ERROR_SOURCE                   +" INTEGER DEFAULT 0" //uri对应资源文件是否出错，出错时标记为1
                        +",PRIMARY KEY("+Column.RESOURCE_ID+","+Column.RESOURCE_TYPE+")" //以资源id和资源类型为主键
                        +")" ;

        private static final String GET_RECORD_ITEM = "SELECT * FROM " + TABLE_MAIN
                + " WHERE " + Column.RESOURCE_ID + "=?"
                + " AND " + Column.RESOURCE_TYPE+"=?";

        private static final String INSERT_RECORD = "INSERT OR REPLACE INTO " + TABLE_MAIN
                + "(" +Column.RESOURCE_ID    +", "
                        +Column.RESOURCE_TYPE     +", "
                        +Column.RESOURCE_LOCAL_UPDATE_TIME     +", "
                        +Column.RESOURCE_REMOTE_NEWEST_TIME    +", "
                        +Column.URI+", "
                        +Column.ERROR_SOURCE +")"
                + " VALUES (?,?,?,?,?,?)";

        private static final String CLEAR_MAIN_TABLE = "DELETE FROM "+ TABLE_MAIN ;

        private static final String GET_MAX_REMOTE_NEWEST_TIME = "SELECT MAX("+Column.RESOURCE_REMOTE_NEWEST_TIME+") AS "+Column.RESOURCE_REMOTE_NEWEST_TIME
                +" FROM "+TABLE_MAIN;

        private static final String UPDATE_REMOTE_NEWEST_TIME = "UPDATE "+TABLE_MAIN
                + " SET "+Column.RESOURCE_REMOTE_NEWEST_TIME+"=?"
                + " WHERE "+Column.RESOURCE_ID+"=?"
                + " AND "+Column.RESOURCE_TYPE+"=?";

        private static final String UPDATE_ERROR_SOURCE = "UPDATE "+TABLE_MAIN
                + " SET "+Column.ERROR_SOURCE+"=?"
                + " WHERE "+Column.RESOURCE_ID+"=?"
                + " AND "+Column.RESOURCE_TYPE+"=?";
    }

    /**
     * Shared by the schema, every query and the cursor reads, so renaming a column here changes
     * all of them together.
     */
    private static final class Column{
        private static final String RESOURCE_ID        = "resource_id";
        private static final String RESOURCE_TYPE      = "resource_type";
        private static final String RESOURCE_LOCAL_UPDATE_TIME   = "local_update_time";
        private static final String RESOURCE_REMOTE_NEWEST_TIME  = "remote_newest_time";
        private static final String URI                = "uri";
        private static final String ERROR_SOURCE       = "error_source";
    }
}
