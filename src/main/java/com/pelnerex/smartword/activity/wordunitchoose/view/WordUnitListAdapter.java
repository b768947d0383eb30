/*
 * Backs a RecyclerView list of course units, where each row shows unit details, a word card and a
 * sentence card, each with buttons that start study or test flows. For every bind, the adapter
 * first reorders the sentence panel's child ids for the unit and then picks up the four sentence
 * panels by those ids. After that it attaches fresh click listeners, sets which cards and panels
 * are visible, and hands the row to the item renderer. All listeners share one loading/toast view
 * and read the course and student permission from the contract model when they are built. Tapping
 * a row's left header toggles open states across the whole list and redraws every row.
 */
package com.pelnerex.smartword.activity.wordunitchoose.view;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.ILoadingToastActivityView;
import com.pelnerex.smartword.activity.main.homefragment.homewordunitfragment.progresscirclefragment.UnitProgressCircleFragment;
import com.pelnerex.smartword.activity.wordunitchoose.WordUnitListContract;
import com.pelnerex.smartword.base.activity.BaseActivity;
import com.pelnerex.smartword.base.list.baselist.BaseRecycleAdapter;
import com.pelnerex.smartword.operators.listener.DictationChuangGuanListener;
import com.pelnerex.smartword.operators.listener.MeaningChuangGuanListener;
import com.pelnerex.smartword.operators.listener.SenteceChuangGuanListener;
import com.pelnerex.smartword.operators.listener.WordCheckClickListener;
import com.pelnerex.smartword.operators.listener.WordExerciseListener;
import com.pelnerex.smartword.operators.listener.WriteChuangGuanListener;
import com.pelnerex.smartword.operators.opparam.v1.StudyCourseType;
import com.pelnerex.smartword.operators.opparam.v1.StudyOPParam;
import com.pelnerex.smartword.purejava.activity.main.homefragment.homewordunitfragment.progresscirclefragment.StudyButtonBusiness;
import com.pelnerex.smartword.purejava.model.CourseUnit;

import java.util.List;

public class WordUnitListAdapter extends BaseRecycleAdapter<WordUnitItemModel> {

    /**
     * Draws row contents and keeps open or closed state across the list; one instance serves every
     * row.
     */
    private WordUnitItemRender WordUnitItemRender;

    /**
     * Built once from the activity's view helper and passed to every go-home, test and study
     * listener, so they all report loading and messages through the same view.
     */
    private final ILoadingToastActivityView loadingToastView;

    /**
     * The activity goes to the base class as its context; getActivity later casts that context
     * back. The model gives the course, student permission and experience counts used by every
     * listener.
     */
    public WordUnitListAdapter(List<WordUnitItemModel> list, BaseActivity activity, final WordUnitListContract.Model model) {
        super(list, null, activity);
        WordUnitItemRender = new WordUnitItemRender();
        loadingToastView = new UnitButtonLoadingView(activity.getViewHelper());
        this.model = model;
    }

    private final WordUnitListContract.Model model;

    /**
     * Holds the row's views. The nineteen annotated fields are bound once, when the holder is
     * created.
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.top_panel)
        View topView;

        @BindView(R.id.top_panel_left)
        View topViewLeft;

        @BindView(R.id.top_panel_right)
        View topViewRigth;

        @BindView(R.id.study_progress_panel)
        View studyProgressPanel;

        @BindView(R.id.progress)
        TextView progressView;

        @BindView(R.id.studied_label)
        TextView studiedLabel;

        @BindView(R.id.unitx)
        TextView unitNoView;

        @BindView(R.id.sub_title)
        TextView subTitleView;

        @BindView(R.id.narrow)
        ImageView narrowView;

        @BindView(R.id.go_home)
        ImageView goHomeView;

        @BindView(R.id.bottom_panel)
        View bottomPanel;

        @BindView(R.id.smart_word_panel)
        View smartWordPanel;

        @BindView(R.id.word_test_panel)
        View wordTestPanel;

        @BindView(R.id.dictation_test_panel)
        View dictationTestPanel;

        @BindView(R.id.write_test_panel)
        View writeTestPanel;

        @BindView(R.id.word_check_panel)
        View wordCheckPanel;

        @BindView(R.id.word_exercise_panel)
        View wordExercisePanel;

        @BindView(R.id.word_container)
        View wordContainer;

        @BindView(R.id.sentence_container)
        View sentenceContainer;

        /**
         * Not annotated, because their ids are reassigned on each bind; onBindViewHolder looks
         * them up again after the reassignment.
         */
        View shortSentenceStudyItemPanel;
        View longSentenceStudyItemPanel;

