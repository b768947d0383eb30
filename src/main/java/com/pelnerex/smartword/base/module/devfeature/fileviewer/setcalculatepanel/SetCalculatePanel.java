/*
 * Panel in which the user builds an ordered list of filter and operator tokens, shown as coloured
 * rounded chips in an edit field. init supplies the available filters, which appear as tags.
 * Tapping a tag appends a clone of that filter, an operator button appends an auxiliary token
 * named by its text, and delete drops the last token. Each change rebuilds the whole field text
 * from the calculation list, so the state lives in that list and not in the edit field.
 */
package com.pelnerex.smartword.base.module.devfeature.fileviewer.setcalculatepanel;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.base.module.devfeature.fileviewer.LogFilter;
import com.pelnerex.smartword.widget.edittext.GSEditText;
import com.pelnerex.smartword.widget.tagview.TagContainerLayout;
import com.pelnerex.smartword.widget.tagview.TagView;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 组合逻辑面板
 */
public class SetCalculatePanel extends LinearLayout {
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    @BindView(R.id.calculation_tv)
    GSEditText calculationTv;
    @BindView(R.id.tags_container)
    TagContainerLayout tagsContainer;
    private Context context;
    private View rootView;

    //过滤项集合
    private ArrayList<LogFilter> allFilters = new ArrayList<>();
    //组合逻辑运算
    private ArrayList<LogFilter> calculation = new ArrayList<>();

    private Callback callback;
    public SetCalculatePanel(Context context) {
        super(context);
        initView(context);
    }

    public SetCalculatePanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        this.context = context;
        // With attachToRoot set to true, inflate returns this panel itself, so rootView is the
        // panel. The bind call then fills the annotated fields through the generated binding, and
        // those fields are null until it runs.
        rootView = LayoutInflater.from(context).inflate(R.layout.custom_set_calculate_panel_layout, this,true);
        ButterKnife.bind(rootView);
        setBackgroundColor(Color.WHITE);
        confirmTv.setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View v) {
            }
        });
    }

    private boolean isCalculationLegal() {
        ArrayList<Boolean> list = new ArrayList<>();
        for (LogFilter logFilter : calculation) {
            if (logFilter.isAuxiliary()) {
                switch (logFilter.getName()) {
                    case "!":
                    case "(":
                    case ")":
                    default:
                        continue;
                }
            }
            list.add(true);
        }
        return true;
    }

    private void initInputView(){
        calculationTv.blockLongClickEditAction();
        // Stops the soft keyboard from opening when the field takes focus, so input is expected to
        // come from the panel's buttons and tags.
        hideKeyboard(calculationTv);
        calculationTv.requestFocus();
    }

    public void hideKeyboard(EditText editText) {
        try {
            // setShowSoftInputOnFocus is found by reflection and called with false. If the lookup
            // or the call fails, the exception is only printed and the keyboard keeps its default
            // behaviour.
            Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
            method.setAccessible(true);
            method.invoke(editText, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.left_bracket, R.id.right_bracket, R.id.and, R.id.or, R.id.no})
    public void onViewClicked(View view) {
        // The operator button's displayed text becomes the name of an auxiliary token, so changing
        // a button label changes the token text that is stored and rendered.
        if (view instanceof TextView){
            String syntax = ((TextView) view).getText().toString();
            calculation.add(new LogFilter(syntax, true));
            renderCalculation();
        }
    }

    @OnClick(R.id.delete_tv)
    public void onViewClicked() {
        // Removes only the last token. On an empty list nothing happens and the field is not
        // re-rendered.
        if (!calculation.isEmpty()) {
            calculation.remove(calculation.size() - 1);
            renderCalculation();
        }
    }

    /*
     * 渲染当前运算
     * */
    private void renderCalculation(){
        // Replaces the whole text on every change, then puts the cursor after the last chip.
        calculationTv.setText(getAnswerSpannable());
        moveCursorToEnd(calculationTv);
    }

    private SpannableStringBuilder getAnswerSpannable() {
        // The text is the token names joined with no separator, and each token gets its own span
        // over its slice. For example, names of lengths 3, 1 and 4 give spans [0,3), [3,4) and
        // [4,8). Exclusive spans do not grow over text typed at their edges.
        SpannableStringBuilder ssb = new SpannableStringBuilder(toString(calculation));
        int prefixSameLength = 0;
        for (LogFilter item : calculation) {
            ssb.setSpan(getColorSpan(item), prefixSameLength, prefixSameLength + item.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            prefixSameLength += item.getName().length();
        }
        return ssb;
    }

    private RoundRectBackgroundColorSpan getColorSpan(LogFilter item) {
        // Each chip uses the token's own colour as its background, with white text.
        return new RoundRectBackgroundColorSpan(item.getColor(), Color.WHITE);
    }

    private void moveCursorToEnd(EditText editText) {
        editText.setSelection(editText.getText().length());
    }

    /*
     * 设置面板
     * @allFilters 过滤项集合
     * @callback 确认回调
     * */
    public void init(ArrayList<LogFilter> allFilters, Callback callback){
        this.allFilters = allFilters;
        this.callback = callback;
        // init must run before any tag can be tapped, because the tag listener is installed here.
        // The field is also set up for panel input here.
        initInputView();
        tagsContainer.setTags(toStringList(allFilters));
        tagsContainer.setOnTagClickListener(new TagView.SimpleOnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // Reads this.allFilters at tap time, so a later init call changes what each
                // position refers to. The result of clone() is appended, not the list entry
                // itself.
                calculation.add(SetCalculatePanel.this.allFilters.get(position).clone());
                renderCalculation();
            }
        });
    }

    private ArrayList<String> toStringList(ArrayList<LogFilter> filters){
        ArrayList<String> list = new ArrayList<>();
        for (LogFilter logFilter : filters) {
            list.add(logFilter.getName());
        }
        return list;
    }

    /**
     * Produces the text that the span offsets in getAnswerSpannable rely on. Both must walk the
     * list in the same order using getName().
     */
    private String toString(ArrayList<LogFilter> filters){
        StringBuilder builder = new StringBuilder();
        for (LogFilter logFilter : filters) {
            builder.append(logFilter.getName());
        }
        return builder.toString();
    }

    public interface Callback{
        /**
         * 完成组合逻辑的编辑
         */
        void onConfirm(ArrayList<LogFilter> calculation);
    }
}
