/*
 * Connects each `@BindView` field of `GroupSpellFragment` to its view in the inflated root, and
 * clears those fields on unbind. The fragment keeps the `Unbinder` returned by `ButterKnife.bind`
 * in `onCreateViewCallback` and calls `unbind` in `onDestroyView`. `unbind` can run only once per
 * binding.
 */
package com.pelnerex.smartword.function.questionstudy.questionviews.word.groupspell;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnerex.smartword.phone.R;
import com.pelnerex.smartword.widget.edittext.GSEditText;
import com.pelnerex.smartword.widget.relayouttextview.RelayoutTextView;
import com.pelnerex.smartword.widget.rewardview.ReviewAnimatorView;
import com.pelnerex.smartword.widget.tagview.TagContainerLayout;

public class GroupSpellFragment_ViewBinding<T extends GroupSpellFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GroupSpellFragment_ViewBinding(T target, View source) {
    this.target = target;

    // `findRequiredViewAsType` throws if the id is missing or the view has a different type; the
    // quoted field name appears in that error message.
    target.wordMeaningView = Utils.findRequiredViewAsType(source, R.id.word_meaning_view, "field 'wordMeaningView'", RelayoutTextView.class);
    target.hornView = Utils.findRequiredViewAsType(source, R.id.horn_view, "field 'hornView'", ImageView.class);
    target.inputView = Utils.findRequiredViewAsType(source, R.id.input_view, "field 'inputView'", GSEditText.class);
    target.hintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'hintTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.deleteIv = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'deleteIv'", ImageView.class);
    // Like their annotations, these three ids come from the other R class.
    target.tagContainerLayout = Utils.findRequiredViewAsType(source, com.pelnerex.smartword.R.id.tag_container_layout, "field 'tagContainerLayout'", TagContainerLayout.class);
    target.deleteLayout = Utils.findRequiredViewAsType(source, R.id.delete_layout, "field 'deleteLayout'", FrameLayout.class);
    target.hornContainer = Utils.findRequiredViewAsType(source, R.id.right_top_horn_container, "field 'hornContainer'", FrameLayout.class);
    target.reviewAnimatorView = Utils.findRequiredViewAsType(source, R.id.review_anim_view, "field 'reviewAnimatorView'", ReviewAnimatorView.class);
    target.wordGroupIv = Utils.findRequiredViewAsType(source, R.id.word_group_iv, "field 'wordGroupIv'", ImageView.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, com.pelnerex.smartword.R.id.submit_btn, "field 'submitBtn'", TextView.class);
    target.tagWrapContainer = Utils.findRequiredViewAsType(source, com.pelnerex.smartword.R.id.tag_wrap_container, "field 'tagWrapContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // `target` is nulled at the end of `unbind`, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the fragment's references to the destroyed view hierarchy.
    target.wordMeaningView = null;
    target.hornView = null;
    target.inputView = null;
    target.hintTv = null;
    target.rightIv = null;
    target.deleteIv = null;
    target.tagContainerLayout = null;
    target.deleteLayout = null;
    target.hornContainer = null;
    target.reviewAnimatorView = null;
    target.wordGroupIv = null;
    target.submitBtn = null;
    target.tagWrapContainer = null;

    this.target = null;
  }
}
