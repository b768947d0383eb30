/*
 * Shows a scrollable, numbered list of English and Chinese word pairs read from a bundled asset
 * file, and plays each word's pronunciation. With the switch off, a tap plays one word; with it
 * on, the tapped word and every word after it play in sequence. onCreate() fills wordList, hands
 * that same list to MediaTestWordListAdapter, then scrolls back to the row number that finish()
 * saved in shared preferences. Auto reading is a chain: loopRead() starts one word, and the
 * player's completion callback posts the next loopRead() to the UI thread. The chain ends at the
 * end of the list, on finish(), when the switch is turned off, or on a tap on the blinking
 * indicator. A bar that slides down lets the user jump to a row by its 1-based number.
 */
package com.pelnerex.smartword.activity.wordbook.mediatest;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnerex.core.helper.activityhelper.ActivityRouter;
import com.pelnerex.core.util.DS;
import com.pelnerex.core.util.datapersistence.SharedPrefPersistence;
import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.base.activity.BaseActivity;
import com.pelnerex.smartword.base.list.baselist.ItemDivider;
import com.pelnerex.smartword.config.WordConfig;
import com.pelnerex.smartword.model.word.Pronunciation;
import com.pelnerex.smartword.phone.R;
import com.pelnerex.smartword.util.media.ReadWordHelper;
import com.pelnerex.smartword.widget.dialog.CheckLexiconDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class LexiconMediaTestActivity extends BaseActivity {
    /**
     * Shared-preferences key under which finish() stores the last bound row number and
     * restoreScrollPosition() reads it back.
     */
    public static final String LEXICON_MEDIA_TEST_ACTIVITY = "LexiconMediaTestActivity";
    /**
     * The asset path is built as folder, separator, then file name, giving lexicon/word.txt inside
     * the app's assets.
     */
    public static final String LEXICON_FOLDER = "lexicon";
    public static final String LEXICON_WORD_TXT_NAME = "word.txt";


    @BindView(com.pelnerex.smartword.R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.input_view)
    EditText inputView;
    @BindView(com.pelnerex.smartword.R.id.jump_btn)
    TextView jumpBtn;
    @BindView(com.pelnerex.smartword.R.id.jump_container)
    LinearLayout jumpContainer;
    @BindView(com.pelnerex.smartword.R.id.open_auto_read)
    Switch openAutoRead;
    @BindView(com.pelnerex.smartword.R.id.running_iv)
    ImageView runningIv;
    /**
     * Filled once by initWordList() and passed by reference to the adapter, so an error flag set
     * here shows up the next time that row is bound.
     */
    private ArrayList<TestMediaWord> wordList = new ArrayList<>();
    /**
     * Toggled by the toolbar button, which calls showToolBar() or hideToolBar() depending on it.
     */
    private boolean isJumpContainerShow = false;
    private boolean isAutoRead = false;
    /**
     * Pronunciation folder captured once in initData(); single-tap reads use it, while loopRead()
     * calls getPronunciationPath() again for every word, so a changed setting reaches auto reading
     * mid-run.
     */
    private String pronunciationPath = "";
    /**
     * Index of the next word loopRead() will play; it is advanced right after playback of the
     * current word starts.
     */
    private int autoReadPosition = -1;
    /**
     * Set in finish() so that a completion callback arriving afterwards ends the chain instead of
     * playing another word.
     */
    private boolean isActivityFinish = false;
    private ObjectAnimator runningAnim;
    private MediaTestWordListAdapter adapter;
    /**
     * Set by a tap on the running indicator and consumed only by the next loopRead(), so the word
     * playing at that moment finishes first; the flag stays set until some loopRead() sees it.
     */
    private boolean isClickStop = false;

    @Override
    protected int getContentView() {
        return com.pelnerex.smartword.R.layout.activity_lexicon_media_test;
    }

    public static void start(Context context) {
        ActivityRouter.start(context, LexiconMediaTestActivity.class);
    }

    @Override
    protected CharSequence getTitleText() {
        return "词库发音测试";
    }

    /**
     * Order matters: views are bound before listeners are attached, the list is filled before the
     * adapter is built from it, and the saved position is applied only after the adapter is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViews();
        initAnim();
        initData();
        renderWordList();
        restoreScrollPosition();
    }

    private void initViews() {
        initTitleBarBtns();
        initJumpBtn();
    }

    private void initData() {
        pronunciationPath = getPronunciationPath();
        initWordList();
    }

    private void initJumpBtn() {
        jumpBtn.setOnClickListener(new ViewClickListener(150) {
            @Override
            protected void onViewClick(View v) {
                onInputComplete();
            }
        });
        // The listener does not check the key action, so both the down and the up event of one
        // Enter press reach onInputComplete(); returning false lets the EditText handle the key as
        // usual.
        inputView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_ENTER) {
                    onInputComplete();
                }
                return false;
            }
        });
        openAutoRead.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                vHelper.hideKeyboard();
                isAutoRead = isChecked;
            }
        });
        runningIv.setOnClickListener(new ViewClickListener(200) {
            @Override
            protected void onViewClick(View v) {
                isClickStop = true;
            }
        });
        // Starts the bar shifted up by 120 pixels, before its measured height is known; later show
        // and hide animations use the real height.
        jumpContainer.setTranslationY(-120);
    }

    /**
     * A parsed value below zero, including the -1 fallback passed to the parser, returns early and
     * leaves the typed text and the bar as they are.
     */
    private void onInputComplete() {
        String number = inputView.getText().toString();
        int num = DS.toInt(number, -1);
        if(num < 0) {
            return;
        }
        scrollToNum(num);
        inputView.setText("");
        hideToolBar();
    }

    /**
     * Clamps a 1-based row number into 1..size and converts it to a 0-based position: with 500
     * words, 0 goes to position 0 and 9999 to position 499; with an empty list the clamp yields 0
     * and position -1 is passed.
     */
    private void scrollToNum(int num) {
        num = Math.max(num, 1);
        num = Math.min(num, wordList.size());
        recyclerView.scrollToPosition(num - 1);
    }

    private void initTitleBarBtns() {
        vHelper.addToolBarBtn("跳转", new ViewClickListener() {
            @Override
            protected void onViewClick(View v) {
                if(isJumpContainerShow) {
                    hideToolBar();
                } else {
                    showToolBar();
                }
            }
        });
        vHelper.addToolBarBtn("查词", new ViewClickListener() {
            @Override
            protected void onViewClick(View v) {
                new CheckLexiconDialog(getActivity()).show();
            }
        });
        vHelper.showToolBarBtns();
    }

    /**
     * Slides the bar from one full height above down to its resting place over 200 ms, then
     * focuses the number field and calls showKeyboard for it.
     */
    public void showToolBar() {
        float height = jumpContainer.getHeight();
        ObjectAnimator animator = ObjectAnimator.ofFloat(jumpContainer, "translationY", -height, 0);
        animator.setDuration(200);
        animator.start();
        inputView.requestFocus();
        vHelper.showKeyboard(inputView);
        isJumpContainerShow = true;
    }

    public void hideToolBar() {
        float height = jumpContainer.getHeight();
        ObjectAnimator animator = ObjectAnimator.ofFloat(jumpContainer, "translationY", 0, -height);
        animator.setDuration(200);
        animator.start();
        vHelper.hideKeyboard();
        isJumpContainerShow = false;
    }

    /**
     * Any failure while opening or parsing the asset is only printed, so the screen shows whatever
     * words were added before the failure, possibly none.
     */
    private void initWordList() {
        try {
            InputStream wordsInputStream = getAssertWordsTextInputStream();
            initWordList(wordsInputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Each line holds "english###chinese"
    private void initWordList(InputStream inputStream) throws Exception{
        BufferedReader reader;
        try {
            reader = new BufferedReader(new InputStreamReader(
                    inputStream, "UTF-8"));
        } catch (IOException e) {
            throw new IOException("词库中文文本编码不是utf-8", e);
        }
        String line;
        // Each line becomes one TestMediaWord in file order, so row N is line N of the file; a
        // line that splits into fewer than two parts throws at list.get(1), ending the read, and
        // the caller catches it.
        while ((line = reader.readLine()) != null) {
            List<String> list = DS.toStringList(line, "###");
            TestMediaWord word = new TestMediaWord();
            word.setEnglish(list.get(0));
            word.setChinese(list.get(1));
            wordList.add(word);
        }
        reader.close();
    }

    private InputStream getAssertWordsTextInputStream() throws IOException {
        AssetManager assets = getActivity().getResources().getAssets();
        String path = LEXICON_FOLDER + File.separator + LEXICON_WORD_TXT_NAME;
        return assets.open(path);
    }

    /**
     * Builds a vertical list over wordList; a row tap either plays that word alone or, when the
     * switch is on, starts the auto-read chain from that row.
     */
    private void renderWordList() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new ItemDivider(getActivity(), false,
                com.pelnerex.smartword.R.color.global_divider_color, com.pelnerex.smartword.R.color.c4_1,
                com.pelnerex.smartword.R.dimen.global_margin_horizontal,
                com.pelnerex.smartword.R.dimen.global_margin_horizontal));
        adapter = new MediaTestWordListAdapter(wordList, vHelper,
                new MediaTestWordListAdapter.Callback() {
                    @Override
                    public void onItemClick(int position) {
                        if(isAutoRead) {
                            autoRead(position);
                            return;
                        }
                        readWord(position);
                    }
                });
        recyclerView.setAdapter(adapter);
    }

    /**
     * A reported failure is moved to the UI thread, where it marks the word as failed and redraws
     * the row; renderReadPosition() also moves the adapter's highlight to that row.
     */
    private void readWord(int position) {
        String word = wordList.get(position).getEnglish();
        ReadWordHelper.playAudioInLexiconApp(pronunciationPath, word, new ReadWordHelper.ReadCallback(position) {
            @Override
            public void onReadFailed(String errorMsg, int index) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        wordList.get(index).setError(true);
                        renderReadPosition(index);
                    }
                });
            }
        });
    }

    @Override
    public void finish() {
        if(adapter != null) {
            int showedNum = adapter.showedNum;
            SharedPrefPersistence.saveInt(LEXICON_MEDIA_TEST_ACTIVITY, showedNum, getActivity());
        }
        isActivityFinish = true;
        super.finish();
    }

    /**
     * Defaults to 0 when nothing is saved, which scrollToNum() raises to the first row.
     */
    private void restoreScrollPosition() {
        int scrollNum = SharedPrefPersistence.getInt(LEXICON_MEDIA_TEST_ACTIVITY, 0, getActivity());
        scrollToNum(scrollNum);
    }

    private void autoRead(int position) {
        this.autoReadPosition = position;
        loopRead();
    }

    /**
     * One step of the chain: run the stop checks, highlight and play the current word, scroll
     * ahead, then advance the index so the completion callback's loopRead() plays the next word.
     * Tapping row 5 (position 4) plays positions 4, 5, 6 and onward until the index reaches
     * wordList.size().
     */
    private void loopRead() {
        if(autoReadPosition >= wordList.size() || isActivityFinish || !isAutoRead) {
            onStopAutoRead();
            return;
        }

        // A tap on the indicator is honoured here, between words, and the flag is cleared so a
        // later run can start.
        if(isClickStop) {
            onStopAutoRead();
            isClickStop = false;
            return;
        }

        showRunning();
        renderReadPosition(autoReadPosition);

        String path = getPronunciationPath();
        String word = wordList.get(autoReadPosition).getEnglish();
        // Completion is posted to the UI thread because loopRead() touches views and the adapter.
        MediaPlayer.OnCompletionListener listener = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loopRead();
                    }
                });
            }
        };
        ReadWordHelper.playAudioInLexiconApp(path, word, listener, new ReadWordHelper.ReadCallback(autoReadPosition) {
            @Override
            public void onReadFailed(String errorMsg, int index) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        wordList.get(index).setError(true);
                        renderReadPosition(index);
                    }
                });
            }
        });
        // Runs before the increment, so it scrolls relative to the word just started.
        adjustShowWordArea();
        autoReadPosition++;
    }

    private void showRunning() {
        vHelper.show(runningIv);
        // Starting the animation only when it is not already running keeps the blink from
        // restarting with every word.
        if(!runningAnim.isRunning()) {
            runningAnim.start();
        }
    }

    private void initAnim() {
        // Fades the indicator from opaque to transparent and back, 350 ms each way, repeating
        // until hideRunning() ends it.
        runningAnim = ObjectAnimator.ofFloat(runningIv, "alpha", 1f, 0f);
        runningAnim.setRepeatCount(ObjectAnimator.INFINITE);
        runningAnim.setRepeatMode(ObjectAnimator.REVERSE);
        runningAnim.setDuration(350);
    }

    /**
     * Scrolls to the row seven numbers past the current position so upcoming words stay in view:
     * reading position 10 scrolls to number 17, which is position 16, clamped at the list end.
     */
    private void adjustShowWordArea() {
        scrollToNum(autoReadPosition + 7);
    }

    /**
     * Clears the highlight by setting the adapter's position to -1 and redrawing the row that held
     * it.
     */
    private void onStopAutoRead() {
        hideRunning();
        int position = adapter.getAutoReadPosition();
        adapter.setAutoReadPosition(-1);
        adapter.notifyItemChanged(position);
    }

    private void hideRunning() {
        vHelper.hide(runningIv);
        runningAnim.end();
    }

    /**
     * Only the row just before the new one is redrawn to drop its old highlight, which matches the
     * one-step advance of auto reading; a highlight on a row further away stays until that row is
     * bound again.
     */
    private void renderReadPosition(int position) {
        adapter.setAutoReadPosition(position);
        if(position - 1 >= 0) {
            adapter.notifyItemChanged(position - 1);
        }
        adapter.notifyItemChanged(position);
    }

    /**
     * Maps the configured pronunciation to an asset sub-folder: British gives British/, and
     * anything else, including a missing setting, gives American/.
     */
    public static String getPronunciationPath() {
        Pronunciation pronunciation = WordConfig.get().getPronunciation();
        if(pronunciation == null) {
            pronunciation = Pronunciation.AmericanPronunciation;
        }
        String path = "American/";
        switch (pronunciation) {
            case BritishPronunciation:
                path = "British/";
                break;
        }
        return path;
    }
}
