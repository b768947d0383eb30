/*
 * Shows a text file's lines in a list, and offers a tag panel built around an ExchangeTagModel
 * that holds a fixed set of filters. onCreate sets up the toolbar, then the panel, then reads and
 * renders the file; the panel and the list share no data. A tap on the shortcut strip opens the
 * panel. Its confirm callback receives the model but does nothing with it, so the lines shown are
 * never filtered by tags here.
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
import com.pelnerex.smartword.base.module.devfeature.fileviewer.exchangetagpanel.ExchangeTagModel;
import com.pelnerex.smartword.base.module.devfeature.fileviewer.exchangetagpanel.ExchangeTagPanel;
import com.pelnerex.smartword.base.module.devfeature.fileviewer.logviewer.LogTextAdapter;

import java.io.File;
import java.util.ArrayList;

public class ViewTextFileByExchangeTagActivity extends BaseActivity
{
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tag_shortcut_container)
    LinearLayout tagShortcutContainer;
    @BindView(R.id.or_tag_shortcut_tv)
    TextView orTagShortcutTv;
    @BindView(R.id.and_tag_shortcut_tv)
    TextView andTagShortcutTv;
    @BindView(R.id.no_tag_shortcut_tv)
    TextView noTagShortcutTv;
    /**
     * This class only ever sets the panel to VISIBLE, from the shortcut strip tap.
     */
    @BindView(R.id.exchange_tag_panel)
    ExchangeTagPanel exchangeTagPanel;

    //ui
    private LogTextAdapter adapter;

    //from intent
    private File file;

    //biz
    private ArrayList<String> logs = new ArrayList<>();

    @Override
    protected int getContentView()
    {
        return R.layout.activity_view_text_by_tag;
    }

    @Override
    protected CharSequence getTitleText()
    {
        return "";
    }

    public static void start(Context context, String filePath)
    {
        ActivityRouter.start(context, ViewTextFileByExchangeTagActivity.class, filePath);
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
        // The model is the single object handed to the panel. setAllFilters runs before init, so
        // the panel is given all seven filters.
        ExchangeTagModel tagModel = new ExchangeTagModel();
        ArrayList<LogFilter> allFilters = new ArrayList<>();
        // Each word serves as both regex and name, and because equality compares names, the seven
        // filters are distinct.
        allFilters.add(new LogFilter("apple"));
        allFilters.add(new LogFilter("ExchangeTagModel"));
        allFilters.add(new LogFilter("logFilters"));
        allFilters.add(new LogFilter("setVisibility"));
        allFilters.add(new LogFilter("VISIBLE"));
        allFilters.add(new LogFilter("tagModel"));
        allFilters.add(new LogFilter("initFilter"));
        tagModel.setAllFilters(allFilters);


        tagShortcutContainer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                exchangeTagPanel.setVisibility(View.VISIBLE);
            }
        });
        // The confirm callback gets a model back but leaves logs and the adapter as they were
        // loaded.
        exchangeTagPanel.init(tagModel,new ExchangeTagPanel.Callback()
        {
            @Override
            public void onConfirm(ExchangeTagModel tagModel)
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
                // Uses logs at tap time; for example, 50 lines scroll to index 49.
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
