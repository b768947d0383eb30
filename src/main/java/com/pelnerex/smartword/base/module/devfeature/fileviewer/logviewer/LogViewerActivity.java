/*
 * Opens a file given as a path and lists its lines with LogTextAdapter. A toolbar button jumps to
 * the last line, and an IndicatorView built from the same lines scrolls the list to whatever line
 * index it reports when touched. onCreate fixes the order of work: views are bound, the title is
 * set from file, the lines are read, and only then are the list and the indicator built from logs.
 */
package com.pelnerex.smartword.base.module.devfeature.fileviewer.logviewer;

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

import java.io.File;
import java.util.ArrayList;

public class LogViewerActivity extends BaseActivity {
    private File file;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.log_indicator)
    IndicatorView logIndicator;

    private ArrayList<String> logs = new ArrayList<>();

    private LogTextAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_log_viewer;
    }

    /**
     * filePath is handed to ActivityRouter as this screen's parameter; takeOutYourParam builds
     * file from the router string it receives.
     */
    public static void start(Context mc, String filePath) {
        ActivityRouter.start(mc, LogViewerActivity.class, filePath);
    }

    @Override
    protected void takeOutYourParam(@NonNull String routerStr) {
        super.takeOutYourParam(routerStr);
        this.file = new File(routerStr);
    }

    @Override
    protected CharSequence getTitleText() {
        // Left empty here; updateTitle later shows the file name.
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        initToolbar();
        // initLogList replaces logs with the file's lines, so it has to run before the list and
        // the indicator are built, since both read logs.
        initLogList();
        renderFileList();

        drawIndicator(analysisLog());
    }

    private void initToolbar() {
        updateTitle();
        initToolbarBtn();
    }

    private void updateTitle() {
        vHelper.updateTitle(file.getName());
    }

    private void initToolbarBtn() {
        vHelper.addToolBarBtn("↓", new ViewClickListener() {
            @Override
            protected void onViewClick(View v) {
                // The last index is computed at click time from logs.
                recyclerView.scrollToPosition(logs.size() - 1);
            }
        });
        vHelper.showToolBarBtns();
    }

    private void initLogList() {
        logs = FileUtils.fileToStringList(file);
    }

    private void renderFileList() {
        // With no lines, neither the layout manager nor the adapter is set, so adapter stays null
        // and the list shows nothing.
        if (logs.isEmpty()) {
            return;
        }

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new ItemDivider(getActivity(), getResources().getDimensionPixelSize(R.dimen.global_divider_width), false, getResources().getColor(R.color.global_divider_color)));
        // Row taps are handled inside the adapter, which expands or collapses the row; this
        // callback adds nothing to that.
        adapter = new LogTextAdapter(logs, vHelper, new LogTextAdapter.Callback() {
            @Override
            public void onItemClick(int position) {
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private IndicatorModel analysisLog() {
        return new IndicatorModel(logs);
    }

    private void drawIndicator(IndicatorModel model) {
        logIndicator.bind(model, new IndicatorView.OnTouchListener() {
            @Override
            public void onTouch(int index) {
                // The indicator's index is used directly as the list position.
                recyclerView.scrollToPosition(index);
            }
        });
    }
}
