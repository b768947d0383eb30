/*
 * Feeds an ExpandableListView with one second-level list, where each group is either a
 * CourseCategory that expands into its own courses or a plain Course shown as a single row with no
 * children. Group rows and child rows are inflated from separate layouts, and each row caches its
 * holder in its tag. Every course row, at either level, gets its Course in the item layout's tag
 * and a click listener built from the adapter's CourseChooseType. The list starts empty and is
 * replaced through updateCourse.
 */
package com.pelnerex.smartword.activity.coursechoose.fragments.allcourse.topsecondview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.coursechoose.CourseChooseHandlerListenerFactory;
import com.pelnerex.smartword.activity.coursechoose.CourseChooseTAG;
import com.pelnerex.smartword.activity.coursechoose.fragments.allcourse.CourseChooseType;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseBase;
import com.pelnerex.smartword.purejava.model.CourseCategory;

import java.util.ArrayList;
import java.util.List;

public class SecondLevelCourseAdapter2 extends BaseExpandableListAdapter {

    private final Activity context;
    private CourseChooseType courseChooseType;
    /**
     * Starts as an empty list, so all counts are zero until updateCourse is first called.
     */
    private List<CourseBase> courses = new ArrayList<>();

    public SecondLevelCourseAdapter2(Activity context, CourseChooseType courseChooseType) {
        this.context = context;
        this.courseChooseType = courseChooseType;
    }

    /**
     * Keeps a reference to the given list rather than a copy, so later changes to it show up here;
     * null is ignored and the previous list stays.
     */
    public void updateCourse(List<CourseBase> courses) {
        if (courses != null) {
            this.courses = courses;
        }
    }

    @Override
    public int getGroupCount() {
        return courses.size();
    }

