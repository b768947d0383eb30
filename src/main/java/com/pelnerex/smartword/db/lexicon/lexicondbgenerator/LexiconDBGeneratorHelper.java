/*
 * An SQLiteOpenHelper with the same all_lexicon schema as LexiconDBHelper, constructed over a
 * DatabaseContext so that Lexicon.db lives in the external Magic/Word/lexicon/db folder.
 * LexiconDBGenerator calls delete once and then saveWord for each parsed line. getWritableDatabase
 * opens or creates the file lazily on the first save and runs onCreate when the table is new.
 */
package com.pelnerex.smartword.db.lexicon.lexicondbgenerator;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.pelnerex.smartword.db.lexicon.DatabaseContext;
import com.pelnerex.smartword.model.word.Word;

public class LexiconDBGeneratorHelper extends SQLiteOpenHelper {

    public final static String DB_NAME = "Lexicon.db"; //数据库名称
    public final static String TABLE_NAME = "all_lexicon";
    public final static String DB_COLUMN_NAME_ID = "id";
    public final static String DB_COLUMN_NAME_ENGLISH = "english";
    public final static String DB_COLUMN_NAME_CHINESE = "chinese";

    private final static int DB_VERSION = 1;
    private SQLiteDatabase db;
    private Gson gson = new Gson();

    public LexiconDBGeneratorHelper(Context context) {
        // Wrapping the context routes the helper's database path through
        // DatabaseContext.getDatabasePath, so the file is placed on external storage.
        super(new DatabaseContext(context), DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Same table and columns as LexiconDBHelper.onCreate, so a file built here has the layout
        // that class queries.
        String sqlCreate = "create table if not exists " + TABLE_NAME
                + "(id integer primary key autoincrement, english text, chinese text)";
        db.execSQL(sqlCreate);
    }


    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    public void saveWord(Word word) {
        // After the first call this returns the helper's cached open connection, so per-word calls
        // do not reopen the file.
        db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(DB_COLUMN_NAME_ENGLISH, word.getEnglish());
        values.put(DB_COLUMN_NAME_CHINESE, word.getChinese());
        // 执行存储
    db.insert(TABLE_NAME, null, values);
        values.clear();

    }
    public void delete(Context context) {
        // Deletes the external file this helper writes (DatabaseContext's path), not the app's own
        // Lexicon.db, and closes the open database first, so the next saveWord opens a new file.
        close();
        // getDatabasePath creates the folder and an empty file if they are missing, and
        // deleteDatabase then removes that file together with its journal files.
        SQLiteDatabase.deleteDatabase(new DatabaseContext(context).getDatabasePath(DB_NAME));
    }
}
