/*
 * An action row that opens an activity whose class is named in a MockEntranceModel. The
 * constructor resolves the class by name, builds an Intent with the model's string extras, and
 * sets the inherited action to start that Intent with the context passed to trigger. If the class
 * cannot be loaded the row is hidden and the Intent stays null.
 */
package com.pelnerex.core.devfeature.devpanel.item.mockentrance;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.pelnerex.core.devfeature.devpanel.item.simpleaction.SimpleActionItem;
import com.pelnerex.core.util.DS;

/**
 * 依托于 {@link SimpleActionItem} 实现的 组件
 */
public class MockEntranceItem extends SimpleActionItem {
    private Intent intent;

    public MockEntranceItem(Context context, @NonNull MockEntranceModel model) {
        super(context, model.title);
        intent = null;
        initIntent(context, model);
        initAction();
    }

    /**
     * 初始化 Intent，也就是即将响应的事件
     *
     * @param context
     * @param model
     */
    private void initIntent(Context context, MockEntranceModel model) {
        Class<?> targetActivityClass = null;
        try {
            targetActivityClass = Class.forName(DS.toString(model.targetActivityFullName));
        } catch (Exception e) {
            //如果没有找到类名，打印之后不影响程序的执行，所以不用抛出
            e.printStackTrace();
        }
        if (targetActivityClass == null) {
            //如果 targetActivityClass 不合法，则不应该显示这个 item
            this.setVisibility(View.GONE);
            return;
        }
        intent = new Intent(context, targetActivityClass);
        if (model.startActivityExtra == null) return;

        // Every entry of the extras map is copied as a string extra; a null map returns above and
        // leaves the Intent without extras.
        for(String key:model.startActivityExtra.keySet()){
            intent.putExtra(key, model.startActivityExtra.get(key));
        }
    }

    private void initAction() {
        action = new Action() {
            @Override
            public void trigger(Context context) {
                context.startActivity(intent);
            }
        };
    }
}