    /**
     * Only a CourseCategory has children, namely its own course list; a plain Course group reports
     * zero and so has nothing to expand.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (isCourseCategory(getGroup(groupPosition))) {
            return ((CourseCategory) getGroup(groupPosition)).getCourses().size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return courses.get(groupPosition);
    }

    /**
     * Valid only for a category group; asking a plain Course group for a child is logged and then
     * thrown as a RuntimeException.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (isCourseCategory(getGroup(groupPosition))) {
            return ((CourseCategory) getGroup(groupPosition)).getCourses().get(childPosition);
        } else {
            LogUtil.e(CourseChooseTAG.TAG, groupPosition + "位置的元素应该是CourseCategory");
            throw new RuntimeException(groupPosition + "位置的元素应该是CourseCategory");
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Type 0 marks a category and type 1 a plain course, matching the count of 2 below; for a list
     * of a category holding 3 courses followed by a course, groups 0 and 1 get types 0 and 1 with
     * 3 and 0 children.
     */
    @Override
    public int getGroupType(int groupPosition) {
        if (isCourseCategory((CourseBase) getGroup(groupPosition))) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getGroupTypeCount() {
        return 2;
    }

    /**
     * Both group kinds share the item_course_category layout and holder; which bind method runs
     * decides whether the row acts as an expandable header or as a clickable course.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        CourseBase group = (CourseBase) getGroup(groupPosition);
        CourseCategoryViewHolder holder;
        // A recycled convertView already carries its holder in the tag, so inflation and view
        // lookup happen only for new rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course_category, parent, false);
            holder = new CourseCategoryViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CourseCategoryViewHolder) convertView.getTag();
        }

        if (isCourseCategory(getGroup(groupPosition))) {
            bindCategoryView1(holder, isExpanded);
        } else {
            bindCategoryView2(holder, (Course) group);
        }

        // The title is set after either bind method, so it applies to both group kinds.
        holder.title.setText(group.getName());
        initGroupBottomSplit(holder, groupPosition);
        return convertView;
    }

    /**
     * Renders a plain Course at group level: the expand arrow is removed, and the row gets its
     * Course tag and click listener, since it has no children to open.
     */
    private void bindCategoryView2(CourseCategoryViewHolder holder, Course course) {
        holder.isExpendView.setVisibility(View.GONE);
        holder.itemLayout.setTag(course);
        holder.itemLayout.setBackgroundResource(R.drawable.selector_rect_c4_1_pressed_c1_1_5dp);
        setListener(holder.itemLayout);
        holder.title.setTextColor(context.getResources().getColor(R.color.c3_2));

        holder.statusView.setVisibility(View.VISIBLE);
        if (course.isActiving()) {
            holder.statusView.setEnabled(true);
            // The "\n" between characters stacks the status text vertically, one character per
            // line.
            holder.statusView.setText("已\n激\n活");
        } else if (course.isExpired()) {
            holder.statusView.setEnabled(false);
            holder.statusView.setText("已\n过\n期");
        } else {
            // INVISIBLE rather than GONE keeps the space of the status view when the course is
            // neither active nor expired.
            holder.statusView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Renders a category header. The arrow's and status view's visibility, the background and the
     * title color are all set by both bind methods, so a recycled row does not keep the other
     * kind's arrow or status.
     */
    private void bindCategoryView1(CourseCategoryViewHolder holder, boolean isExpanded) {
        holder.statusView.setVisibility(View.INVISIBLE);
        holder.isExpendView.setVisibility(View.VISIBLE);
        if (isExpanded) {
            holder.itemLayout.setBackgroundResource(R.drawable.shape_rect_c1_1_top_5dp);
            holder.title.setTextColor(context.getResources().getColor(R.color.c4_1));
            holder.isExpendView.setImageResource(R.drawable.ic_arrow_up);
        } else {
            holder.itemLayout.setBackgroundResource(R.drawable.selector_rect_c4_1_pressed_c1_1_5dp);
            holder.title.setTextColor(context.getResources().getColor(R.color.c3_2));
            holder.isExpendView.setImageResource(R.drawable.ic_arrow_down);
        }
    }

    /**
     * Hides the split line on every group row; the position argument does not change the result.
     */
    private void initGroupBottomSplit(CourseCategoryViewHolder holder, int position) {
        holder.bottomSplitView.setVisibility(View.GONE);
    }

    /**
     * Child rows exist only under categories, and the cast to Course assumes a category's course
     * list holds Course objects.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        CourseViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course, parent, false);
            holder = new CourseViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CourseViewHolder) convertView.getTag();
        }

        bindChildView(holder, (Course) getChild(groupPosition, childPosition));
        setListener(holder.itemLayout);
        return convertView;
    }

    /**
     * Each call asks the factory for a new listener for the current CourseChooseType and this
     * activity, so a rebound row gets a fresh listener.
     */
    private void setListener(View v) {
        v.setOnClickListener(CourseChooseHandlerListenerFactory.create(courseChooseType, context));
    }

    private void clearListener(View v) {
        v.setOnClickListener(null);
    }

    /**
     * Puts the Course in the item layout's tag; the status icon shows active or expired, and
     * active wins when both hold.
     */
    private void bindChildView(CourseViewHolder holder, Course course) {
        holder.itemLayout.setTag(course);
        holder.itemLayout.setBackgroundResource(R.drawable.shape_rect_c4_1_bottom_5dp);
        holder.statusView.setVisibility(View.VISIBLE);
        if (course.isActiving()) {
            holder.statusView.setImageResource(R.drawable.ic_course_choose_activity_course_activing_smalll);
        } else if (course.isExpired()) {
            holder.statusView.setImageResource(R.drawable.ic_course_choose_activity_course_overdue_small);
        } else {
            // GONE here, unlike the group row's INVISIBLE, so the icon takes no space when neither
            // state applies.
            holder.statusView.setVisibility(View.GONE);
        }

        holder.title.setText(course.getName());
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Holder for group rows; ButterKnife.bind fills the fields by id when it is constructed.
     */
    public class CourseCategoryViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.is_expand_tag)
        ImageView isExpendView;
        @BindView(R.id.item_layout)
        LinearLayout itemLayout;
        @BindView(R.id.bottom_split_view)
        View bottomSplitView;
        @BindView(R.id.status)
        TextView statusView;

        public CourseCategoryViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for child rows; bottomSplitView is bound but never changed by this adapter's bind
     * code.
     */
    public class CourseViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.course_status)
        ImageView statusView;
        @BindView(R.id.item_layout)
        LinearLayout itemLayout;
        @BindView(R.id.bottom_split_view)
        View bottomSplitView;

        public CourseViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * instanceof is false for null, so a null group is handled as a plain course.
     */
    private boolean isCourseCategory(Object item) {
        return item instanceof CourseCategory;
    }
}
