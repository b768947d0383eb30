/*
 * Binds one word-unit row of a list. render takes a view holder and its model, picks open or
 * closed styling for the header, progress text, labels, arrow and home icon, then fills each study
 * panel through its own refresh helper, and draws the sentence section last. ctx is captured from
 * the row at the start of render and read by the private helpers, so they depend on render having
 * set it. The test panels share one pattern: a background and an icon chosen by an enable flag, a
 * text color chosen from the enabled, checked and success flags, then the text, the source view
 * and a star rating. changeOpenState only flips the model's flag, and the row reflects it when
 * render runs again.
 */
package com.pelnerex.smartword.activity.wordunitchoose.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.main.homefragment.homewordunitfragment.WordUnitSentenceSectionRender;
import com.pelnerex.smartword.purejava.model.CourseUnit;

import java.util.List;

public class WordUnitItemRender {
    /**
     * Set at the start of render from the bound row and used by the helpers for color lookups, so
     * it holds the context of whichever row was rendered last.
     */
    private Context ctx;

    /**
     * Every styled view gets a value for both the open and the closed state, so a recycled row
     * carries no styling from the model it showed before; the panel helpers run after the header
     * is done.
     */
    public void render(WordUnitListAdapter.ContentViewHolder contentViewHolder, WordUnitItemModel model) {
        ctx = contentViewHolder.itemView.getContext();
        // bg is reused for several drawable ids in turn, and each value is consumed by the set
        // call right after it.
        int bg;
        if (model.isOpen) {
            bg = R.drawable.shape_rect_c1_1_top_8dp;
        } else {
            bg = R.drawable.shape_rect_c4_1_8dp;
        }
        contentViewHolder.topView.setBackgroundResource(bg);
        if (model.isOpen) {
            bg = R.drawable.bg_wordunitlist_activity_lisitem_study_progress_panel_open;
        } else {
            bg = R.drawable.bg_wordunitlist_activity_lisitem_study_progress_panel_close;
        }
        contentViewHolder.studyProgressPanel.setBackgroundResource(bg);
        contentViewHolder.progressView.setText(model.getProgressText());

        if (model.isOpen) {
            contentViewHolder.progressView.setTextColor(ctx.getResources().getColor(R.color.c1_1));
        } else {
            contentViewHolder.progressView.setTextColor(ctx.getResources().getColor(R.color.c4_1));
        }


        if (model.isOpen) {
            contentViewHolder.studiedLabel.setTextColor(ctx.getResources().getColor(R.color.c1_1));
        } else {
            contentViewHolder.studiedLabel.setTextColor(ctx.getResources().getColor(R.color.c4_1));
        }


        contentViewHolder.unitNoView.setText(model.getUnitName());
        if (model.isOpen) {
            contentViewHolder.unitNoView.setTextColor(ctx.getResources().getColor(R.color.c4_1));
        } else {
            contentViewHolder.unitNoView.setTextColor(ctx.getResources().getColor(R.color.c3_2));
        }


        // A null or empty subtitle hides the view with GONE so it takes no space; the color below
        // is applied in both cases.
        if (TextUtils.isEmpty(model.getSubTitle())) {
            contentViewHolder.subTitleView.setVisibility(View.GONE);
        } else {
            contentViewHolder.subTitleView.setVisibility(View.VISIBLE);
            contentViewHolder.subTitleView.setText(model.getSubTitle());
        }
        if (model.isOpen) {
            contentViewHolder.subTitleView.setTextColor(ctx.getResources().getColor(R.color.c4_1_80));
        } else {
            contentViewHolder.subTitleView.setTextColor(ctx.getResources().getColor(R.color.c3_6));
        }

        // An open row gets the drawable whose name ends in close, and a closed row gets the one
        // ending in open.
        if (model.isOpen) {
            bg = R.drawable.bg_wordunitlist_activity_lisitem_top_narrow_close;
        } else {
            bg = R.drawable.bg_wordunitlist_activity_lisitem_top_narrow_open;
        }
        contentViewHolder.narrowView.setImageResource(bg);


        if (model.isOpen) {
            bg = R.drawable.ic_wordunitlist_activity_listitem_gohome_white;
        } else {
            bg = R.drawable.ic_wordunitlist_activity_listitem_gohome_gray;
        }
        contentViewHolder.goHomeView.setImageResource(bg);

        // INVISIBLE keeps the icon's space, so the header does not shift between units that have
        // an id and units that do not.
        if (canGoHome(model.courseUnit)) {
            contentViewHolder.goHomeView.setVisibility(View.VISIBLE);
        } else {
            contentViewHolder.goHomeView.setVisibility(View.INVISIBLE);
        }


        // When the row is closed, the bottom panel is hidden with GONE, but the helpers below
        // still fill its panels. A row that is opened later therefore already holds current data.
        if (model.isOpen) {
            contentViewHolder.bottomPanel.setVisibility(View.VISIBLE);
        } else {
            contentViewHolder.bottomPanel.setVisibility(View.GONE);
        }
        refreshSmartWordPanel(contentViewHolder.smartWordPanel, model);
        refreshMeaningChuangGuanPanel(contentViewHolder.wordTestPanel, model);
        refreshDictationChuangGuanPanel(contentViewHolder.dictationTestPanel, model);
        refreshWriteChuangGuanPanel(contentViewHolder.writeTestPanel, model);
        refreshWordCheckPanel(contentViewHolder.wordCheckPanel, model);
        refreshWordExercisePanel(contentViewHolder.wordExercisePanel, model);
        refreshShortLongSetenceSection(contentViewHolder.itemView, model);
    }

