/*
 * Fills a unit progress screen inside a given root view from a LatestLearningStatus: the unit
 * title and subtitle, the three word test scores, a daily sentence, and the word and sentence
 * sections. It also wires every panel to a study or test click listener. The constructor binds the
 * annotated TextViews through ButterKnife and builds a UnitProgressCircleFragment on the same
 * root. update then stores course, unit and permission in fields, because the section renderers,
 * the listener builders and switchUnit all read those fields rather than parameters. Until update
 * has run once those fields are null, and each update rebuilds the renderers and listeners for the
 * new unit.
 */
package com.pelnerex.smartword.activity.main.homefragment.homewordunitfragment.wordunitprogressfragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.ILoadingToastActivityView;
import com.pelnerex.smartword.activity.main.homefragment.homewordunitfragment.BigSentenceSectionRender;
import com.pelnerex.smartword.activity.main.homefragment.homewordunitfragment.SmallSentenceSectionRender;
import com.pelnerex.smartword.activity.main.homefragment.homewordunitfragment.progresscirclefragment.UnitProgressCircleFragment;
import com.pelnerex.smartword.activity.wordunitchoose.WordUnitListActivity;
import com.pelnerex.smartword.operators.listener.DictationChuangGuanListener;
import com.pelnerex.smartword.operators.listener.MeaningChuangGuanListener;
import com.pelnerex.smartword.operators.listener.SenteceChuangGuanListener;
import com.pelnerex.smartword.operators.listener.WordExerciseListener;
import com.pelnerex.smartword.operators.listener.WriteChuangGuanListener;
import com.pelnerex.smartword.operators.opparam.v1.StudyCourseType;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.model.LatestLearningStatus;
import com.pelnerex.smartword.purejava.model.StudentPermission;
import com.pelnerex.smartword.util.SimpleSpanBuilder;

public class WordUnitProgressFragment {

    /**
     * Activity taken from loadingToastActivityView, used for colour resources, renderers,
     * listeners and opening the unit list.
     */
    Activity context;

    // 折叠头部的标题
    @BindView(R.id.unitx)
    TextView unitXView;

    // 标题的副标题
    @BindView(R.id.sub_title)
    TextView subTitle;

    // 单词辨义的通关成绩
    @BindView(R.id.word_test)
    TextView wordTestView;

    // 单词听写的通关成绩
    @BindView(R.id.dictation_test_view)
    TextView dictateTestView;

    // 单词拼写的通关成绩
    @BindView(R.id.write_test_view)
    TextView writeTestView;

    // 单词练习
    @BindView(R.id.word_exercise_view)
    TextView wordExerciseView;

    // 每日一句
    @BindView(R.id.daily_sentence_en)
    TextView dailySentenceEnView;

    // 每日一句
    @BindView(R.id.daily_sentence_ch)
    TextView dailySentenceChView;

    // 每日一句的面板
    @BindView(R.id.daily_sentence_panel)
    View dailySentencePanel;

    private final View rootView;

    private final ILoadingToastActivityView loadingToastActivityView;

    /**
     * Shares rootView with this object and is rebound on each update with the same course, unit
     * and permission.
     */
    private final UnitProgressCircleFragment unitProgressCircleFragment;

    /**
     * Set only by update and null before it, so switchUnit and the listener builders rely on
     * update having run.
     */
    private Course course;

    private CourseUnit courseUnit;

    private StudentPermission studentPermission;

    public WordUnitProgressFragment(View rootView,
                                    ILoadingToastActivityView loadingToastActivityView){
        // Fills the @BindView fields and the switch_unit click from rootView, so rootView must
        // contain every bound id.
        ButterKnife.bind(this, rootView);
        this.rootView = rootView;
        this.context = loadingToastActivityView.getActivity();

        this.loadingToastActivityView = loadingToastActivityView;
        unitProgressCircleFragment = new UnitProgressCircleFragment(rootView,
                loadingToastActivityView.getActivity(), loadingToastActivityView);
    }

