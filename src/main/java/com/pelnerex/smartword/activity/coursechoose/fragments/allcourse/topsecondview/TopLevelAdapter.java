/*
 * Binds a list of CourseBase items to rows that show each name, and styles every row by comparing
 * its item with the one selected course. Data comes through the constructor or refreshWithData,
 * the click listener through setItemClickListener, and the selection through drawTabSlected. The
 * last two call notifyDataSetChanged, so every visible row is rebound. The listener receives the
 * clicked row view and reads the course from its tag.
 */
package com.pelnerex.smartword.activity.coursechoose.fragments.allcourse.topsecondview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.base.list.baselist.BaseRecycleAdapter;
import com.pelnerex.smartword.purejava.model.CourseBase;

import java.util.List;

/**
 * The column of top-level course categories (tabs) of the course choice. Each row carries its
 * CourseBase as tag for the click listener; the selected tab is drawn highlighted.
 */
public class TopLevelAdapter extends BaseRecycleAdapter<CourseBase> {

    private View.OnClickListener itemClickListener;
    /**
     * Null until a tab is selected.
     */
    private CourseBase selectedCourse;

    /**
     * @param list null shows no tabs until refreshWithData
     */
    public TopLevelAdapter(List<CourseBase> list, Context context) {
        super(list, null, context);
    }

    /**
     * Receives row clicks; the clicked view's tag is the row's CourseBase.
     */
    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        // Rows that are already bound still hold the old listener, so all of them are rebound to
        // pick up the new one.
        notifyDataSetChanged();
    }

    public void refreshWithData(List<CourseBase> list) {
        update(list);
    }

    /**
     * Highlights the tab equal to courseBase and redraws the column.
     */
    public void drawTabSlected(CourseBase courseBase) {
        this.selectedCourse = courseBase;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_all_course_top_level, parent, false);
        return new TopLevelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CourseBase courseBase = getItem(position);
        TopLevelViewHolder viewHolder = (TopLevelViewHolder) holder;
        viewHolder.nameTv.setText(courseBase.getName());

        // Compared with equals, not identity. While selectedCourse is null every row draws as
        // unselected, because equals(null) is false.
        boolean selected = courseBase.equals(selectedCourse);
        // Colour, typeface and background are set in both branches, because a recycled holder
        // keeps whatever its previous row set.
        viewHolder.nameTv.setTextColor(ContextCompat.getColor(context, selected ? R.color.c1_1 : R.color.c3_2));
        viewHolder.nameTv.setTypeface(Typeface.defaultFromStyle(selected ? Typeface.BOLD : Typeface.NORMAL));
        viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, selected ? R.color.c4_1 : R.color.c3_8));

        // Set on every bind, because a recycled row may still carry another course as its tag.
        viewHolder.itemView.setTag(courseBase);
        viewHolder.itemView.setOnClickListener(itemClickListener);
    }

    static class TopLevelViewHolder extends RecyclerView.ViewHolder {
        final TextView nameTv;

        TopLevelViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.name);
        }
    }
}
