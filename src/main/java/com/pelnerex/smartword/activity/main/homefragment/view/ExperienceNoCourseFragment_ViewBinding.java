/*
 * Extends the parent binding: super binds the button and the prompt first, then this constructor
 * adds the due-time panel and the active_course text.
 */
package com.pelnerex.smartword.activity.main.homefragment.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelnerex.smartword.R;

public class ExperienceNoCourseFragment_ViewBinding<T extends ExperienceNoCourseFragment> extends BaseNoNormalPermissionFragment_ViewBinding<T> {

    @UiThread
    public ExperienceNoCourseFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.dueTimePanel = Utils.findRequiredView(source, R.id.due_time_panel, "field 'dueTimePanel'");
        target.activeCourseView = Utils.findRequiredViewAsType(source, R.id.active_course, "field 'activeCourseView'", TextView.class);
    }

    @Override
    public void unbind() {
        // Captured before super.unbind(), because the parent nulls this.target; the local
        // reference is still needed to clear this class's two fields afterwards.
        ExperienceNoCourseFragment target = (ExperienceNoCourseFragment) this.target;

        super.unbind();

        target.dueTimePanel = null;
        target.activeCourseView = null;
    }
}