    // 用最新的进度来刷新显示
    public void update(final LatestLearningStatus latestLearningStatus){
        // The fields are stored first because the section refresh methods and setListeners below
        // read course, courseUnit and studentPermission from them, not from parameters.
        this.course = latestLearningStatus.getCourse();
        this.courseUnit = latestLearningStatus.getCourseUnit();
        this.studentPermission = latestLearningStatus.getStudentPermission();

        unitProgressCircleFragment.bind(course, courseUnit, latestLearningStatus.getStudentPermission());

        refreshTitleAndSubTitle(courseUnit);
        refreshChuangGuanTestPanel(courseUnit);
        refreshDailySentence(latestLearningStatus);

        // Visibility is settled first, but all three sentence sections are rendered whatever their
        // visibility, so a section is already filled if it shows.
        setSectionVisibility(courseUnit);
        refreshMixedSentenceSection(rootView.findViewById(R.id.mixed_sentence_section));
        refreshShortentenceSection(rootView.findViewById(R.id.short_sentence_section));
        refreshLongSentenceSection(rootView.findViewById(R.id.long_sentence_section));

        // Listeners are built last, once the fields hold this unit, so each captures the current
        // course, unit and permission and replaces the listener left by the previous update.
        setListeners();
    }

    /**
     * Chooses which of four sections show; three checks run in order and a later one overrides an
     * earlier one. With a word course and no sentence course only the word section shows. With a
     * word course and only a short course, the first check hides the mixed section and the second
     * shows it again, giving word plus mixed, as with both sentence courses. Without a word course
     * the word and mixed sections hide and the short and long sections each follow their own flag.
     */
    private void setSectionVisibility(final CourseUnit courseUnit) {
        if(courseUnit.hasWordCourse()
                && (!courseUnit.hasLongSentenceCourse() || !courseUnit.hasShortSentenceCourse())){
            rootView.findViewById(R.id.word_section).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.mixed_sentence_section).setVisibility(View.GONE);
            rootView.findViewById(R.id.short_sentence_section).setVisibility(View.GONE);
            rootView.findViewById(R.id.long_sentence_section).setVisibility(View.GONE);
        }
        if(courseUnit.hasWordCourse()
                && (courseUnit.hasLongSentenceCourse() || courseUnit.hasShortSentenceCourse())){
            rootView.findViewById(R.id.word_section).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.mixed_sentence_section).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.short_sentence_section).setVisibility(View.GONE);
            rootView.findViewById(R.id.long_sentence_section).setVisibility(View.GONE);
        }
        if(!courseUnit.hasWordCourse()){
            rootView.findViewById(R.id.word_section).setVisibility(View.GONE);
            rootView.findViewById(R.id.mixed_sentence_section).setVisibility(View.GONE);

            if(courseUnit.hasShortSentenceCourse()){
                rootView.findViewById(R.id.short_sentence_section).setVisibility(View.VISIBLE);
            }else{
                rootView.findViewById(R.id.short_sentence_section).setVisibility(View.GONE);
            }

            if(courseUnit.hasLongSentenceCourse()){
                rootView.findViewById(R.id.long_sentence_section).setVisibility(View.VISIBLE);
            }else{
                rootView.findViewById(R.id.long_sentence_section).setVisibility(View.GONE);
            }
        }
    }

    private void refreshLongSentenceSection(View longSentenceSection){
        BigSentenceSectionRender bigSentenceSectionRender = new BigSentenceSectionRender(context, courseUnit);
        bigSentenceSectionRender.render(longSentenceSection);
    }

    /**
     * The short section uses the same BigSentenceSectionRender as the long section; only the
     * target view differs.
     */
    private void refreshShortentenceSection(View shortSentenceSection) {
        BigSentenceSectionRender bigSentenceSectionRender = new BigSentenceSectionRender(context, courseUnit);
        bigSentenceSectionRender.render(shortSentenceSection);
    }

    /**
     * The mixed section holds both a short and a long panel; after rendering, each panel shows
     * only when the unit has that sentence course.
     */
    private void refreshMixedSentenceSection(View mixedSentenceSection) {
        SmallSentenceSectionRender sentenceSectionRender = new SmallSentenceSectionRender(context, courseUnit);
        sentenceSectionRender.render(mixedSentenceSection);

        if(courseUnit.hasShortSentenceCourse()){
            mixedSentenceSection.findViewById(R.id.mixed_sentence_section_short_panel).setVisibility(View.VISIBLE);
        }else{
            mixedSentenceSection.findViewById(R.id.mixed_sentence_section_short_panel).setVisibility(View.GONE);
        }
        if(courseUnit.hasLongSentenceCourse()){
            mixedSentenceSection.findViewById(R.id.mixed_sentence_section_long_panel).setVisibility(View.VISIBLE);
        }else{
            mixedSentenceSection.findViewById(R.id.mixed_sentence_section_long_panel).setVisibility(View.GONE);
        }
    }

    /**
     * Each sentence section layout must contain the study and chuangguan item ids looked up here,
     * or findViewById returns null and setting the listener throws. The mixed section gets both
     * short and long items, while each standalone section gets only its own type.
     */
    private void setListeners(){
        rootView.findViewById(R.id.word_test_panel).setOnClickListener(
                new MeaningChuangGuanListener(context, course, courseUnit, loadingToastActivityView, studentPermission));

        rootView.findViewById(R.id.dictation_test_panel).setOnClickListener(
                new DictationChuangGuanListener(context, course, courseUnit, loadingToastActivityView, studentPermission));

        rootView.findViewById(R.id.write_test_panel).setOnClickListener(
                new WriteChuangGuanListener(context, course, courseUnit, loadingToastActivityView, studentPermission));

        // Unlike the three test listeners, the exercise listener receives no
        // loadingToastActivityView.
        rootView.findViewById(R.id.word_exercise_panel).setOnClickListener(
                new WordExerciseListener(context, course, courseUnit, studentPermission));

        rootView.findViewById(R.id.mixed_sentence_section).findViewById(R.id.short_sentence_item_study).setOnClickListener(
                getSentenceStudyClickListener(StudyCourseType.SHORT_SENTENCE));

        rootView.findViewById(R.id.mixed_sentence_section).findViewById(R.id.long_sentence_item_study).setOnClickListener(
                getSentenceStudyClickListener(StudyCourseType.LONG_SENTENCE));

        rootView.findViewById(R.id.short_sentence_section).findViewById(R.id.short_sentence_item_study).setOnClickListener(
                getSentenceStudyClickListener(StudyCourseType.SHORT_SENTENCE));

        rootView.findViewById(R.id.long_sentence_section).findViewById(R.id.long_sentence_item_study).setOnClickListener(
                getSentenceStudyClickListener(StudyCourseType.LONG_SENTENCE));

        rootView.findViewById(R.id.mixed_sentence_section).findViewById(R.id.short_sentence_item_chuangguan).setOnClickListener(
                getSentenceChuangGuanListener(course, courseUnit, StudyCourseType.SHORT_SENTENCE, studentPermission, context));

        rootView.findViewById(R.id.mixed_sentence_section).findViewById(R.id.long_sentence_item_chuangguan).setOnClickListener(
                getSentenceChuangGuanListener(course, courseUnit, StudyCourseType.LONG_SENTENCE, studentPermission, context));

        rootView.findViewById(R.id.short_sentence_section).findViewById(R.id.short_sentence_item_chuangguan).setOnClickListener(
                getSentenceChuangGuanListener(course, courseUnit, StudyCourseType.SHORT_SENTENCE, studentPermission, context));

        rootView.findViewById(R.id.long_sentence_section).findViewById(R.id.long_sentence_item_chuangguan).setOnClickListener(
                getSentenceChuangGuanListener(course, courseUnit, StudyCourseType.LONG_SENTENCE, studentPermission, context));

    }

    /**
     * Packs the arguments into a StartSentenceChuangGuanParam so one SenteceChuangGuanListener
     * class serves both sentence types; the parameters shadow the fields of the same names.
     */
    private View.OnClickListener getSentenceChuangGuanListener(final Course course,
                                                               final CourseUnit courseUnit,
                                                               final StudyCourseType studyCourseType,
                                                               final StudentPermission studentPermission,
                                                               final Activity context) {

        SenteceChuangGuanListener.StartSentenceChuangGuanParam param
                = new SenteceChuangGuanListener.StartSentenceChuangGuanParam();
        param.course = course;
        param.courseUnit = courseUnit;
        param.studentPermission = studentPermission;
        param.studyCourseType = studyCourseType;
        return new SenteceChuangGuanListener(context, param);
    }

    /**
     * Reads course, courseUnit and studentPermission from the fields, so it targets the right unit
     * only after update has stored them.
     */
    private View.OnClickListener getSentenceStudyClickListener(final StudyCourseType studyCourseType){
        return UnitProgressCircleFragment.getStudySentenceButtonListener(
                UnitProgressCircleFragment.createStudyOPParam(
                        course,
                        courseUnit,
                        studentPermission,
                        loadingToastActivityView.getActivity(),
                        loadingToastActivityView,
                        studyCourseType
                )
        );
    }

    private void refreshDailySentence(final LatestLearningStatus latestLearningStatus){
        dailySentenceChView.setText(latestLearningStatus.getDailyCh());
        dailySentenceEnView.setText(latestLearningStatus.getDailyEn());
    }

    /**
     * Leaves the score views as they were when the unit has no word course. Otherwise each test
     * view shows its score or Go, and its text turns to colour c2_2 when that test was taken but
     * its last attempt did not pass.
     */
    private void refreshChuangGuanTestPanel(final CourseUnit courseUnit){
        if(!courseUnit.hasWordCourse()){
            return;
        }

        wordTestView.setText(getWordTestStr(courseUnit.getWordUnit().wordMeaningChuangGuanScore,
                courseUnit.isWordMeaningGuangGuanChecked()));
        if(isLastWordCheckFailed(courseUnit)){
            wordTestView.setTextColor(context.getResources().getColor(R.color.c2_2));
        }

        dictateTestView.setText(getWordTestStr(courseUnit.getWordUnit().dictateChuangGuanScore,
                courseUnit.isWordDictateChuangGuanChecked()));
        if(isLastDictateCheckedFailed(courseUnit)){
            dictateTestView.setTextColor(context.getResources().getColor(R.color.c2_2));
        }

        writeTestView.setText(getWordTestStr(courseUnit.getWordUnit().writeChuangGuanScore,
                courseUnit.isWriteChecked()));
        if(isLastWriteCheckedFailed(courseUnit)){
            writeTestView.setTextColor(context.getResources().getColor(R.color.c2_2));
        }

        // 单词练习立即进入，没有对号
        wordExerciseView.setText(getSuffix("", false));
    }

    /**
     * Counts as failed only when the test was taken; an untaken test is never failed, whatever its
     * last result flag says.
     */
    private boolean isLastWordCheckFailed(CourseUnit courseUnit){
        return courseUnit.isWordMeaningGuangGuanChecked()
                && !courseUnit.isLastWordCheckSuccess();
    }

    public boolean isLastDictateCheckedFailed(CourseUnit courseUnit){
        return courseUnit.isWordDictateChuangGuanChecked()
                && !courseUnit.isLastWordDictationTestPass();
    }

    public boolean isLastWriteCheckedFailed(CourseUnit courseUnit){
        return courseUnit.isWriteChecked()
                && !courseUnit.isWordLastWriteCheckSuccess();
    }


    /**
     * Adds the unit 分 only for a taken test: score "85" taken gives 85分, while any score not taken
     * gives plain Go.
     */
    private CharSequence getWordTestStr(String score, boolean isChecked){
        return new SimpleSpanBuilder()
                .add(getSuffix(score, isChecked))
                .add(isChecked ? "分" : "")
                .build();
    }

    /**
     * TextUtils.isEmpty treats null and empty alike, so a unit without a subtitle hides the
     * subtitle view instead of showing a blank line.
     */
    private void refreshTitleAndSubTitle(final CourseUnit courseUnit){
        unitXView.setText(courseUnit.getUnitName());
        if(TextUtils.isEmpty(courseUnit.subTitle)){
            subTitle.setVisibility(View.GONE);
        }else{
            subTitle.setVisibility(View.VISIBLE);
            subTitle.setText(courseUnit.subTitle);
        }
    }

    /**
     * Opens the unit list with the course and unit stored by the last update; both are null before
     * the first update.
     */
    @OnClick(R.id.switch_unit)
    public void switchUnit(){
        WordUnitListActivity.start(context, course, courseUnit);
    }

    /**
     * A test not yet taken shows Go in place of a score; a taken test returns its score string as
     * is, even when empty.
     */
    private String getSuffix(final String score, boolean isChecked){
        return !isChecked ? "Go" : score;
    }
}
