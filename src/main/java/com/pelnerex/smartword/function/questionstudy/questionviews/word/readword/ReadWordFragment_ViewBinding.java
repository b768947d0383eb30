/*
 * Connects a ReadWordFragment to its inflated layout: the constructor looks up each required child
 * of the source view, casts it, and stores it in the fragment's fields. It also attaches debounced
 * click listeners that forward to the fragment's onViewClicked or onFeedBackClicked. The views
 * that get listeners are also kept in this object's own fields, so that unbind can detach every
 * listener and null every reference. The constructor runs on the UI thread once the layout exists,
 * and unbind may be called only once.
 */
package com.pelnerex.smartword.function.questionstudy.questionviews.word.readword;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.readword.StrengthenProgressView;
import com.pelnerex.smartword.widget.relayouttextview.RelayoutTextView;
import com.pelnerex.smartword.widget.rewardview.ReviewAnimatorView;
import com.pelnerex.smartword.widget.wordcountdown.WordCountdownView;

/**
 * The type parameter lets one binder serve ReadWordFragment and its subclasses; target stays set
 * until unbind, and its null value marks the bindings as released.
 */
public class ReadWordFragment_ViewBinding<T extends ReadWordFragment> implements Unbinder {
    protected T target;

    /**
     * Each of these nine fields holds a view that received a click listener, kept only so unbind
     * can remove that listener; four of them (the phonetic layout, the horn container and both
     * feedback answers) have no fragment field at all.
     */
    private View view2131297348;
    private View view2131296730;
    private View view2131296446;
    private View view2131297275;
    private View view2131297376;
    private View view2131296911;
    private View view2131296691;
    private View view2131296326;
    private View view2131296328;

