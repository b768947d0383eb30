/*
 * Binds the row holder's annotated view fields to the views in a row layout, and clears them again
 * on unbind. The constructor looks up each field's view by its resource id in the given source
 * view and stores it on the holder. unbind nulls the same fields and then drops its own reference
 * to the holder. The four sentence panel fields of the holder are not handled here; the adapter
 * fills them in on every bind.
 */
package com.pelnerex.smartword.activity.wordunitchoose.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;

public class WordUnitListAdapter$ContentViewHolder_ViewBinding<T extends WordUnitListAdapter.ContentViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public WordUnitListAdapter$ContentViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text only names the field in the error raised when the view is not found; it
    // plays no part in the lookup itself.
    target.topView = Utils.findRequiredView(source, R.id.top_panel, "field 'topView'");
    target.topViewLeft = Utils.findRequiredView(source, R.id.top_panel_left, "field 'topViewLeft'");
    target.topViewRigth = Utils.findRequiredView(source, R.id.top_panel_right, "field 'topViewRigth'");
    target.studyProgressPanel = Utils.findRequiredView(source, R.id.study_progress_panel, "field 'studyProgressPanel'");
    // The AsType variant also casts the found view to the given class, so a layout element of
    // another type fails here instead of later at the use site.
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressView'", TextView.class);
    target.studiedLabel = Utils.findRequiredViewAsType(source, R.id.studied_label, "field 'studiedLabel'", TextView.class);
    target.unitNoView = Utils.findRequiredViewAsType(source, R.id.unitx, "field 'unitNoView'", TextView.class);
    target.subTitleView = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitleView'", TextView.class);
    target.narrowView = Utils.findRequiredViewAsType(source, R.id.narrow, "field 'narrowView'", ImageView.class);
    target.goHomeView = Utils.findRequiredViewAsType(source, R.id.go_home, "field 'goHomeView'", ImageView.class);
    target.bottomPanel = Utils.findRequiredView(source, R.id.bottom_panel, "field 'bottomPanel'");
    target.smartWordPanel = Utils.findRequiredView(source, R.id.smart_word_panel, "field 'smartWordPanel'");
    target.wordTestPanel = Utils.findRequiredView(source, R.id.word_test_panel, "field 'wordTestPanel'");
    target.dictationTestPanel = Utils.findRequiredView(source, R.id.dictation_test_panel, "field 'dictationTestPanel'");
    target.writeTestPanel = Utils.findRequiredView(source, R.id.write_test_panel, "field 'writeTestPanel'");
    target.wordCheckPanel = Utils.findRequiredView(source, R.id.word_check_panel, "field 'wordCheckPanel'");
    target.wordExercisePanel = Utils.findRequiredView(source, R.id.word_exercise_panel, "field 'wordExercisePanel'");
    target.wordContainer = Utils.findRequiredView(source, R.id.word_container, "field 'wordContainer'");
    target.sentenceContainer = Utils.findRequiredView(source, R.id.sentence_container, "field 'sentenceContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and checked first, so a second unbind fails at once with an
    // exception instead of doing nothing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topView = null;
    target.topViewLeft = null;
    target.topViewRigth = null;
    target.studyProgressPanel = null;
    target.progressView = null;
    target.studiedLabel = null;
    target.unitNoView = null;
    target.subTitleView = null;
    target.narrowView = null;
    target.goHomeView = null;
    target.bottomPanel = null;
    target.smartWordPanel = null;
    target.wordTestPanel = null;
    target.dictationTestPanel = null;
    target.writeTestPanel = null;
    target.wordCheckPanel = null;
    target.wordExercisePanel = null;
    target.wordContainer = null;
    target.sentenceContainer = null;

    // Clearing the target last marks this binding as spent; it is what makes a repeated unbind hit
    // the check above.
    this.target = null;
  }
}