    /**
     * A new sentence renderer is built on each bind from the row's context and the unit, and it is
     * handed the whole item view rather than a single panel.
     */
    private void refreshShortLongSetenceSection(View contentViewHolder ,WordUnitItemModel model) {
        WordUnitSentenceSectionRender shortSentenceSectionRender =
                new WordUnitSentenceSectionRender(contentViewHolder.getContext(), model.courseUnit);
        shortSentenceSectionRender.render(contentViewHolder);
    }

    /**
     * The exercise panel has no enabled state: a fixed icon, the constant text from
     * getDoubleShortLine, the neutral c1_1_60 color and a hidden source view.
     */
    private void refreshWordExercisePanel(View panel, WordUnitItemModel model) {
        setItemViewName(panel, R.string.word_exercise);
        ImageView imageView = panel.findViewById(R.id.img);
        imageView.setImageResource(R.drawable.bg_wordunitlist_activity_lisitem_check_exercise_enable);

        TextView progressView = panel.findViewById(R.id.text);
        progressView.setText(WordUnitItemModel.getDoubleShortLine());
        progressView.setTextColor(ctx.getResources().getColor(R.color.c1_1_60));
        panel.findViewById(R.id.source).setVisibility(View.GONE);
    }


    /**
     * The text color comes from the shared setTextColor. For example, a checked and passed unit
     * gets c2_1, a checked unit that failed gets c2_2, and an unchecked unit gets c1_1_60.
     */
    private void refreshWordCheckPanel(View panel, WordUnitItemModel model) {
        setItemViewName(panel, R.string.word_check);
        ImageView imageView = panel.findViewById(R.id.img);
        imageView.setImageResource(R.drawable.bg_wordunitlist_activity_lisitem_check_word_enable);

        TextView progressView = panel.findViewById(R.id.text);
        progressView.setText(model.getWordCheckText());
        setTextColor(progressView, model.isWordCheck(), model.isWordCheckPassed());
        panel.findViewById(R.id.source).setVisibility(View.GONE);

    }

    /**
     * Returns false for a null unit and for a null or empty id, so an id of "" hides the home icon
     * in render.
     */
    public static boolean canGoHome(CourseUnit courseUnit) {
        return courseUnit != null && (!TextUtils.isEmpty(courseUnit.getCourseUnitId()));
    }