    @UiThread
    public ReadWordFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // A single local is reused for each view that needs both a field and a listener; it is
        // copied into the matching binder field before its listener is attached, since the next
        // lookup overwrites it.
        View view;
        target.wordView = Utils.findRequiredViewAsType(source, R.id.word_view, "field 'wordView'", RelayoutTextView.class);
        target.phoneticNotationView = Utils.findRequiredViewAsType(source, R.id.phonetic_notation_view, "field 'phoneticNotationView'", TextView.class);
        target.pageHintView = Utils.findRequiredViewAsType(source, R.id.page_hint_view, "field 'pageHintView'", TextView.class);
        target.wordExplainView = Utils.findRequiredViewAsType(source, R.id.word_explain_view, "field 'wordExplainView'", RelayoutTextView.class);
        view = Utils.findRequiredView(source, R.id.word_detail_view, "field 'allExplainView' and method 'onViewClicked'");
        target.allExplainView = Utils.castView(view, R.id.word_detail_view, "field 'allExplainView'", TextView.class);
        view2131297348 = view;
        // Every click-forwarding view calls the same onViewClicked, so the fragment tells them
        // apart by the id of the view passed in; DebouncingOnClickListener drops a repeat click
        // that arrives before the previous one has been released.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.know_view, "field 'knowView' and method 'onViewClicked'");
        target.knowView = Utils.castView(view, R.id.know_view, "field 'knowView'", FrameLayout.class);
        view2131296730 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.unknow_view, "field 'unKnowLayout' and method 'onViewClicked'");
        target.unKnowLayout = Utils.castView(view, R.id.unknow_view, "field 'unKnowLayout'", FrameLayout.class);
        view2131297275 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This container and the layouts bound after it have no listener; the fragment only gets a
        // reference to each of them.
        target.knowOrUnknowLayout = Utils.findRequiredViewAsType(source, R.id.know_or_unknow_layout, "field 'knowOrUnknowLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.correctly_view, "field 'correctlyView' and method 'onViewClicked'");
        target.correctlyView = Utils.castView(view, R.id.correctly_view, "field 'correctlyView'", LinearLayout.class);
        view2131296446 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wrong_view, "field 'wrongView' and method 'onViewClicked'");
        target.wrongView = Utils.castView(view, R.id.wrong_view, "field 'wrongView'", LinearLayout.class);
        view2131297376 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.correctlyOrWrongLayout = Utils.findRequiredViewAsType(source, R.id.correctly_or_wrong_layout, "field 'correctlyOrWrongLayout'", LinearLayout.class);
        target.wordCountdownView = Utils.findRequiredViewAsType(source, R.id.word_countdown_view, "field 'wordCountdownView'", WordCountdownView.class);
        // This id comes from com.pelnerex.smartword.phone.R, not the R imported above, so it must
        // exist in that resource set.
        target.reviewAnimatorView = Utils.findRequiredViewAsType(source, com.pelnerex.smartword.phone.R.id.review_anim_view, "field 'reviewAnimatorView'", ReviewAnimatorView.class);
        target.mnemonicTv = Utils.findRequiredViewAsType(source, R.id.mnemonic_tv, "field 'mnemonicTv'", TextView.class);
        target.strengthenProgressBar = Utils.findRequiredViewAsType(source, R.id.strengthen_progress_bar, "field 'strengthenProgressBar'", StrengthenProgressView.class);
        target.feedbackContainer = Utils.findRequiredViewAsType(source, R.id.feedback_container, "field 'feedbackContainer'", LinearLayout.class);
        target.bottomBtnContainer = Utils.findRequiredViewAsType(source, R.id.bottom_btn_layout, "field 'bottomBtnContainer'", LinearLayout.class);
        target.bottomBtn = Utils.findRequiredViewAsType(source, R.id.bottom_btn, "field 'bottomBtn'", TextView.class);
        target.showMeaningSmallView = Utils.findRequiredViewAsType(source, R.id.show_meaning_small_view, "field 'showMeaningSmallView'", TextView.class);
        target.mnemonicContainer = Utils.findRequiredViewAsType(source, R.id.mnemonic_container, "field 'mnemonicContainer'", FrameLayout.class);
        target.middlePageHintView = Utils.findRequiredViewAsType(source, R.id.middle_page_hint_view, "field 'middlePageHintView'", TextView.class);
        target.testMasterDegreeContainer = Utils.findRequiredViewAsType(source, R.id.judge_similar_container, "field 'testMasterDegreeContainer'", FrameLayout.class);
        // This view and the horn container get listeners but no fragment field, so the binder
        // field is the only reference this class keeps for detaching the listener later.
        view = Utils.findRequiredView(source, R.id.phonetic_notation_layout, "method 'onViewClicked'");
        view2131296911 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.pelnerex.smartword.phone.R.id.horn_container, "method 'onViewClicked'");
        view2131296691 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The two feedback answers share onFeedBackClicked rather than onViewClicked, so that
        // handler must tell right from wrong by the clicked view's id.
        view = Utils.findRequiredView(source, R.id.answer_right_tv, "method 'onFeedBackClicked'");
        view2131296326 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFeedBackClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.answer_wrong_tv, "method 'onFeedBackClicked'");
        view2131296328 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFeedBackClicked(p0);
            }
        });
    }

    /**
     * Subclasses that override unbind must call this version; otherwise the fragment fields and
     * the listeners stay bound.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Reading target into a local first lets a null signal that unbind already ran, so a
        // second call fails at once instead of touching released views.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fragment's view fields stops it from holding the old layout after its views
        // are gone; any fragment code reading these fields afterwards sees null.
        target.wordView = null;
        target.phoneticNotationView = null;
        target.pageHintView = null;
        target.wordExplainView = null;
        target.allExplainView = null;
        target.knowView = null;
        target.unKnowLayout = null;
        target.knowOrUnknowLayout = null;
        target.correctlyView = null;
        target.wrongView = null;
        target.correctlyOrWrongLayout = null;
        target.wordCountdownView = null;
        target.reviewAnimatorView = null;
        target.mnemonicTv = null;
        target.strengthenProgressBar = null;
        target.feedbackContainer = null;
        target.bottomBtnContainer = null;
        target.bottomBtn = null;
        target.showMeaningSmallView = null;
        target.mnemonicContainer = null;
        target.middlePageHintView = null;
        target.testMasterDegreeContainer = null;

        // Removing each listener breaks the link from the view back to the anonymous listener, and
        // through it to the fragment; the view is then dropped from this binder as well.
        view2131297348.setOnClickListener(null);
        view2131297348 = null;
        view2131296730.setOnClickListener(null);
        view2131296730 = null;
        view2131297275.setOnClickListener(null);
        view2131297275 = null;
        view2131296446.setOnClickListener(null);
        view2131296446 = null;
        view2131297376.setOnClickListener(null);
        view2131297376 = null;
        view2131296911.setOnClickListener(null);
        view2131296911 = null;
        view2131296691.setOnClickListener(null);
        view2131296691 = null;
        view2131296326.setOnClickListener(null);
        view2131296326 = null;
        view2131296328.setOnClickListener(null);
        view2131296328 = null;

        // Nulling target last means any later call to unbind hits the IllegalStateException above.
        this.target = null;
    }
}
