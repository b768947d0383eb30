/*
 * Shows one list of LogFilter names as tags and lets a parent decide, through Callback, whether
 * this panel is selected and where a tapped tag goes. The header view toggles selection through
 * onChoosePanel and colors itself to match. A tag tap works only while this panel is selected and
 * the callback allows moves; it removes the filter here and passes it to onMoveTag, while
 * addFilter takes in filters moved from elsewhere. The filters and the tag views stay in the same
 * order, so a tag's position is also its filter's index.
 */
package com.pelnerex.smartword.base.module.devfeature.fileviewer.exchangetagpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.base.module.devfeature.fileviewer.LogFilter;
import com.pelnerex.smartword.widget.tagview.TagContainerLayout;
import com.pelnerex.smartword.widget.tagview.TagView;

import java.util.ArrayList;

public class SelectableTagPanel extends LinearLayout {

    private Context context;
    private View rootView;
    private Callback callback;
    private ArrayList<LogFilter> filters;

    private boolean isPanelSelected = false;

    @BindView(R.id.tags_panel_choose_tv)
    TextView tagsPanelChooseTv;
    @BindView(R.id.tags_container)
    TagContainerLayout tagsContainer;

    public SelectableTagPanel(Context context) {
        super(context);
        initView(context);
    }

    public SelectableTagPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.custom_selectable_tag_panel_layout, this, true);
        // inflate with attachToRoot set to true returns this panel, so this call fills this
        // object's own fields.
        ButterKnife.bind(rootView);
    }

    public void init(final ArrayList<LogFilter> filters, final Callback callback) {
        // The list is stored by reference, so every later add and remove also changes the caller's
        // list.
        this.filters = filters;
        this.callback = callback;

        tagsPanelChooseTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isPanelSelected = callback.onChoosePanel(SelectableTagPanel.this);
                tagsPanelChooseTv.setBackgroundColor(isPanelSelected ? getResources().getColor(R.color.grgray) : getResources().getColor(R.color.white));
            }
        });

        tagsContainer.setTags(toStringList(filters));

        tagsContainer.setOnTagClickListener(new TagView.SimpleOnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                if (!isPanelSelected) {
                    return;
                }

                if (!callback.isAllowMoveTag()) {
                    return;
                }

                // The tag view and the filter are removed at the same position, which keeps the
                // two lists aligned. For example, tapping position 2 of tags a, b, c takes filter
                // c out and hands it to onMoveTag.
                tagsContainer.removeTag(position);
                callback.onMoveTag(filters.remove(position), SelectableTagPanel.this);
            }
        });
    }

    public void addFilter(LogFilter filter) {
        filters.add(filter);
        tagsContainer.addTag(filter.getName());
    }

    private ArrayList<String> toStringList(ArrayList<LogFilter> filters) {
        ArrayList<String> list = new ArrayList<>();

        for (LogFilter filter : filters) {
            list.add(filter.getName());
        }

        return list;
    }

    public interface Callback {

        boolean onChoosePanel(SelectableTagPanel panel);

        boolean isAllowMoveTag();

        void onMoveTag(LogFilter filter, SelectableTagPanel panel);
    }

}