    /**
     * Write test panel. A disabled panel gets the grey background, no icon and c3_6 text whatever
     * the other flags say. An enabled one is colored by accuracy: c2_1 on success, c2_2 on
     * failure, or c1_1_60 when accuracy is not shown.
     */
    private void refreshWriteChuangGuanPanel(View panel, WordUnitItemModel model) {
        setItemViewName(panel, R.string.writeChuangguan);
        if (model.isWriteEnable()) {
            panel.findViewById(R.id.target).setBackgroundResource(R.drawable.shape_rect_c1_1_10_stoken_c1_1_20_5dp);

        } else {
            panel.findViewById(R.id.target).setBackgroundResource(R.drawable.shape_rect_c3_8_stoken_c3_7_5dp);
        }
        ImageView imageView = panel.findViewById(R.id.img);
        if (model.isWriteEnable()) {
            imageView.setImageResource(R.drawable.bg_wordunitlist_activity_lisitem_write_test_enable);
        } else {
            // A recycled row keeps no icon from the unit it showed before.
            imageView.setImageDrawable(null);
        }

        TextView progressView = panel.findViewById(R.id.text);
        if (model.isWriteEnable()) {
            if (model.isShowWriteCheckAccuracy()) {
                if (model.isWriteCheckSuccess()) {
                    progressView.setTextColor(ctx.getResources().getColor(R.color.c2_1));
                } else {
                    progressView.setTextColor(ctx.getResources().getColor(R.color.c2_2));
                }
            } else {
                progressView.setTextColor(ctx.getResources().getColor(R.color.c1_1_60));
            }
        } else {
            progressView.setTextColor(ctx.getResources().getColor(R.color.c3_6));
        }
        progressView.setText(model.getWriteTestProgressText());
        // The source view is made INVISIBLE here, so it keeps its space, while the check and
        // exercise panels use GONE. The rating bar's visibility is set explicitly on every bind.
        panel.findViewById(R.id.source).setVisibility(View.INVISIBLE);
        RatingBar ratingBar = panel.findViewById(R.id.ratingbar);
        ratingBar.setVisibility(View.VISIBLE);
        // This needs model.courseUnit and its word unit to be non-null, because no null check is
        // made here, unlike in canGoHome.
        ratingBar.setRating(model.courseUnit.getWordUnit().getWriteChuangGuanStar());

    }

    /**
     * Dictation panel, with the same layout as the write panel. isDictateChecked and
     * isDictationCheckSuccess pick the text color when the panel is enabled, and
     * getDictateChuangGuanStar feeds the rating.
     */
    private void refreshDictationChuangGuanPanel(View panel, WordUnitItemModel model) {
        setItemViewName(panel, R.string.listenChuangguan);
        if (model.isDictationEnable()) {
            panel.findViewById(R.id.target).setBackgroundResource(R.drawable.shape_rect_c1_1_10_stoken_c1_1_20_5dp);

        } else {
            panel.findViewById(R.id.target).setBackgroundResource(R.drawable.shape_rect_c3_8_stoken_c3_7_5dp);
        }
        ImageView imageView = panel.findViewById(R.id.img);
        if (model.isDictationEnable()) {
            imageView.setImageResource(R.drawable.bg_wordunitlist_activity_lisitem_dictation_test_enable);
        } else {
            // A recycled row keeps no icon from the unit it showed before.
            imageView.setImageDrawable(null);
        }
        // Color rule for the enabled case: checked and successful gives c2_1, checked and failed
        // gives c2_2, and unchecked gives c1_1_60. A disabled panel gets c3_6.
        TextView progressView = panel.findViewById(R.id.text);
        if (model.isDictationEnable()) {
            if (model.isDictateChecked()) {
                if (model.isDictationCheckSuccess()) {
                    progressView.setTextColor(ctx.getResources().getColor(R.color.c2_1));
                } else {
                    progressView.setTextColor(ctx.getResources().getColor(R.color.c2_2));
                }
            } else {
                progressView.setTextColor(ctx.getResources().getColor(R.color.c1_1_60));
            }
        } else {
            progressView.setTextColor(ctx.getResources().getColor(R.color.c3_6));
        }
        progressView.setText(model.getDictationTestProgressText());
        panel.findViewById(R.id.source).setVisibility(View.INVISIBLE);
        RatingBar ratingBar = panel.findViewById(R.id.ratingbar);
        ratingBar.setVisibility(View.VISIBLE);
        ratingBar.setRating(model.courseUnit.getWordUnit().getDictateChuangGuanStar());
    }

