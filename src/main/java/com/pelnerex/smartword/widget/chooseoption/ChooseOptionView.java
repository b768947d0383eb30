package com.pelnerex.smartword.widget.chooseoption;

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
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.function.serverclock.ServerClock;
import com.pelnerex.smartword.util.FontUtil;
import com.pelnerex.smartword.widget.RecordClickListener;
import com.pelnerex.smartword.widget.relayouttextview.RelayoutTextView;
import com.pelnerex.smartword.widget.wordcountdown.WordCountdownView;

import java.util.ArrayList;
import java.util.List;

public class ChooseOptionView extends LinearLayout {

    /**
     * Slot treated as correct when rightOption is not among the options; it is the fifth button,
     * index 4 in the zero-based lists.
     */
    public static final int NO_RIGHT_OPTION_INDEX = 4;

    /**
     * Clicks arriving less than this many ServerClock units after startTime are dropped by every
     * click handler in setListener.
     */
    public static final int CLICK_GAP = 500;

    /**
     * Gets at most one of onOptionClickListener or onUnKnowClickListener, guarded by isDealed;
     * onCountdownEnd is sent separately and does not block a later answer.
     */
    public interface OptionListener {
        void onOptionClickListener(boolean isOptionRight);

        void onUnKnowClickListener();

        void onCountdownEnd();

    }
    @BindView(R.id.first_option_view)
    RelayoutTextView firstOptionView;

    @BindView(R.id.first_option_layout)
    FrameLayout firstOptionLayout;

    @BindView(R.id.second_option_view)
    RelayoutTextView secondOptionView;

    @BindView(R.id.second_option_layout)
    FrameLayout secondOptionLayout;

    @BindView(R.id.third_option_view)
    RelayoutTextView thirdOptionView;

    @BindView(R.id.third_option_layout)
    FrameLayout thirdOptionLayout;

    @BindView(R.id.fourth_option_view)
    RelayoutTextView fourthOptionView;

    @BindView(R.id.fourth_option_layout)
    FrameLayout fourthOptionLayout;

    @BindView(R.id.fifth_option_view)
    RelayoutTextView fifthOptionView;

    @BindView(R.id.fifth_option_layout)
    FrameLayout fifthOptionLayout;

    @BindView(R.id.word_countdown_view)
    WordCountdownView wordCountdownView;

    @BindView(R.id.unknow_layout)
    LinearLayout unKnowLayout;

    @BindView(R.id.un_know_tv)
    TextView unKnowTv;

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

    @BindView(R.id.div_1)
    View div1;

    @BindView(R.id.div_2)
    View div2;

    @BindView(R.id.div_3)
    View div3;

    @BindView(R.id.div_4)
    View div4;

    /**
     * optionButtons, optionTypeIvs and optionViews are parallel lists indexed 0-4 by slot, filled
     * in initView; an index taken from options addresses the same slot in all three.
     */
    private List<FrameLayout> optionButtons;

    private List<ImageView> optionTypeIvs;

    private List<RelayoutTextView> optionViews;

    /**
     * key: A、B、C、D、以上都不是
     *
     */
    private List<String> options;

    /**
     * Compared by equals through options.indexOf; a value absent from options makes the fifth slot
     * the right one.
     */
    private String rightOption;

    private OptionListener listener;

    public static final String STRING_NO_RIGHT_OPTION = "以上都不是";

    /**
     * Replaced in initAttributes when attributes are present, then shared by reference with every
     * option view in initView.
     */
    private ArrayList<Float> minTextScaledSizeList = new SafeArrayList<>(false);

    /**
     * Pixel size pushed to each option view as its starting text size; 10 unless the layout
     * attribute overrides it.
     */
    private int normalTextSize = 10 ;

    /**
     * One-shot lock set by the first handled answer; init does not clear it, so a second init on
     * an answered view accepts no answers.
     */
    private boolean isDealed = false;

