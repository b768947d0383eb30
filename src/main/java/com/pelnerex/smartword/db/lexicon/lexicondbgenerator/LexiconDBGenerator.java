/*
 * Builds a lexicon database from the asset lexicon/word.txt on a background thread and reports the
 * result on the UI thread through its own LoadAction. Rows go through LexiconDBGeneratorHelper,
 * whose DatabaseContext places the file in the external Magic/Word/lexicon/db folder instead of
 * the app's private database. insertWordsToDB deletes that file, then inserts one row per
 * "###"-separated line. The start sequence, the error flag and the status codes follow the same
 * pattern as LexiconLoader.
 */
package com.pelnerex.smartword.db.lexicon.lexicondbgenerator;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.pelnerex.core.util.DS;
import com.pelnerex.smartword.model.word.Word;
import com.saltedfishcaptain.flog.FLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 这个类专用于生成词库DB文件。
 */
@SuppressLint("all")
public class LexiconDBGenerator {
    /**
     * Holds the same tag string as LexiconLoader, so log lines from both classes appear under one
     * tag.
     */
    public static final String TAG = "LexiconLoader";

    public static final String LEXICON_WORD_TXT_NAME = "word.txt";
    public static final String LEXICON_FOLDER = "lexicon/";

    public static final int STATE_CODE_SUCCESS = 200;
    public static final int STATE_CODE_COMMON_ERROR = 50000;

    /**
     * Set on the worker thread when the import throws and read later in the UI-thread runnable; it
     * is shared by repeated start calls on the same instance.
     */
    private boolean isError = false;

    private LexiconDBGeneratorHelper dbHelper;
    private Activity activity;

    public LexiconDBGenerator(Activity activity) {

        this.activity = activity;
        // The helper wraps the activity in a DatabaseContext, so every write here lands in the
        // external folder.
        dbHelper = new LexiconDBGeneratorHelper(activity);
    }

    public void start(final LoadAction loadAction) {
        FLog.tag(TAG).singleLine().showHeardLine().showTime().print("Start Load");
        // onStart runs on the caller's thread before the worker begins; the final callback is
        // posted with runOnUiThread once the import ends.
        loadAction.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    importDBFromAssetText();
                } catch (Exception e) {
                    // Any exception, such as a missing asset or a line with too few parts, ends in
                    // onError(50000, "").
                    isError = true;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isError) {
                            loadAction.onError(STATE_CODE_COMMON_ERROR, "");
                            FLog.tag(TAG).singleLine().showFooterLine().showTime().print("End Load. onError");
                        } else {
                            loadAction.onSuccess();
                            FLog.tag(TAG).singleLine().showFooterLine().showTime().print("End Load. onSuccess");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * begin import data from a text file from assert folder.
     * @throws Exception
     */
    private void importDBFromAssetText() throws Exception {
        insertWordsToDB(getAssertInputStream());
    }
    /**
     * Insert words to db
     * @param inputStream
     * @throws Exception
     */
    private void insertWordsToDB(InputStream inputStream) throws Exception {
        // Runs before any insert, so an import does not keep rows from an earlier run.
        dbHelper.delete(activity);
        String line;
        // One Word object is reused per line; saveWord copies its fields into ContentValues before
        // the next line changes them.
        Word word = new Word();
        BufferedReader streamReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        while ((line = streamReader.readLine()) != null) {
            // Element 0 of the "###"-split line becomes the English text and element 1 the
            // Chinese; fewer than two elements throws and aborts the whole import.
            List<String> bodyPart = DS.toStringList(line, "###");
            word.setEnglish(bodyPart.get(0));
            word.setChinese(bodyPart.get(1));
            // Each line is a separate insert; the first call after delete reopens the database,
            // recreating the file and table.
            dbHelper.saveWord(word);
        }
        streamReader.close();
    }

    private InputStream getAssertInputStream() throws IOException {
        // Reads "lexicon/word.txt" from the APK's assets.
        return activity.getResources().getAssets().open(LEXICON_FOLDER + LEXICON_WORD_TXT_NAME);
    }

    public interface LoadAction {
        void onStart();
        void onError(final int stateCode, final String message);
        void onSuccess();
    }
}
