/*
 * Shows one row per Course in a RecyclerView, with the course name, a finished badge and up to
 * three colored unit-progress lines. onBindViewHolder runs three steps in turn: it sets the
 * divider visibility, fills the texts, and attaches a click listener taken from
 * MyCourseItemListenerFactory. The fragment replaces the rows through setList and must then notify
 * the adapter itself.
 */
package com.pelnerex.smartword.activity.coursechoose.fragments.mycourse;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.util.SimpleSpanBuilder;

import java.util.ArrayList;
import java.util.List;

public class MyCourseAdapter extends RecyclerView.Adapter<MyCourseAdapter.ViewHelper> {
    /**
     * Starts empty so getItemCount works before any data arrives. When the constructor is given a
     * non-null list it keeps that same object, so setList later clears and refills the caller's
     * list.
     */
    private List<Course> lexicons=new ArrayList<>();
    private final MyCourseItemListenerFactory myCourseItemListenerFactory;
    private Activity activity;

    public MyCourseAdapter(List<Course> lexiconList,Activity activity,MyCourseItemListenerFactory myCourseItemListenerFactory){
        if(lexiconList!=null){
            this.lexicons=lexiconList;
        }
        this.activity=activity;
        this.myCourseItemListenerFactory=myCourseItemListenerFactory;
    }

    @Override
    public ViewHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view = layoutInflater.inflate(R.layout.item_my_course, parent, false);
        return new ViewHelper(view);
    }

    @Override
    public void onBindViewHolder(ViewHelper holder, int position) {
        // Steps run in this order on each bind because recycled holders keep whatever visibility,
        // text and listener the previous row set.
        initBottomSolit(holder, position);
        bindView(holder,lexicons.get(position));
        setListener(holder,lexicons.get(position));
    }
    private void initBottomSolit(ViewHelper holder, int position) {
        // Only the last row shows its bottom divider. With 3 courses, position 2 gets VISIBLE and
        // positions 0 and 1 get GONE.
        boolean isLastItem=position==lexicons.size()-1;
        if (isLastItem){
            holder.bottomSplitView.setVisibility(View.VISIBLE);
        }else {
            holder.bottomSplitView.setVisibility(View.GONE);
        }
    }

    private void bindView(ViewHelper viewHelper, Course course){
        viewHelper.title.setText(course.getName());
        // Visibility is set in both branches so a recycled holder from a finished course does not
        // keep the badge on an unfinished one.
        if(course.isCompelted()){
            viewHelper.statusView.setVisibility(View.VISIBLE);
            viewHelper.statusView.setEnabled(false);
            viewHelper.statusView.setText("已学完");
        }else{
            viewHelper.statusView.setVisibility(View.GONE);
        }

        setWordCourseProgress(viewHelper, course);

        setShortSentenceCourseProgress(viewHelper, course);

        setLongCourseProgress(viewHelper, course);
    }

    private void setLongCourseProgress(ViewHelper viewHelper, Course course) {
        if(course.hasLongSentenceCourse()){
            viewHelper.longSenteceUnitProgressView.setVisibility(View.VISIBLE);
            viewHelper.longSenteceUnitProgressView.setText(getProgressText("句型 ",course.longSentenceCourse.getStudiedUnitNum()+"",course.longSentenceCourse.getTotalUnitNum()+"",course.longSentenceCourse.isExpired()));
        }else{
            viewHelper.longSenteceUnitProgressView.setVisibility(View.GONE);
        }
    }

    private void setShortSentenceCourseProgress(ViewHelper viewHelper, Course course) {
        if(course.hasShortSentenceCourse()){
            viewHelper.shortSentenceUnitProgressView.setVisibility(View.VISIBLE);
            viewHelper.shortSentenceUnitProgressView.setText(getProgressText("短语 ",course.shortSentenceCourse.getStudiedUnitNum()+"",course.shortSentenceCourse.getTotalUnitNum()+"",course.shortSentenceCourse.isExpired()));
        }else{
            viewHelper.shortSentenceUnitProgressView.setVisibility(View.GONE);
        }
    }

    private void setWordCourseProgress(ViewHelper viewHelper, Course course) {
        if(course.hasWordCourse()){
            viewHelper.wordUnitProgressView.setVisibility(View.VISIBLE);
            viewHelper.wordUnitProgressView.setText(getProgressText("单词 ",course.wordCourse.getStudiedUnitNum()+"",course.wordCourse.getTotalUnitNum()+"",course.wordCourse.isExpired()));
        }else{
            viewHelper.wordUnitProgressView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds text such as "单词 3/10" from five styled pieces. When not expired, the studied count
     * uses c2_1 and the label, slash and total use c3_3. When expired, every piece uses c3_7 and a
     * suffix is appended. The last add always runs, but with an empty string when not expired.
     */
    private CharSequence getProgressText(String unitName,String studiedUnitNum,String totalUnitNum,boolean isExpired){
        return new SimpleSpanBuilder()
                .add(unitName,isExpired?expiredColorSpan():defaultTextColorSpan())
                .add(studiedUnitNum,isExpired?expiredColorSpan():studiedCountColorSpan())
                .add("/",isExpired?expiredColorSpan():defaultTextColorSpan())
                .add(totalUnitNum,isExpired?expiredColorSpan():defaultTextColorSpan())
                .add(isExpired?" (到期)":"",expiredColorSpan())
                .build();
    }

    /**
     * A new span is created on each call because one span object is not shared across several
     * ranges of a Spanned text.
     */
    private ForegroundColorSpan defaultTextColorSpan() {
        return new ForegroundColorSpan(activity.getResources().getColor(R.color.c3_3));
    }

    private ForegroundColorSpan studiedCountColorSpan() {
        return new ForegroundColorSpan(activity.getResources().getColor(R.color.c2_1));
    }

    private ForegroundColorSpan expiredColorSpan() {
        return new ForegroundColorSpan(activity.getResources().getColor(R.color.c3_7));
    }

    private void setListener(ViewHelper viewHelper, Course course){
        // A fresh listener is built for each bind so it captures the course now shown in this
        // recycled row, not a course from an earlier position.
        View.OnClickListener listener= myCourseItemListenerFactory.create(activity,course);
        viewHelper.itemView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return lexicons.size();
    }

    /**
     * A null argument is ignored and the current rows stay. No notify call is made here, so
     * callers such as MyCourseFragment.bindView must call notifyDataSetChanged afterwards.
     */
    public void setList(List<Course> lexiconList){
        if(lexiconList!=null) {
            lexicons.clear();
            lexicons.addAll(lexiconList);
        }
    }

    /**
     * ButterKnife.bind in the constructor fills the annotated fields through
     * MyCourseAdapter$ViewHelper_ViewBinding before any onBindViewHolder can use them.
     */
    class ViewHelper extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.bottom_split_view)
        View bottomSplitView;
        @BindView(R.id.status)
        TextView statusView;
        @BindView(R.id.word_unit_progress)
        TextView wordUnitProgressView;
        @BindView(R.id.short_sentence_unit_progress)
        TextView shortSentenceUnitProgressView;
        @BindView(R.id.long_sentence_unit_progress)
        TextView longSenteceUnitProgressView;

        public ViewHelper(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
