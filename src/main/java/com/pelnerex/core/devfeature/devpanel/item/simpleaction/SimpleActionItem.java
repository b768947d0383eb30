/*
 * Shows one dev panel action as a full-width, centered, padded text row that runs its Action with
 * the view's context when clicked. Each constructor sets the title, and the action where given,
 * before calling init, so init sees the final values. The ActionModel constructor copies the title
 * and action from the model and does not use its tag.
 */
package com.pelnerex.core.devfeature.devpanel.item.simpleaction;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;

import com.pelnerex.core.R;
import com.pelnerex.core.util.DS;
import com.pelnerex.core.widget.ViewClickListener;

public class SimpleActionItem extends AppCompatTextView
{

    protected String title = "";
    protected Action action = null;

    public interface Action
    {
        void trigger(Context context);
    }


    public SimpleActionItem(Context context, @Nullable String title)
    {
        super(context);
        this.title = title;
        init();
    }

    public SimpleActionItem(Context context, @Nullable String title, Action action)
    {
        super(context);
        this.title = title;
        this.action = action;
        init();
    }

    public SimpleActionItem(Context context, @NonNull ActionModel actionModel)
    {
        super(context);
        this.title = actionModel.title;
        this.action = actionModel.action;
        init();
    }

    private void init()
    {
        this.setText(DS.toString(title));
        this.setOnClickListener(new ViewClickListener()
        {
            @Override
            protected void onViewClick(View v)
            {
                // The action is null when the title-only constructor was used, and then a click
                // does nothing.
                if (action != null)
                {
                    action.trigger(getContext());
                }
            }
        });
        // The width fills the parent and the height wraps the text, so each item spans the
        // container as one row.
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = getResources().getDimensionPixelSize(R.dimen.dev_switcher_list_simple_action_item_padding);
        this.setPadding(padding, padding, padding, padding);
        //设置成居中
        setTextAlignment(TEXT_ALIGNMENT_CENTER);
        //设置背景
        setBackground(getContext().getResources().getDrawable(R.color.selector_white_pressesd_dark_grey));

    }
}