    private int countdownDuration = 0;

    /**
     * Fade length in milliseconds for hideViewWithAnimal; replaced by the value passed to init.
     */
    private int hideDuration = 500;

    /**
     * Captured when the view is constructed, not in init, so the CLICK_GAP window counts from
     * construction.
     */
    private long startTime = ServerClock.getTime();

    public ChooseOptionView(final Context context) {
        this(context, null);
    }

    public ChooseOptionView(final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ChooseOptionView(final Context context, @Nullable final AttributeSet attrs,
        final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true the layout's children become children of this LinearLayout, and
        // inflate returns this view as the binding source.
        final View view = inflater.inflate(R.layout.view_choose_option, this, true);
        // Binding must come before initView, which collects the bound fields into lists;
        // initAttributes also runs before initView so the option views receive attribute values
        // rather than the defaults.
        ButterKnife.bind(this, view);

        // 初始化属性
        initAttributes(attrs, defStyleAttr);


        // 初始化控件
        initView();

    }

    private void initAttributes(final AttributeSet attrs, final int defStyleAttr) {
        if (attrs == null) {
            return;
        }

        final TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ChooseOptionView, defStyleAttr, 0);
        // Styleable index 0 is read as a string and handed to DS.toFloatList with a comma
        // separator.
        this.minTextScaledSizeList = new SafeArrayList<Float>(false).addAllSafe(DS.toFloatList(
                array.getString(0), ","));
        // Styleable index 1 is a dimension in pixels that falls back to the current normalTextSize
        // of 10.
        normalTextSize = array.getDimensionPixelSize(1, normalTextSize);
        // No attribute may be read from the array after it is recycled.
        array.recycle();
    }


    private void initView() {
        // 初始化选项按钮
        optionButtons = new ArrayList<>();
        optionButtons.add(firstOptionLayout);
        optionButtons.add(secondOptionLayout);
        optionButtons.add(thirdOptionLayout);
        optionButtons.add(fourthOptionLayout);
        optionButtons.add(fifthOptionLayout);

        // 初始化选项类型View(对勾、叉号)
        optionTypeIvs = new ArrayList<>();
        optionTypeIvs.add(typeIv1);
        optionTypeIvs.add(typeIv2);
        optionTypeIvs.add(typeIv3);
        optionTypeIvs.add(typeIv4);
        optionTypeIvs.add(typeIv5);

        // 初始化选项View
        optionViews = new ArrayList<>();
        optionViews.add(firstOptionView);
        optionViews.add(secondOptionView);
        optionViews.add(thirdOptionView);
        optionViews.add(fourthOptionView);
        optionViews.add(fifthOptionView);
        // All five option views get the same base size and the same shared scaled-size list.
        for (RelayoutTextView optionView : this.optionViews){
            optionView.setOriginTextSize(normalTextSize);
            optionView.setMinTextScaledSizeList(minTextScaledSizeList);
        }
    }

    /**
     * Delegates with isEnglish false.
     */
    public void init(List<String> options, String rightOption, OptionListener listener, int countdownDuration, int hideDuration) {
        init(options, rightOption, false, listener, countdownDuration, hideDuration);
    }

    /**
     * Must run before any click can be handled: setListener reads options for the click labels and
     * starts the countdown, and the handlers use options and listener.
     */
    public void init(List<String> options, String rightOption, boolean isEnglish, OptionListener listener, int countdownDuration, int hideDuration) {

        // Only the first four option views receive the English font; the fifth view is left as it
        // is.
        if (isEnglish) {
            setEnglishStyle();
        }

        this.hideDuration = hideDuration;

        // The list handed to initData gets one entry appended and is read at indexes 0-4, so after
        // DS.complementStringList it must hold at least four entries and accept add.
        initData(DS.complementStringList(options, 4), rightOption, listener, countdownDuration);
        setListener();
    }