    /**
     * Meaning test panel, built the same way. isChecked and isLasWordCheckSuccess drive the text
     * color, and getWordMeaningChuangGuanStar sets the stars.
     */
    private void refreshMeaningChuangGuanPanel(View panel, WordUnitItemModel model) {
        setItemViewName(panel, R.string.wordChuanggaun);
        if (model.isWordTestEnable()) {
            panel.findViewById(R.id.target).setBackgroundResource(R.drawable.shape_rect_c1_1_10_stoken_c1_1_20_5dp);

        } else {
            panel.findViewById(R.id.target).setBackgroundResource(R.drawable.shape_rect_c3_8_stoken_c3_7_5dp);
        }
        ImageView imageView = panel.findViewById(R.id.img);
        if (model.isWordTestEnable()) {
            imageView.setImageResource(R.drawable.bg_wordunitlist_activity_lisitem__word_test_enable);
        } else {
            // A recycled row keeps no icon from the unit it showed before.
            imageView.setImageDrawable(null);
        }
        TextView progressView = panel.findViewById(R.id.text);
        if (model.isWordTestEnable()) {
            if (model.isChecked()) {
                if (model.isLasWordCheckSuccess()) {
                    progressView.setTextColor(ctx.getResources().getColor(R.color.c2_1));
                } else {
                    progressView.setTextColor(ctx.getResources().getColor(R.color.c2_2));
                }
            } else {
                progressView.setTextColor(ctx.getResources().getColor(R.color.c1_1_60));
            }
        } else {
            progressView.setTextColor(ctx.getResources().getColor(R.color.c3_6));
        }
        progressView.setText(model.getWordTestProgressText());
        panel.findViewById(R.id.source).setVisibility(View.INVISIBLE);
        RatingBar ratingBar = panel.findViewById(R.id.ratingbar);
        ratingBar.setVisibility(View.VISIBLE);
        ratingBar.setRating(model.courseUnit.getWordUnit().getWordMeaningChuangGuanStar());
    }

    /**
     * The name is resolved through the panel's own context. The cast assumes the view with id
     * item_view_name is a TextView and exists in every panel passed in.
     */
    private void setItemViewName(View panel, int id) {
        TextView itemNameView = (TextView) panel.findViewById(R.id.item_view_name);
        itemNameView.setText(panel.getContext().getString(id));
    }

    /**
     * Same three-way rule as the enabled branches of the test panels, but with no disabled color,
     * so callers must handle a disabled state themselves.
     */
    public static void setTextColor(TextView textView, boolean isChecked, boolean isSuccess) {
        if (isChecked) {
            if (isSuccess) {
                textView.setTextColor(textView.getResources().getColor(R.color.c2_1));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.c2_2));
            }
        } else {
            textView.setTextColor(textView.getResources().getColor(R.color.c1_1_60));
        }
    }

    /**
     * Smart-word panel. It has no checked or success distinction: the text is c2_1 when enabled
     * and c3_6 when disabled, and it shows the same getProgressText as the header progress.
     */
    private void refreshSmartWordPanel(View panel, WordUnitItemModel model) {
        if (model.isSmartWordEnable()) {
            panel.findViewById(R.id.target).setBackgroundResource(R.drawable.shape_rect_c1_1_10_stoken_c1_1_20_5dp);

        } else {
            panel.findViewById(R.id.target).setBackgroundResource(R.drawable.shape_rect_c3_8_stoken_c3_7_5dp);
        }
        ImageView imageView = panel.findViewById(R.id.img);
        if (model.isSmartWordEnable()) {
            imageView.setImageResource(R.drawable.bg_wordunitlist_activity_lisitem_smart_word_enable);
        } else {
            // A recycled row keeps no icon from the unit it showed before.
            imageView.setImageDrawable(null);
        }
        TextView progressView = panel.findViewById(R.id.text);
        if (model.isSmartWordEnable()) {
            progressView.setTextColor(ctx.getResources().getColor(R.color.c2_1));
        } else {
            progressView.setTextColor(ctx.getResources().getColor(R.color.c3_6));
        }
        progressView.setText(model.getProgressText());
        // The source view appears only once study of the unit is finished, and it is removed with
        // GONE otherwise.
        if (model.isStudyFinish()) {
            panel.findViewById(R.id.source).setVisibility(View.VISIBLE);
        } else {
            panel.findViewById(R.id.source).setVisibility(View.GONE);
        }


        // Unlike setItemViewName, this lookup is null-checked, so a panel layout without a name
        // view is skipped instead of failing. The label comes from the model rather than a string
        // resource.
        TextView itemNameView = (TextView) panel.findViewById(R.id.item_view_name);
        if (itemNameView != null) {
            itemNameView.setText(model.getButtonLabel());
        }
    }

    /**
     * Only the model's flag changes here; the row's views are updated when render is next called
     * for this model.
     */
    public void changeOpenState(List<WordUnitItemModel> list, WordUnitItemModel model) {
        model.isOpen = !model.isOpen;
    }

}
