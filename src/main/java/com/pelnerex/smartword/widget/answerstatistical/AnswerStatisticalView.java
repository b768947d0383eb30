/*
 * Shows a summary of one answering session: a ring chart of the four answer outcomes plus text
 * views for the question total, the duration and the correct rate. The constructor inflates the
 * layout and binds the child views by id. Nothing is shown until init receives an
 * AnswerStatisticalViewModel, which initData reads once to fill every view.
 */
package com.pelnerex.smartword.widget.answerstatistical;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnerex.smartword.R;

import java.util.ArrayList;
import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.M)
public class AnswerStatisticalView extends LinearLayout
{
    private View view;
    private AnswerStatisticalViewModel model;

    @BindView(R.id.pie_chart)
    PieCharView pieChart;
    @BindView(R.id.all_word_num)
    TextView allWordNum;//总题目数
    @BindView(R.id.duration_view)
    TextView durationView;//答题时长
    @BindView(R.id.correct_rate_view)
    TextView correctRateView;//正确率
    @BindView(R.id.right_percent_view)
    TextView rightPercentView;//正确占比

    public AnswerStatisticalView(Context context)
    {
        this(context, null);
    }

    public AnswerStatisticalView(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, -1);
    }

    public AnswerStatisticalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // Inflated with attachToRoot false and added by hand, so the child view is returned and
        // can be passed to ButterKnife.bind below.
        view = LayoutInflater.from(context).inflate(R.layout.view_answer_statistical, this, false);
        addView(view);
        // Fills pieChart and the TextView fields through AnswerStatisticalView_ViewBinding,
        // looking each one up by id inside the inflated view.
        ButterKnife.bind(this, view);
    }

    private void initData()
    {
        //加载饼状图数据
        pieChart.init(getPieCharEntryList());
        //加载正确率
        correctRateView.setText(model.getCorrectRate() + "%");
        // Both views get the same truncated percentage from getCorrectRate.
        rightPercentView.setText(model.getCorrectRate() + "%");
        durationView.setText(model.getAnswerDuration());
        allWordNum.setText(model.getAllNum() + "道");
    }

    /**
     * Must be called before anything shows; later changes to the model need another call, because
     * values reach the views only here.
     */
    public void init(AnswerStatisticalViewModel model)
    {
        this.model = model;
        initData();
    }

    private List<PieCharEntry> getPieCharEntryList()
    {
        List<PieCharEntry> temp = new ArrayList<>();
        // The list order sets the ring order, clockwise from twelve o'clock: correct, unknown,
        // unanswered, then wrong. Context.getColor(int) is why the class needs API 23.
        temp.add(new PieCharEntry(model.getRightNum(), "正确", getContext().getColor(R.color.c1_1)));
        temp.add(new PieCharEntry(model.getUnKnowNum(), "不认识", getContext().getColor(R.color.c1_4)));
        temp.add(new PieCharEntry(model.getUnAnswerNum(), "未作答", getContext().getColor(R.color.c1_3)));
        temp.add(new PieCharEntry(model.getWrongNum(), "错误", getContext().getColor(R.color.c2_5)));
        return temp;
    }
}