    /***
     * 初始化数据
     */
    private void initData(List<String> options, String rightOption, OptionListener listener, int countdownDuration) {
        this.options = options;
        // With exactly four options the label lands at index 4, the fifth slot; with more, the
        // fifth slot shows the caller's fifth entry and the label sits beyond it.
        options.add(STRING_NO_RIGHT_OPTION);

        this.listener = listener;
        this.countdownDuration = countdownDuration;

        this.rightOption = rightOption;

        // 设置有选项
        firstOptionView.setRelayoutText(options.get(0));
        secondOptionView.setRelayoutText(options.get(1));
        thirdOptionView.setRelayoutText(options.get(2));
        fourthOptionView.setRelayoutText(options.get(3));
        fifthOptionView.setRelayoutText(options.get(4));
    }

    /**
     * 设置英文样式
     */
    private void setEnglishStyle() {
        FontUtil.setGlobalEnglishFont(getContext(), firstOptionView);
        FontUtil.setGlobalEnglishFont(getContext(), secondOptionView);
        FontUtil.setGlobalEnglishFont(getContext(), thirdOptionView);
        FontUtil.setGlobalEnglishFont(getContext(), fourthOptionView);
    }

    private void setListener() {
        // The loop index is copied into a final local so each anonymous listener keeps its own
        // slot.
        for (int i = 0; i < optionButtons.size(); i++) {
            final int index = i;
            optionButtons.get(i).setOnClickListener(new RecordClickListener(100, "点击选项:" + options.get(i)) {
                @Override
                public void onRViewClick(View view) {
                    long now = ServerClock.getTime();
                    // Early clicks return here without touching isDealed, so the user can still
                    // answer once the gap has passed.
                    if (now - startTime < CLICK_GAP) {
                        return;
                    }
                    onSelectOption(index);
                }});
        }

        unKnowLayout.setOnClickListener(new RecordClickListener(100, "点击选项:不知道") {
            @Override
            public void onRViewClick(View view) {
                long now = ServerClock.getTime();
                if (now - startTime < CLICK_GAP) {
                    return;
                }
                onSelectUnKnow();
            }});

        // The countdown starts as soon as init wires the listeners; its end reaches the caller
        // through onCountDownEnd.
        wordCountdownView.setDuration(countdownDuration);
        wordCountdownView.start();
        wordCountdownView.setOnCountdownEndListener(new WordCountdownView.OnCountdownEndListener() {
            @Override
            public void onCountdownEnd() {
                ChooseOptionView.this.onCountDownEnd();
            }
        });
    }

    private void blockView(View view) {
        view.setClickable(false);
        view.setFocusable(false);
    }

    /**
     * 选择某个选项
     */
    private void onSelectOption(int optionIndex) {
        if (isDealed) {
            return;
        } else {
            isDealed = true;
        }

        // Position of the right answer in the five-entry list: options [a, b, c, d, 以上都不是] with
        // rightOption c gives 2, and rightOption e gives -1.
        int rightOptionIndex = options.indexOf(rightOption);
        if (rightOptionIndex > 3) {
            return;
        }
        // With the right answer absent, the none-of-the-above slot counts as correct, so for
        // rightOption e a tap on the fifth button is right.
        if (rightOptionIndex == -1) {
            rightOptionIndex = NO_RIGHT_OPTION_INDEX;
        }

        wordCountdownView.stop();
        if (rightOptionIndex == optionIndex) {
            showAnswerRightAffect(rightOptionIndex);
        } else {
            showAnswerWrongAffect(optionIndex, rightOptionIndex);
        }
        // The boolean is the same comparison that picked the right or wrong rendering above.
        listener.onOptionClickListener(rightOptionIndex == optionIndex);
    }

    /**
     * 选择我不知道选项
     */
    private void onSelectUnKnow() {
        if (isDealed) {
            return;
        } else {
            isDealed = true;
        }

        wordCountdownView.stop();
        showAnswerUnKnowAffect();
        // Unlike onSelectOption, the listener is called here even when showAnswerUnKnowAffect
        // returns early.
        listener.onUnKnowClickListener();
    }

