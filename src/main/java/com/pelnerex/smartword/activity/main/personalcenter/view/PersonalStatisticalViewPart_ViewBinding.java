/*
 * ButterKnife view binding for PersonalStatisticalViewPart. The constructor finds the two tab
 * views in the source view and gives each a debouncing click listener that calls the matching
 * switch method on the target. unbind removes both listeners and drops the view and target
 * references.
 */
package com.pelnerex.smartword.activity.main.personalcenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;

public class PersonalStatisticalViewPart_ViewBinding <T extends PersonalStatisticalViewPart> implements Unbinder{
    protected T target;

    private View view2131296736;
    private View view2131297329;

    @UiThread
    public PersonalStatisticalViewPart_ViewBinding (final T target, View source) {
        this.target = target;

        View view;

        // findRequiredView throws if the id is absent from the source view; the string names the
        // bound method so the error message identifies it.
        view = Utils.findRequiredView(source, R.id.last_seven_days, "method 'switchToLastSevenDaysFragment'");
        view2131296736 = view;
        // DebouncingOnClickListener drops clicks arriving in quick succession, so a double tap
        // triggers one fragment switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.switchToLastSevenDaysFragment();
            }
        });

        view = Utils.findRequiredView(source, R.id.vocabulary_curve, "method 'switchToVocabularyCurveFragment'");
        view2131297329 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.switchToVocabularyCurveFragment();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
       T target = this.target;
       // A null target means unbind has already run, so a second call throws instead of touching
       // cleared fields.
       if (target == null) {
           throw new IllegalStateException("Bindings already cleared.");
       }

       view2131296736.setOnClickListener(null);
        view2131296736 = null;
        view2131297329.setOnClickListener(null);
        view2131297329 = null;

        this.target = null;
    }
}
