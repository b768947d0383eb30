/*
 * Holds an optional tag, a title and an action for one dev panel action entry; SimpleActionItem
 * reads the title and action directly through package access.
 */
package com.pelnerex.core.devfeature.devpanel.item.simpleaction;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelnerex.core.util.DS;

public class ActionModel
{

    String title;
    SimpleActionItem.Action action;
    private String tag;

    public ActionModel(@Nullable String tag, String title, SimpleActionItem.Action action)
    {
        this.title = title;
        this.action = action;
        this.tag = tag;
    }


    @NonNull
    public String getTag()
    {
        return DS.toString(tag, true);
    }
}
