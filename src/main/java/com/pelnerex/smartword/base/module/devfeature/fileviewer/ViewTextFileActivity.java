/*
 * Shows the lines of one text file, named by the path passed to start, as a vertical list titled
 * with the file name. onCreate sets up the toolbar, reads the file into logs, and then attaches a
 * LogTextAdapter. A "↓" button jumps to the last line. Row taps have no action.
 */
package com.pelnerex.smartword.base.module.devfeature.fileviewer;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnerex.core.helper.activityhelper.ActivityRouter;
import com.pelnerex.core.util.locallog.FileUtils;
import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.base.activity.BaseActivity;
import com.pelnerex.smartword.base.list.baselist.ItemDivider;
import com.pelnerex.smartword.base.module.devfeature.fileviewer.logviewer.LogTextAdapter;

import java.io.File;
import java.util.ArrayList;

public class ViewTextFileActivity extends BaseActivity
{
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    //ui
    private LogTextAdapter adapter;

    //from intent
    private File file;

    //biz
    private ArrayList<String> logs = new ArrayList<>();

    @Override
    protected int getContentView()
    {
        return R.layout.activity_log_text_list;
    }

    @Override
    protected CharSequence getTitleText()
    {
        return "";
    }

    public static void start(Context context, String filePath)
    {
        ActivityRouter.start(context, ViewTextFileActivity.class, filePath);
    }

    @Override
    protected void takeOutYourParam(@NonNull String uri)
    {
        super.takeOutYourParam(uri);
        // The path becomes the File that initToolbar and initFileList both read, so they depend on
        // this having run first.
        file = new File(uri);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initToolbar();
        initFileList();
        renderFileList();
    }

    private void initToolbar()
    {
        updateTitle();
        initToolbarBtn();

    }

    private void initToolbarBtn()
    {
        vHelper.addToolBarBtn("↓", new ViewClickListener()
        {
            @Override
            protected void onViewClick(View view)
            {
                // Reads logs at tap time, so it targets the last line of the loaded list; for
                // example, 120 lines scroll to index 119.
                recyclerView.scrollToPosition(logs.size() - 1);
            }
        });

        vHelper.showToolBarBtns();
    }

    private void updateTitle()
    {
        vHelper.updateTitle(file.getName());
    }

    private void initFileList()
    {
        // Replaces the initial empty list with the list returned for the file.
        logs = FileUtils.fileToStringList(file);
    }

    private void renderFileList()
    {
        // If the result is empty, no layout manager, divider or adapter is attached.
        if(logs.isEmpty())
        {
            return;
        }

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);

        // The divider takes the global divider width, converted to pixels, and the global divider
        // color.
        ItemDivider itemDecoration = new ItemDivider(getActivity(), getResources().getDimensionPixelSize(R.dimen.global_divider_width),false,getResources().getColor(R.color.global_divider_color));
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new LogTextAdapter(logs, vHelper, new LogTextAdapter.Callback()
        {
            @Override
            public void onItemClick(int position)
            {

            }
        });
        recyclerView.setAdapter(adapter);
    }
}
