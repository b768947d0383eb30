/*
 * Loads the word lexicon into the app and reports the outcome through LoadAction callbacks on the
 * UI thread. start runs importDBFromAssetDB on a new thread, which copies lexicon/db/Lexicon.db
 * from assets over the app-private Lexicon.db that LexiconDBHelper opens. Any exception from the
 * import makes the UI-thread runnable call onError with code 50000; otherwise it calls onSuccess.
 * The other import routes parse "###"-separated text lines into rows, either from the asset
 * word.txt or from lexicon.zip unpacked from the Download folder, and move the unzipped audio into
 * the external Magic/Word tree; start uses only the asset database copy. Static helpers build the
 * external and asset-relative folder paths.
 */
package com.pelnerex.smartword.db.lexicon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Environment;

import com.pelnerex.core.util.DS;
import com.pelnerex.smartword.db.fileoperate.FileOperator;
import com.pelnerex.smartword.db.fileoperate.ZipUtil;
import com.pelnerex.smartword.model.word.Word;
import com.saltedfishcaptain.flog.FLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.List;

@SuppressLint("all")
public class LexiconLoader {
    public static final String TAG = "LexiconLoader";

    /**
     * Computed once, when the class loads, from the external storage root; like the other folder
     * constants it ends with "/", so later concatenations need no separator.
     */
    public static final String MAGIC_WORD_APP_ROOT_FOLDER_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Magic/Word/";
    public static final String DB_FILE = "Lexicon.db";
    public static final String LEXICON_WORD_TXT_NAME = "word.txt";
    public static final String LEXICON_SRC_ZIP_NAME = "lexicon.zip";
    public static final String DOWNLOAD_FOLDER_PATH
            = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/";
    /**
     * Temporary unzip target, e.g. ".../Download/LexiconTemp/"; mergeAudioResource deletes it
     * after moving the audio.
     */
    public static final String UNZIP_TEMP_FOLDER_PATH = LexiconLoader.DOWNLOAD_FOLDER_PATH + "LexiconTemp/";
    public static final String BRITISH_AUDIO_FOLDER_NAME = "British";
    public static final String AMERICAN_AUDIO_FOLDER_NAME = "American";
    public static final String LEXICON_FOLDER = "lexicon/";
    public static final String AUDIO_FOLDER = "audio/";
    public static final String DB_FOLDER = "db/";

    public static final int STATE_CODE_SUCCESS = 200;
    public static final int STATE_CODE_COMMON_ERROR = 50000;

    /**
     * Written on the worker thread and read by the runnable posted to the UI thread after the
     * import, so the read sees the import's result. The field belongs to the loader instance, so
     * repeated start calls share it.
     */
    private boolean isError = false;

    private LexiconDBHelper dbHelper;
    private Activity activity;

    public LexiconLoader(Activity activity) {
        this.activity = activity;
        // Built on the plain activity, not DatabaseContext, so this helper works on the
        // app-private Lexicon.db, the same file importDBFromAssetDB overwrites.
        dbHelper = new LexiconDBHelper(activity);
    }