        View shortSentenceChuangGuanPanel;
        View longSentenceChuangGuanPanel;

        public ContentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent only for layout params and is not attached, since
        // RecyclerView adds it itself.
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_word_unit, parent, false);
        return new ContentViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WordUnitItemModel item = getItem(position);
        // The course is copied from the model onto the item on every bind, so rows always carry
        // the model's current course.
        item.course = model.getCourse();
        // This must run before the four findViewById calls below. Those calls locate panels by the
        // ids set here, so the order decides which physical child becomes the short or the long
        // panel.
        modifySentenceId(holder, item.courseUnit);

        ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
        contentViewHolder.shortSentenceStudyItemPanel = holder.itemView.findViewById(R.id.short_sentence_item_study);
        contentViewHolder.longSentenceStudyItemPanel = holder.itemView.findViewById(R.id.long_sentence_item_study);
        contentViewHolder.shortSentenceChuangGuanPanel = holder.itemView.findViewById(R.id.short_sentence_item_chuangguan);
        contentViewHolder.longSentenceChuangGuanPanel = holder.itemView.findViewById(R.id.long_sentence_item_chuangguan);
        renderContentView(contentViewHolder, item);
    }

    /**
     * 按单元是否有短句课，重新分配句子面板子项的id，让有短句课时短句排在前面，否则长句排在前面
     */
    private void modifySentenceId(RecyclerView.ViewHolder holder, CourseUnit courseUnit){
        // Example: when the unit has a short sentence course, children 0 to 3 get short study,
        // short chuangguan, long study and long chuangguan. Otherwise child 0 becomes long study,
        // child 1 long chuangguan, child 2 short study and child 3 short chuangguan.
        int[] sentenceThenChuangGuan = {R.id.short_sentence_item_study, R.id.short_sentence_item_chuangguan,
                R.id.long_sentence_item_study, R.id.long_sentence_item_chuangguan};

        int[] chuangGuanThenSentence = {R.id.long_sentence_item_study, R.id.long_sentence_item_chuangguan,
                R.id.short_sentence_item_study, R.id.short_sentence_item_chuangguan};

        int[] ids = courseUnit.hasShortSentenceCourse() ? sentenceThenChuangGuan : chuangGuanThenSentence;

        // Requires the sentence_item_panel element in the row layout to be a LinearLayout, or this
        // cast throws.
        LinearLayout view = (LinearLayout) holder.itemView.findViewById(R.id.sentence_item_panel);

        // Both bounds apply: children past the fourth keep their ids, and with fewer than four
        // children the later ids are simply not assigned.
        for(int i=0;i<view.getChildCount() && i<ids.length;i++){
            view.getChildAt(i).setId(ids[i]);
        }
    }

    private void renderContentView(final ContentViewHolder holder, final WordUnitItemModel model) {
        // The renderer runs last, after listeners and visibility are set.
        setClickListeners(holder, model);
        setVisibility(holder, model);
        WordUnitItemRender.render(holder, model);
    }

    private void setVisibility(ContentViewHolder holder, WordUnitItemModel model) {
        //有单词课才显示单词卡片
        if (model.courseUnit.hasWordCourse()) {
            // Both branches set the visibility explicitly, because a recycled holder keeps
            // whatever a previous unit left on it.
            holder.wordContainer.setVisibility(View.VISIBLE);
        } else {
            holder.wordContainer.setVisibility(View.GONE);
        }

        // The sentence card shows if the unit has either sentence course. Each half is then shown
        // or hidden on its own, by the ids that modifySentenceId just assigned.
        if (model.courseUnit.hasLongSentenceCourse() || model.courseUnit.hasShortSentenceCourse()) {
            holder.sentenceContainer.setVisibility(View.VISIBLE);
            setShortSentenceItemViewVisibility(holder.sentenceContainer, model.courseUnit);
            setLongSentenceItemViewVisibility(holder.sentenceContainer, model.courseUnit);
        } else {
            holder.sentenceContainer.setVisibility(View.GONE);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the missing course's panels taking up space, so the
     * remaining ones stay in place.
     */
    private void setLongSentenceItemViewVisibility(View sentenceContainer, CourseUnit courseUnit){
        if(courseUnit.hasLongSentenceCourse()){
            sentenceContainer.findViewById(R.id.long_sentence_item_study)
                    .setVisibility(View.VISIBLE);

            sentenceContainer.findViewById(R.id.long_sentence_item_chuangguan)
                    .setVisibility(View.VISIBLE);
        } else {
            sentenceContainer.findViewById(R.id.long_sentence_item_study)
                    .setVisibility(View.INVISIBLE);

            sentenceContainer.findViewById(R.id.long_sentence_item_chuangguan)
                    .setVisibility(View.INVISIBLE);
        }
    }

    private void setShortSentenceItemViewVisibility(View sentenceContainer, CourseUnit courseUnit){
        if(courseUnit.hasShortSentenceCourse()){
            sentenceContainer.findViewById(R.id.short_sentence_item_study)
                    .setVisibility(View.VISIBLE);

            sentenceContainer.findViewById(R.id.short_sentence_item_chuangguan)
                    .setVisibility(View.VISIBLE);
        } else {
            sentenceContainer.findViewById(R.id.short_sentence_item_study)
                    .setVisibility(View.INVISIBLE);

            sentenceContainer.findViewById(R.id.short_sentence_item_chuangguan)
                    .setVisibility(View.INVISIBLE);
        }
    }

    private void setClickListeners(final ContentViewHolder holder, final WordUnitItemModel wordUnitItemModel) {
        // Open state is changed for the whole list, not only this item, so a full
        // notifyDataSetChanged redraws all rows instead of a single one.
        holder.topViewLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WordUnitItemRender.changeOpenState(getList(), wordUnitItemModel);
                notifyDataSetChanged();
            }
        });

        // The right side of the header starts the go-home flow for this row's unit.
        holder.topViewRigth.setOnClickListener(new GoHomeClickListener(loadingToastView, wordUnitItemModel.courseUnit));

        // Each action panel must contain a child with the id target, which takes the click.
        // Listeners are rebuilt on every bind so that a recycled row acts on its current unit.
        holder.smartWordPanel.findViewById(R.id.target)
                .setOnClickListener(getStudyClickListener(wordUnitItemModel.courseUnit));

        holder.wordTestPanel.findViewById(R.id.target)
                .setOnClickListener(getMeaningChuangGuanClickListener(wordUnitItemModel.courseUnit));

        holder.dictationTestPanel.findViewById(R.id.target)
                .setOnClickListener(getDictationChuangGuanClickListener(wordUnitItemModel.courseUnit));

        holder.writeTestPanel.findViewById(R.id.target)
                .setOnClickListener(getWriteClickListener(wordUnitItemModel.courseUnit));

        holder.wordCheckPanel.findViewById(R.id.target)
                .setOnClickListener(getWordCheckClickListener(wordUnitItemModel.courseUnit));

        holder.wordExercisePanel.findViewById(R.id.target)
                .setOnClickListener(getWordExerciseClickListener(wordUnitItemModel.courseUnit));

        holder.shortSentenceStudyItemPanel.findViewById(R.id.target)
                .setOnClickListener(getShortSentenceStudyClickListener(wordUnitItemModel.courseUnit));

        holder.longSentenceStudyItemPanel.findViewById(R.id.target)
                .setOnClickListener(getLongSentenceClickListener(wordUnitItemModel.courseUnit));

        // The short and long chuangguan panels share one listener type and differ only in the
        // course type passed.
        holder.shortSentenceChuangGuanPanel.findViewById(R.id.target)
                .setOnClickListener(getSentenceChuangGuanListener(wordUnitItemModel.courseUnit, StudyCourseType.SHORT_SENTENCE));

        holder.longSentenceChuangGuanPanel.findViewById(R.id.target)
                .setOnClickListener(getSentenceChuangGuanListener(wordUnitItemModel.courseUnit, StudyCourseType.LONG_SENTENCE));
    }

    /**
     * The course and permission are read from the model now, at bind time, not when the click
     * happens.
     */
    private View.OnClickListener getSentenceChuangGuanListener(CourseUnit courseUnit, StudyCourseType studyCourseType) {
        SenteceChuangGuanListener.StartSentenceChuangGuanParam param = new SenteceChuangGuanListener.StartSentenceChuangGuanParam();
        param.course = model.getCourse();
        param.courseUnit = courseUnit;
        param.studentPermission = model.getStudentPermission();
        param.studyCourseType = studyCourseType;

        return new SenteceChuangGuanListener(getActivity(), param);
    }

    private View.OnClickListener getLongSentenceClickListener(CourseUnit courseUnit) {
        // Long and short sentence study use the same helper listener; only the course type in the
        // parameters differs.
        return UnitProgressCircleFragment.getStudySentenceButtonListener(getStudyOPParam(courseUnit, StudyCourseType.LONG_SENTENCE));
    }

    private View.OnClickListener getShortSentenceStudyClickListener(CourseUnit courseUnit) {
        return UnitProgressCircleFragment.getStudySentenceButtonListener(getStudyOPParam(courseUnit, StudyCourseType.SHORT_SENTENCE));
    }

    private View.OnClickListener getWordExerciseClickListener(CourseUnit courseUnit) {
        return new WordExerciseListener(getActivity(), model.getCourse(), courseUnit, model.getStudentPermission());
    }

    private View.OnClickListener getWordCheckClickListener(CourseUnit courseUnit) {
        return new WordCheckClickListener(getActivity(), model.getCourse(), courseUnit, model.getStudentPermission());
    }

    private View.OnClickListener getWriteClickListener(CourseUnit courseUnit) {
        return new WriteChuangGuanListener(getActivity(), model.getCourse(), courseUnit, loadingToastView,
                model.getStudentPermission());
    }

    private View.OnClickListener getDictationChuangGuanClickListener(CourseUnit courseUnit) {
        return  new DictationChuangGuanListener(getActivity(), model.getCourse(), courseUnit,
                loadingToastView, model.getStudentPermission());
    }

    private View.OnClickListener getMeaningChuangGuanClickListener(CourseUnit courseUnit) {
        return new MeaningChuangGuanListener(getActivity(), model.getCourse(), courseUnit,
                loadingToastView, model.getStudentPermission());
    }

    /**
     * Word study also gets a StudyButtonBusiness for the unit, which the helper listener takes
     * together with the parameters.
     */
    private View.OnClickListener getStudyClickListener(CourseUnit courseUnit) {
        StudyOPParam studyOPParam = getStudyOPParam(courseUnit, StudyCourseType.WORD);
        StudyButtonBusiness studyButtonBusiness = new StudyButtonBusiness(courseUnit);
        return UnitProgressCircleFragment.getStudyWordButtonListener(studyButtonBusiness, studyOPParam);
    }

    /**
     * Each call wraps the shared model in a new WordUnitStudyModel bound to this unit, so no two
     * rows share course unit state. The context is the activity, and loading feedback goes through
     * the shared loading/toast view.
     */
    @NonNull
    private StudyOPParam getStudyOPParam(CourseUnit courseUnit, StudyCourseType studyCourseType) {
        StudyOPParam studyOPParam = new StudyOPParam();
        WordUnitStudyModel studyInExperienceModel = new WordUnitStudyModel(model);
        studyInExperienceModel.setCourseUnit(courseUnit);
        studyOPParam.setStudyInExperienceModel(studyInExperienceModel);
        studyOPParam.context = getActivity();
        studyOPParam.studyOPView = loadingToastView;
        studyOPParam.studentPermission = model.getStudentPermission();
        studyOPParam.studyCourseType = studyCourseType;
        return studyOPParam;
    }

    /**
     * Holds only while the base class context is an Activity; any other context throws
     * ClassCastException here.
     */
    Activity getActivity() {
        return (Activity) context;
    }
}
