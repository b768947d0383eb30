/*
 * Connects SetCalculatePanel's annotated fields and click handlers to views found in the given
 * source view, and undoes this in unbind. The constructor looks up three fields and six clickable
 * views, keeping each clickable view in a field so unbind can detach its listener. The five
 * operator buttons call onViewClicked(View), which reads the button's text, and the delete button
 * calls the no-argument overload.
 */
package com.pelnerex.smartword.base.module.devfeature.fileviewer.setcalculatepanel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.widget.edittext.GSEditText;
import com.pelnerex.smartword.widget.tagview.TagContainerLayout;

public class SetCalculatePanel_ViewBinding<T extends SetCalculatePanel> implements Unbinder {
    protected T target;

    private View view2131296863;

    private View view2131296319;

    private View view2131296835;

    private View view2131296740;

    private View view2131297001;

    private View view2131296475;

    @UiThread
    public SetCalculatePanel_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the described field when the id is
        // missing or the view has another type, so the layout must contain all three views.
        target.confirmTv =  Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
        target.calculationTv = Utils.findRequiredViewAsType(source, R.id.calculation_tv, "field 'calculationTv'", GSEditText.class);
        target.tagsContainer = Utils.findRequiredViewAsType(source, R.id.tags_container, "field 'tagsContainer'", TagContainerLayout.class);
        view = Utils.findRequiredView(source, R.id.left_bracket, "method 'onViewClicked'");
        view2131296740 = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // pending, so rapid double taps do not append duplicate tokens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_bracket, "method 'onViewClicked'");
        view2131297001 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.and, "method 'onViewClicked'");
        view2131296319 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.or, "method 'onViewClicked'");
        view2131296863 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.no, "method 'onViewClicked'");
        view2131296835 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_tv, "method 'onViewClicked'");
        view2131296475 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The delete button goes to the no-argument overload, which removes the last token
                // instead of adding one.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.confirmTv = null;
        target.calculationTv = null;
        target.tagsContainer = null;

        // Each listener is removed before its view reference is dropped, so the buttons stop
        // holding the anonymous listeners that capture the panel.
        view2131296740.setOnClickListener(null);
        view2131296740 = null;
        view2131297001.setOnClickListener(null);
        view2131297001 = null;
        view2131296319.setOnClickListener(null);
        view2131296319 = null;
        view2131296863.setOnClickListener(null);
        view2131296863 = null;
        view2131296835.setOnClickListener(null);
        view2131296835 = null;
        view2131296475.setOnClickListener(null);
        view2131296475 = null;

        this.target = null;
    }
}
