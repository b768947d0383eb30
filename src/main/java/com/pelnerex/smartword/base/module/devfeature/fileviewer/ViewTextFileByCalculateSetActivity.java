/*
 * Shows a text file's lines like the plain viewer, and adds a header strip that opens a
 * SetCalculatePanel listing a fixed set of filters. onCreate runs the toolbar, filter panel, file
 * reading and list rendering in that order; the panel setup does not read the file. Confirming in
 * the panel reaches an empty callback, so the chosen filters change neither logs nor the adapter.
 */
package com.pelnerex.smartword.base.module.devfeature.fileviewer;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnerex.core.helper.activityhelper.ActivityRouter;
import com.pelnerex.core.util.locallog.FileUtils;
import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.base.activity.BaseActivity;
import com.pelnerex.smartword.base.list.baselist.ItemDivider;
import com.pelnerex.smartword.base.module.devfeature.fileviewer.setcalculatepanel.SetCalculatePanel;
import com.pelnerex.smartword.base.module.devfeature.fileviewer.logviewer.LogTextAdapter;

import java.io.File;
import java.util.ArrayList;

public class ViewTextFileByCalculateSetActivity extends BaseActivity
{
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tag_calculation_tv)
    TextView tagCalculationTv;
    @BindView(R.id.tag_shortcut_container)
    LinearLayout tagShortcutContainer;
    /**
     * This class only ever sets the panel to VISIBLE, from the shortcut strip tap.
     */
    @BindView(R.id.exchange_tag_panel)
    SetCalculatePanel exchangeTagPanel;

    //ui
    private LogTextAdapter adapter;

    //from intent
    private File file;

    //biz
    private ArrayList<String> logs = new ArrayList<>();

    @Override
    protected int getContentView()
    {
        return R.layout.activity_view_log_by_calculate_set;
    }

    @Override
    protected CharSequence getTitleText()
    {
        return "";
    }

    public static void start(Context context, String filePath)
    {
        ActivityRouter.start(context, ViewTextFileByCalculateSetActivity.class, filePath);
    }

    @Override
    protected void takeOutYourParam(@NonNull String uri)
    {
        super.takeOutYourParam(uri);
        // updateTitle and initFileList both read file, so they depend on this having run first.
        file = new File(uri);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initToolbar();
        initFilter();
        initFileList();
        renderFileList();
    }

    private void initFilter()
    {
        // Each filter uses its word as both regex and name. Because equality compares names, the
        // seven entries are all distinct.
        ArrayList<LogFilter> allFilters = new ArrayList<>();
        allFilters.add(new LogFilter("apple"));
        allFilters.add(new LogFilter("ExchangeTagModel"));
        allFilters.add(new LogFilter("logFilters"));
        allFilters.add(new LogFilter("setVisibility"));
        allFilters.add(new LogFilter("VISIBLE"));
        allFilters.add(new LogFilter("tagModel"));
        allFilters.add(new LogFilter("initFilter"));

        // The tap only makes the panel visible; nothing here hides it again.
        tagShortcutContainer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                exchangeTagPanel.setVisibility(View.VISIBLE);
            }
        });
        // The panel receives the full list. Its callback hands back the chosen subset, which is
        // not stored or applied here.
        exchangeTagPanel.init(allFilters,new SetCalculatePanel.Callback()
        {
            @Override
            public void onConfirm(ArrayList<LogFilter> selectedLogFilters)
            {
            }
        });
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
                // Jumps to index logs.size() - 1; for example, 300 lines scroll to index 299.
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
        // If there are no lines, no layout manager, divider or adapter is attached.
        if(logs.isEmpty())
        {
            return;
        }

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);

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
