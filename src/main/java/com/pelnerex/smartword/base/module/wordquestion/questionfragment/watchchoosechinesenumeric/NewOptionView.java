/*
 * Runs a two-phase word quiz panel: the first phase asks whether the learner knows the word under
 * a countdown, and the second reveals five option rows under a second countdown and a progress
 * bar. The constructor inflates and binds the layout and reads the text-size attributes. init must
 * then be called to store the durations, options and listener and to start phase one.
 * isFirstDealed lets only one first-phase outcome through (know, don't know or timeout). isDealed
 * lets only one second-phase outcome through (option tap, don't know or timeout), and each outcome
 * reports to OptionListener.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchchoosechinesenumeric;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnerex.core.model.SafeArrayList;
import com.pelnerex.core.util.DS;
import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.reviewnew.study.presenter.forcewait.ReviewForceWaitController;
import com.pelnerex.smartword.function.serverclock.ServerClock;
import com.pelnerex.smartword.util.FontUtil;
import com.pelnerex.smartword.widget.RecordClickListener;
import com.pelnerex.smartword.widget.relayouttextview.RelayoutTextView;
import com.pelnerex.smartword.widget.simpleprogressbar.CountdownProgressBar;
import com.pelnerex.smartword.widget.simpleprogressbar.MultiProgressBarManager;
import com.pelnerex.smartword.widget.wordcountdown.WordCountdownView;

import java.util.ArrayList;
import java.util.List;

public class NewOptionView extends LinearLayout {
    /**
     * Index of the fifth row, which holds "none of the above". It is also where the right answer
     * is shown when it is not among the four supplied options.
     */
    public static final int NO_RIGHT_OPTION_INDEX = 4;
    public static final String STRING_NO_RIGHT_OPTION = "以上都不是";
    private MultiProgressBarManager progressBarManager;
    private List<String> options;
    private String rightOption;
    private OptionListener listener;
    private List<FrameLayout> optionButtons;
    private List<RelayoutTextView> optionViews;
    private List<ImageView> optionTypeIvs;
    /**
     * Per-row text-size steps, parsed from a comma-separated styleable string and handed to every
     * option view.
     */
    private ArrayList<Float> minTextScaledSizeList = new SafeArrayList<>(false);
    /**
     * Default of 10 pixels, used when the styleable attribute is absent.
     */
    private int normalTextSize = 10;
    /**
     * Closes the second phase; it is shared by option taps, the second-phase "don't know" and the
     * second countdown's end.
     */
    private boolean isDealed = false;
    /**
     * Closes the first phase; it is shared by the know button, the first-phase "don't know" and
     * the first countdown's end.
     */
    private boolean isFirstDealed = false;
    private int countdownDuration = 10 * 1000;
    private int knowCountdownDuration = 10 * 1000;
    private int hideDuration = 500;
    private int realTimeOut = 5 * 1000;
    /**
     * May be null; when it is present and reports a forced wait, the know button is ignored.
     */
    private ReviewForceWaitController reviewForceWaitController;
    @BindView(R.id.first_option_layout)
    FrameLayout firstOptionLayout;
    @BindView(R.id.second_option_layout)
    FrameLayout secondOptionLayout;
    @BindView(R.id.third_option_layout)
    FrameLayout thirdOptionLayout;
    @BindView(R.id.fourth_option_layout)
    FrameLayout fourthOptionLayout;
    @BindView(R.id.fifth_option_layout)
    FrameLayout fifthOptionLayout;
    @BindView(R.id.word_countdown_view)
    WordCountdownView wordCountdownView;
    @BindView(R.id.first_option_view)
    RelayoutTextView firstOptionView;
    @BindView(R.id.second_option_view)
    RelayoutTextView secondOptionView;
    @BindView(R.id.third_option_view)
    RelayoutTextView thirdOptionView;
    @BindView(R.id.fourth_option_view)
    RelayoutTextView fourthOptionView;
    @BindView(R.id.fifth_option_view)
    RelayoutTextView fifthOptionView;
    @BindView(R.id.option_container)
    View optionContainer;
    @BindView(R.id.know_container)
    View knowContainer;
    @BindView(R.id.unknow_layout)
    LinearLayout unKnowLayout;
    @BindView(R.id.un_know_tv)
    TextView unKnowTv;
    @BindView(R.id.un_know_1)
    View UnKnowFirstContainer;
    @BindView(R.id.un_know_tv_1)
    TextView unKnowTv1;
    @BindView(R.id.un_know_tv_2)
    TextView unKnowTv2;
    @BindView(R.id.know_btn)
    View knowBtn;
    @BindView(R.id.type_iv_1)
    ImageView typeIv1;
    @BindView(R.id.type_iv_2)
    ImageView typeIv2;
    @BindView(R.id.type_iv_3)
    ImageView typeIv3;
    @BindView(R.id.type_iv_4)
    ImageView typeIv4;
    @BindView(R.id.type_iv_5)
    ImageView typeIv5;
    @BindView(R.id.progress_bar)
    CountdownProgressBar progressBar;
    @BindView(R.id.div_1)
    View div1;
    @BindView(R.id.div_2)
    View div2;
    @BindView(R.id.div_3)
    View div3;
    @BindView(R.id.div_4)
    View div4;

    public NewOptionView(Context context) {
        this(context, null);
    }

    public NewOptionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NewOptionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Binding must run before initAttributes and initView, because both touch the bound views.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.childview_new_option, this, true));
        initAttributes(attrs, defStyleAttr);
        initView();
    }

    private void initAttributes(AttributeSet attrs, int defStyleAttr) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.NewOptionView,
                                                                    defStyleAttr,
                                                                    0);
        // Attribute 0 is the comma-separated size list; attribute 1 below is the normal text size
        // in pixels.
        this.minTextScaledSizeList = new SafeArrayList<Float>(false)
                .addAllSafe(DS.toFloatList(typedArray.getString(0), ","));
        this.normalTextSize = typedArray.getDimensionPixelSize(1, normalTextSize);
        typedArray.recycle();
    }

    /**
     * Rows, icons and text views are gathered in the same order, so index i refers to the same row
     * in all three lists.
     */
    private void initView() {
        optionButtons = new ArrayList<>();
        optionButtons.add(firstOptionLayout);
        optionButtons.add(secondOptionLayout);
        optionButtons.add(thirdOptionLayout);
        optionButtons.add(fourthOptionLayout);
        optionButtons.add(fifthOptionLayout);

        optionTypeIvs = new ArrayList<>();
        optionTypeIvs.add(typeIv1);
        optionTypeIvs.add(typeIv2);
        optionTypeIvs.add(typeIv3);
        optionTypeIvs.add(typeIv4);
        optionTypeIvs.add(typeIv5);

        optionViews = new ArrayList<>();
        optionViews.add(firstOptionView);
        optionViews.add(secondOptionView);
        optionViews.add(thirdOptionView);
        optionViews.add(fourthOptionView);
        optionViews.add(fifthOptionView);

        for (RelayoutTextView view : this.optionViews) {
            view.setOriginTextSize(normalTextSize);
            view.setMinTextScaledSizeList(minTextScaledSizeList);
        }

        progressBarManager = new MultiProgressBarManager(progressBar);
    }

    /**
     * Order matters here: the durations are stored before the countdowns start, and initData must
     * run before setListener because the click labels read options.get(i).
     */
    public void init(List<String> options,
                     String rightOption,
                     boolean isEnglish,
                     OptionListener listener,
                     int knowCountdownDuration,
                     int countdownDuration,
                     int hideDuration,
                     int realTimeOut,
                     ReviewForceWaitController reviewForceWaitController) {
        this.reviewForceWaitController = reviewForceWaitController;

        // The English font is applied to the first four option views only, so the fifth row keeps
        // its font.
        if (isEnglish) {
            setEnglishStyle();
        }
        this.hideDuration = hideDuration;
        this.countdownDuration = countdownDuration;
        this.knowCountdownDuration = knowCountdownDuration;
        this.realTimeOut = realTimeOut;
        // The list is passed through DS.complementStringList with 4, then the "none of the above"
        // entry is appended; initData reads indices 0 to 4, so the result must have at least four
        // entries.
        initData(DS.complementStringList(options, NO_RIGHT_OPTION_INDEX), rightOption, listener);
        setListener();
        initFirstMode();
        startFirstMode();
    }

    private void initData(List<String> options, String rightOption, OptionListener listener) {
        this.options = options;
        // Adds to the list returned by complementStringList, so the stored list has the "none of
        // the above" text at index 4 when exactly four options come back.
        this.options.add(STRING_NO_RIGHT_OPTION);
        this.listener = listener;
        this.rightOption = rightOption;
        this.firstOptionView.setRelayoutText(options.get(0));
        this.secondOptionView.setRelayoutText(options.get(1));
        this.thirdOptionView.setRelayoutText(options.get(2));
        this.fourthOptionView.setRelayoutText(options.get(3));
        this.fifthOptionView.setRelayoutText(options.get(4));
    }

    private void setEnglishStyle() {
        FontUtil.setGlobalEnglishFont(getContext(), firstOptionView);
        FontUtil.setGlobalEnglishFont(getContext(), secondOptionView);
        FontUtil.setGlobalEnglishFont(getContext(), thirdOptionView);
        FontUtil.setGlobalEnglishFont(getContext(), fourthOptionView);
    }

    private void setListener() {
        for (int i = 0; i < optionButtons.size(); i++) {
            final int index = i;
            // The index is copied into a final local so that each listener reports its own row.
            optionButtons.get(i).setOnClickListener(new RecordClickListener(100, "点击选项:" + options.get(i)) {
                @Override
                public void onRViewClick(View v) {
                    // Taps in the 500 ms window after the options appear are dropped without
                    // consuming isDealed.
                    if (isBlocking()) {
                        return;
                    }
                    onSelectOption(index);
                }
            });
        }
    }

    /**
     * Works out the right row and marks this phase handled. It then stops the countdown and
     * progress bar, shows right or wrong feedback and tells the listener whether the tap was right
     * and whether the answer was "none of the above".
     */
    private void onSelectOption(int selectIndex) {
        if (isDealed) {
            return;
        }
        isDealed = true;
        int rightOptionIndex = options.indexOf(rightOption);
        // indexOf returns the first match, so a value above 3 means the right answer equals the
        // appended "none of the above" text. In that case the method returns with isDealed already
        // set, without showing feedback or calling the listener.
        if (rightOptionIndex > 3) {
            return;
        }
        // Right option not among the choices: "none of the above" is the answer
        if (rightOptionIndex == -1) {
            // Example: options a, b, c, d and right answer x give -1, so row 4 is correct, and
            // tapping it reports isRight=true and isNoneOfAbove=true.
            rightOptionIndex = NO_RIGHT_OPTION_INDEX;
        }
        wordCountdownView.stop();
        if (rightOptionIndex == selectIndex) {
            showAnswerRightAffect(rightOptionIndex);
        } else {
            showAnswerWrongAffect(selectIndex, rightOptionIndex);
        }
        progressBarManager.stop();
        listener.onOptionClickListener(rightOptionIndex == selectIndex, rightOptionIndex == NO_RIGHT_OPTION_INDEX);
    }

    private void initFirstMode() {
        // INVISIBLE rather than GONE, so the option area keeps its space while hidden.
        optionContainer.setVisibility(INVISIBLE);
        unKnowLayout.setOnClickListener(new RecordClickListener(100, "点击选项:不知道") {
            @Override
            public void onRViewClick(View v) {
                if (isFirstDealed) {
                    return;
                }
                isFirstDealed = true;
                listener.onFirstUnKnow();
            }
        });
        knowBtn.setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View v) {
                // The force-wait check comes before isFirstDealed, so a blocked tap does not use
                // up the first phase.
                if (reviewForceWaitController != null && reviewForceWaitController.checkForceWait()) {
                    return;
                }
                if (isFirstDealed) {
                    return;
                }
                isFirstDealed = true;
                startChooseMode();
                progressBarManager.start(countdownDuration);
                listener.onFirstKnow();
            }
        });
    }

    private void startFirstMode() {
        wordCountdownView.setDurationMills(knowCountdownDuration);
        wordCountdownView.setOnCountdownEndListener(new WordCountdownView.OnCountdownEndListener() {
            @Override
            public void onCountdownEnd() {
                if (isFirstDealed) {
                    return;
                }
                isFirstDealed = true;
                listener.onFirstTimeOut();
            }
        });
        // The callback is registered with realTimeOut; it only highlights the "don't know" area
        // and does not end the phase.
        wordCountdownView.addOnPassedListener(new WordCountdownView.OnPassedListener(realTimeOut) {
            @Override
            public void onTimeTo() {
                setUnKnowLayoutHighlight();
            }
        });
        wordCountdownView.start();
    }

    private void setUnKnowLayoutHighlight() {
        unKnowLayout.setBackgroundColor(getContext().getResources().getColor(R.color.cc18));
        unKnowTv1.setTextColor(getContext().getResources().getColor(R.color.c1_1));
        unKnowTv2.setTextColor(getContext().getResources().getColor(R.color.c1_1));
        wordCountdownView.setColorStyle(getContext().getResources().getColor(R.color.c1_1),
                                        getContext().getResources().getColor(R.color.c1_1_60));
    }

    private void setUnKnowLayoutTransparent() {
        unKnowLayout.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        wordCountdownView.setColorStyle(getContext().getResources().getColor(R.color.c2_1),
                                        getContext().getResources().getColor(R.color.c2_1_60));
    }

    /**
     * Switches to the second phase: it shows the options, hides the know controls, swaps the
     * "don't know" handler and restarts the countdown with the second-phase duration and end
     * handler.
     */
    private void startChooseMode() {
        optionContainer.setVisibility(VISIBLE);
        unKnowTv.setVisibility(View.VISIBLE);
        knowContainer.setVisibility(View.GONE);
        UnKnowFirstContainer.setVisibility(View.GONE);
        // Opens the 500 ms window that isBlocking checks for both option taps and the new "don't
        // know" handler.
        blockChooseOption(500);
        // Replaces the first-phase handler, so later "don't know" taps lead to onSelectUnKnow
        // instead of onFirstUnKnow.
        unKnowLayout.setOnClickListener(new RecordClickListener(100, "点击选项:不知道") {
            @Override
            public void onRViewClick(View v) {
                if (isBlocking()) {
                    return;
                }
                onSelectUnKnow();
            }
        });
        // The first countdown is stopped and destroyed before it is reconfigured, and the passed
        // time is reset to 0 so the new duration counts from the start.
        wordCountdownView.stop();
        wordCountdownView.destroy();
        setUnKnowLayoutTransparent();
        wordCountdownView.setDurationMills(countdownDuration);
        wordCountdownView.setPassDuration(0L);
        wordCountdownView.setOnCountdownEndListener(new WordCountdownView.OnCountdownEndListener() {
            @Override
            public void onCountdownEnd() {
                if (isDealed) {
                    return;
                }
                isDealed = true;
                onCountDownEnd();
            }
        });
        wordCountdownView.start();
    }

    /**
     * Called only once isDealed has been set by the second countdown's end; the countdown view is
     * hidden before the listener is told.
     */
    private void onCountDownEnd() {
        unKnowTv.setTextColor(getResources().getColor(R.color.c2_1));
        wordCountdownView.setVisibility(GONE);
        listener.onCountdownEnd();
    }

    /**
     * Uses the same isDealed flag as option taps, so only one second-phase outcome reaches the
     * listener.
     */
    private void onSelectUnKnow() {
        if (isDealed) {
            return;
        }
        isDealed = true;
        wordCountdownView.stop();
        showAnswerUnKnowAffect();
        progressBarManager.stop();
        listener.onUnKnowClickListener();
    }

    /**
     * The right row is marked with c2_4, and the tapped row gets c2_2 and the wrong icon. Both
     * rows stay visible, while the other rows, the "don't know" area and the dividers fade out.
     */
    private void showAnswerWrongAffect(int selectIndex, int rightOptionIndex) {
        renderRightOption(rightOptionIndex);
        optionButtons.get(selectIndex).setBackgroundColor(getContext().getResources().getColor(R.color.c2_2));
        optionTypeIvs.get(selectIndex).setImageResource(R.drawable.ic_read_word_test_normal_option_wrong);
        optionTypeIvs.get(selectIndex).setVisibility(VISIBLE);
        hideOptionExcept(rightOptionIndex, selectIndex);
        hideOthers();
    }

    private void renderRightOption(int rightOptionIndex) {
        optionButtons.get(rightOptionIndex).setBackgroundColor(getContext().getResources().getColor(R.color.c2_4));
        // When the answer falls to row 4, that row's "none of the above" text is replaced by the
        // actual right answer.
        if (rightOptionIndex == NO_RIGHT_OPTION_INDEX) {
            fifthOptionView.setRelayoutText(rightOption);
        }
    }

    private void showAnswerRightAffect(int rightOptionIndex) {
        renderRightOption(rightOptionIndex);
        optionTypeIvs.get(rightOptionIndex).setImageResource(R.drawable.ic_read_word_test_normal_option_right);
        optionTypeIvs.get(rightOptionIndex).setVisibility(VISIBLE);
        hideOptionExcept(rightOptionIndex);
        hideOthers();
    }

    /**
     * Derives the right row the same way as onSelectOption, including the early return for indices
     * above 3 and the -1 mapping to row 4, then reveals only that row.
     */
    private void showAnswerUnKnowAffect() {
        int rightOptionIndex = options.indexOf(rightOption);
        if (rightOptionIndex > 3) {
            return;
        }
        if (rightOptionIndex == -1) {
            rightOptionIndex = NO_RIGHT_OPTION_INDEX;
        }
        renderRightOption(rightOptionIndex);
        hideOptionExcept(rightOptionIndex);
        hideOthers();
    }

    /**
     * Fades every row whose index is not in the given list; one index is passed for right or
     * unknown answers and two for wrong answers.
     */
    private void hideOptionExcept(int... showIndexs) {
        for (int i = 0; i < optionButtons.size(); i++) {
            if (!contains(showIndexs, i)) {
                hideViewWithAnimal(optionButtons.get(i));
            }
        }
    }

    private void hideOthers() {
        hideViewWithAnimal(unKnowLayout);
        hideViewWithAnimal(div1);
        hideViewWithAnimal(div2);
        hideViewWithAnimal(div3);
        hideViewWithAnimal(div4);
    }

    private boolean contains(int[] indexs, int index) {
        for (int in : indexs) {
            if (in == index) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only alpha is animated, over hideDuration; visibility, layout space and click listeners are
     * left as they are.
     */
    private void hideViewWithAnimal(View view) {
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        oa.setDuration(hideDuration);
        oa.start();
    }

    /**
     * Time in ServerClock.getTime() units; while it is 0, isBlocking is false.
     */
    long endBlockTime = 0;

    // Ignores option clicks until the given time has passed
    private void blockChooseOption(int blockTime) {
        // Example: with a clock reading of 1000 and a block time of 500, clicks are blocked until
        // the clock reaches 1500.
        endBlockTime = ServerClock.getTime() + blockTime;
    }

    private boolean isBlocking() {
        return ServerClock.getTime() < endBlockTime;
    }

    /**
     * stopCountDown and pauseCountdown both call stop on the same countdown view, so they behave
     * the same here.
     */
    public void stopCountDown() {
        wordCountdownView.stop();
    }

    public void pauseCountdown() {
        wordCountdownView.stop();
    }

    /**
     * Starts whichever countdown is currently configured, first-phase or second-phase, on the same
     * view.
     */
    public void startCountdown() {
        wordCountdownView.start();
    }

    /**
     * The first three callbacks come from the know or don't-know phase and the last three from the
     * option phase; each phase fires at most one of its own callbacks.
     */
    public interface OptionListener {
        void onFirstTimeOut();

        void onFirstKnow();

        void onFirstUnKnow();

        void onUnKnowClickListener();

        void onOptionClickListener(boolean isRight, boolean isNoneOfAbove);

        void onCountdownEnd();
    }
}
