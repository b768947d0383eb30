/*
 * Connects an AnswerStatisticalView's annotated fields to views in its inflated layout, and clears
 * them again on unbind. The constructor does every lookup at once, so each id must exist in source
 * with the matching type or construction fails.
 */
package com.pelnerex.smartword.widget.answerstatistical;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;

public class AnswerStatisticalView_ViewBinding<T extends AnswerStatisticalView> implements Unbinder
{
  protected T target;

  @UiThread
  public AnswerStatisticalView_ViewBinding(T target, View source)
  {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name when the id is missing or the view
    // has another class.
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'pieChart'", PieCharView.class);
    target.allWordNum = Utils.findRequiredViewAsType(source, R.id.all_word_num, "field 'allWordNum'", TextView.class);
    target.durationView = Utils.findRequiredViewAsType(source, R.id.duration_view, "field 'durationView'", TextView.class);
    target.correctRateView = Utils.findRequiredViewAsType(source, R.id.correct_rate_view, "field 'correctRateView'", TextView.class);
    target.rightPercentView = Utils.findRequiredViewAsType(source, R.id.right_percent_view, "field 'rightPercentView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pieChart = null;
    target.allWordNum = null;
    target.durationView = null;
    target.correctRateView = null;
    target.rightPercentView = null;

    this.target = null;
  }
}