    /**
     * Does not set isDealed, so options remain answerable after time runs out; only the unknown
     * text colour and the countdown visibility change.
     */
    private void onCountDownEnd() {
        unKnowTv.setTextColor(getResources().getColor(R.color.c2_1));
        wordCountdownView.setVisibility(GONE);
        listener.onCountdownEnd();
    }

    /**
     * Marks the right slot, then gives the tapped wrong slot its own background and wrong icon;
     * both stay visible while the other three option rows fade.
     */
    private void showAnswerWrongAffect(int wrongIndex, int rightIndex) {
        renderRightOption(rightIndex);

        optionButtons.get(wrongIndex).setBackgroundColor(getContext().getResources().getColor(R.color.c2_2));
        optionTypeIvs.get(wrongIndex).setImageResource(R.drawable.ic_read_word_test_normal_option_wrong);
        optionTypeIvs.get(wrongIndex).setVisibility(VISIBLE);
        hideOptionExcept(rightIndex, wrongIndex);

        hideOthers();
    }

    /**
     * For the none-of-the-above slot the fifth text is replaced by rightOption, for example e
     * instead of the label, revealing the actual answer.
     */
    private void renderRightOption(int rightIndex) {
        optionButtons.get(rightIndex).setBackgroundColor(getContext().getResources().getColor(R.color.c2_4));
        if (rightIndex == NO_RIGHT_OPTION_INDEX) {
            fifthOptionView.setRelayoutText(rightOption);
        }
    }

    private void showAnswerRightAffect(int rightIndex) {
        renderRightOption(rightIndex);
        optionTypeIvs.get(rightIndex).setImageResource(R.drawable.ic_read_word_test_normal_option_right);
        optionTypeIvs.get(rightIndex).setVisibility(VISIBLE);
        // Only the correct row stays visible.
        hideOptionExcept(rightIndex);
        hideOthers();
    }

    private void showAnswerUnKnowAffect() {
        // Same index rule as onSelectOption: -1 maps to the fifth slot.
        int rightIndex = options.indexOf(rightOption);
        if (rightIndex > 3) {
            return;
        }
        if (rightIndex == -1) {
            rightIndex = NO_RIGHT_OPTION_INDEX;
        }

        renderRightOption(rightIndex);
        hideOptionExcept(rightIndex);
        hideOthers();
    }

    /**
     * Fades every option row whose index is not in exceptIndex; one index keeps one row visible,
     * two keep two.
     */
    private void hideOptionExcept(int ...exceptIndex) {
        for (int i = 0; i < optionButtons.size(); i++) {
            if (!contains(exceptIndex, i)) {
                hideViewWithAnimal(optionButtons.get(i));
            }
        }
    }

    /**
     * The unknown row and the four dividers fade on every answer path.
     */
    private void hideOthers() {
        hideViewWithAnimal(unKnowLayout);
        hideViewWithAnimal(div1);
        hideViewWithAnimal(div2);
        hideViewWithAnimal(div3);
        hideViewWithAnimal(div4);
    }

    private boolean contains(int[] ints, int i) {
        for (int value : ints) {
            if (value == i) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fades alpha from 1 to 0 over hideDuration; visibility and clickability are not changed, so
     * faded rows still take up their space.
     */
    private void hideViewWithAnimal(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.0f);
        animator.setDuration(hideDuration);
        animator.start();
    }

    public void stopCountDown() {
        wordCountdownView.stop();
    }

    /**
     * Same call as stopCountDown; no pause state is kept here.
     */
    public void pauseCountdown() {
        wordCountdownView.stop();
    }

    /**
     * Calls start on the countdown view, the same call setListener makes.
     */
    public void startCountdown() {
        wordCountdownView.start();
    }
}