    public void start(final LoadAction loadAction) {
        FLog.tag(TAG).singleLine().showHeardLine().showTime().print("Start Load");
        // onStart runs synchronously on the caller's thread before the worker starts. onError or
        // onSuccess arrives later, once per start, through runOnUiThread.
        loadAction.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    importDBFromAssetDB();
                } catch (Exception e) {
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
     * begin import data from lexicon package.
     * @throws Exception
     */
    private void importLexicon() throws Exception {
        //unzip audio resources and dictionary file.
        unzipLexiconPackage();
        //parse dictionary file and save to sqlite database.
        insertWordsToDB(getFileInputStream());
        //merge audio files from temp directory to root directory.
        mergeAudioResource();
    }

    /**
     * begin import data from a text file from assert folder.
     * @throws Exception
     */
    private void importDBFromAssetText() throws Exception {
        // Rebuilds the table row by row from the asset lexicon/word.txt.
        insertWordsToDB(getAssertInputStream());
    }
    /**
     * begin import data from a db from assert folder.
     * @throws Exception
     */
    private void importDBFromAssetDB() throws Exception {
        // Copies the asset "lexicon/db/Lexicon.db" to "<app database folder>/Lexicon.db". A false
        // result is turned into an exception so that start reports onError.
        if (!copyAssetsToFileSystem(getAssetsDBFolderPath() + DB_FILE, getAppPrivateDBFolderPath() + DB_FILE)) {
            throw new IOException("Could not copy lexicon database from assets");
        }
    }

    /**
     * Unzip the file of lexicon.zip
     * @throws Exception
     */
    private void unzipLexiconPackage() throws Exception {
        FLog.tag(TAG).singleLine().showTime().print("vibrator unzip");
        ZipUtil.UnZipFolder(DOWNLOAD_FOLDER_PATH + LEXICON_SRC_ZIP_NAME, UNZIP_TEMP_FOLDER_PATH);
        FLog.tag(TAG).singleLine().showTime().print("end unzip");
    }

    /**
     * Insert words to db
     * @param inputStream
     * @throws Exception
     */
    private void insertWordsToDB(InputStream inputStream) throws Exception {
        // Deletes the existing database first, so a re-import does not pile new rows onto old
        // ones; the next saveWord then recreates the file through onCreate.
        LexiconDBHelper.delete(activity);
        String line;
        // One Word object is reused for every line; saveWord copies its two fields into
        // ContentValues before the next line overwrites them.
        Word word = new Word();
        BufferedReader streamReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        while ((line = streamReader.readLine()) != null) {
            // DS.toStringList is given the line and "###"; element 0 becomes the English text and
            // element 1 the Chinese. A line that yields fewer than two elements throws, which
            // aborts the import and ends in onError.
            List<String> bodyPart = DS.toStringList(line, "###");
            word.setEnglish(bodyPart.get(0));
            word.setChinese(bodyPart.get(1));
            dbHelper.saveWord(word);
        }
        streamReader.close();
    }

    private InputStream getFileInputStream() throws IOException {
        // Resolves to ".../Download/LexiconTemp/lexicon/word.txt", the dictionary file inside the
        // unzipped package.
        File file = new File(UNZIP_TEMP_FOLDER_PATH + LEXICON_FOLDER + LEXICON_WORD_TXT_NAME);
        return new FileInputStream(file);
    }

    private InputStream getAssertInputStream() throws IOException {
        // Reads "lexicon/word.txt" from the APK's assets.
        return activity.getResources().getAssets().open(LEXICON_FOLDER + LEXICON_WORD_TXT_NAME);
    }
    /**
     * Move audio files from temp to root directory.
     */
    private void mergeAudioResource() {
        FLog.tag(TAG).singleLine().showTime().print("vibrator move audio");
        // Moves ".../Download/LexiconTemp/lexicon/audio/" to ".../Magic/Word/lexicon/audio/", then
        // removes the whole temp folder, including anything left in it.
        FileOperator.moveFile(UNZIP_TEMP_FOLDER_PATH + LEXICON_FOLDER + AUDIO_FOLDER
                , MAGIC_WORD_APP_ROOT_FOLDER_PATH + LEXICON_FOLDER + AUDIO_FOLDER);
        FLog.tag(TAG).singleLine().showTime().print("end move audio");
        FileOperator.deleteFile(new File(UNZIP_TEMP_FOLDER_PATH));
        FLog.tag(TAG).singleLine().showTime().print("delete temp dir");
    }

    /**
     * 把资源从assets目录拷到文件目录.
     * copy file from assets to filesystem.
     * @param assetsDBPath the path of the file in assets.
     * @param filesystemDBPath the path of the target file in filesystem.
     * @return if success to copy return true. otherwise return false.
     */
    private boolean copyAssetsToFileSystem(String assetsDBPath, String filesystemDBPath) {
        InputStream inputStream = null;
        OutputStream fileOutputStream = null;
        try {
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            // FileOutputStream replaces any existing target file, and the target folder must
            // already exist.
            inputStream = activity.getAssets().open(assetsDBPath);
            fileOutputStream = new FileOutputStream(filesystemDBPath);
            byte[] buffer = new byte[1024];
            int count;
            while ((count = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, count);
            }
            inputStream.close();
            fileOutputStream.close();
            return true;
        } catch (Exception e) {
            // Any failure closes whichever streams were opened and returns false instead of
            // throwing.
            e.printStackTrace();
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Absolute external path ".../Magic/Word/lexicon/audio/", the place mergeAudioResource moves
     * audio to.
     */
    public static String getAudioFolderPath(){
        return MAGIC_WORD_APP_ROOT_FOLDER_PATH + LEXICON_FOLDER + AUDIO_FOLDER;
    }

    /**
     * Absolute external path ".../Magic/Word/lexicon/db/"; DatabaseContext places its database
     * files here.
     */
    public static String getDBFolderPath(){
        return MAGIC_WORD_APP_ROOT_FOLDER_PATH + LEXICON_FOLDER + DB_FOLDER;
    }

    /**
     * getParent returns the folder without a trailing separator, so one is added before DB_FILE is
     * appended in importDBFromAssetDB.
     */
    private String getAppPrivateDBFolderPath() {
        // The app's private databases folder, where LexiconDBHelper opens Lexicon.db (the context
        // creates the folder if it is missing).
        return activity.getDatabasePath(DB_FILE).getParent() + File.separator;
    }

    /**
     * Asset-relative paths "lexicon/audio/" and "lexicon/db/"; they have no leading slash because
     * AssetManager.open takes paths relative to the assets root.
     */
    public static String getAssertAudioFolderPath(){
        return LEXICON_FOLDER + AUDIO_FOLDER;
    }

    public static String getAssetsDBFolderPath(){
        return LEXICON_FOLDER + DB_FOLDER;
    }

    /**
     * Callback contract for start: onStart on the calling thread, then exactly one of onError or
     * onSuccess on the UI thread.
     */
    public interface LoadAction {
        void onStart();
        void onError(final int stateCode, final String message);
        void onSuccess();
    }
}
