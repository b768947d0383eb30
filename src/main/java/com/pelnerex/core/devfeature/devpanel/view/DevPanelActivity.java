/*
 * Shows the dev panel screen: it inflates a layout holding a ScrollView and fills it with a
 * DevPanelView built from the model held by the DevPanelManager singleton, read when the activity
 * is created.
 */
package com.pelnerex.core.devfeature.devpanel.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ScrollView;

import com.pelnerex.core.R;
import com.pelnerex.core.devfeature.devpanel.DevPanelManager;
import com.pelnerex.core.devfeature.devpanel.DevPanelView;
import com.pelnerex.core.helper.activityhelper.ActivityRouter;

public class DevPanelActivity extends AppCompatActivity
{
    /**
     * @param context 上下文，void
     * @Title: start
     * @Description: 启动页面的方法
     */
    public static void start(Context context)
    {
        ActivityRouter.start(context, DevPanelActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_dev_panel);
        ScrollView scrollView = (ScrollView) findViewById(R.id.dev_panel_container);
        DevPanelView devPanelView = new DevPanelView(this, DevPanelManager.getInstance().getDevPanelModel());
        // A ScrollView takes only one direct child, so the whole panel has to be added as this
        // single view.
        scrollView.addView(devPanelView);
    }
}
