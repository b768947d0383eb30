/*
 * Lets the user move log filters between four tag groups. init gives each SelectableTagPanel one
 * of the model's lists, and all four panels share the selectedPanels list through callbacks from
 * the inner class. The user selects exactly two panels, and then tapping a tag in one of them
 * moves it to the other. The confirm button hides this view and returns the same model, whose
 * lists now hold the moved filters. Nothing responds to taps until init installs the lists and
 * listeners.
 */
package com.pelnerex.smartword.base.module.devfeature.fileviewer.exchangetagpanel;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.base.module.devfeature.fileviewer.LogFilter;

import java.util.ArrayList;

public class ExchangeTagPanel extends LinearLayout {

    private Context context;
    private View rootView;

    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    @BindView(R.id.and_tags_panel)
    SelectableTagPanel andTagsPanel;
    @BindView(R.id.or_tags_panel)
    SelectableTagPanel orTagsPanel;
    @BindView(R.id.no_tags_panel)
    SelectableTagPanel noTagsPanel;
    @BindView(R.id.all_tags_panel)
    SelectableTagPanel allTagsPanel;
    @BindView(R.id.selected_tags_panel_container)
    LinearLayout selectedTagsPanelContainer;

    private ArrayList<SelectableTagPanel> selectedPanels = new ArrayList<>();

    public ExchangeTagPanel(Context context) {
        super(context);
        initView(context);
    }

    public ExchangeTagPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // With attachToRoot set to true, inflate returns this panel itself, so binding rootView
        // fills this object's own @BindView fields.
        rootView = LayoutInflater.from(context).inflate(R.layout.custom_exchange_tag_panel_layout, this, true);
        ButterKnife.bind(rootView);
    }

    public void init(final ExchangeTagModel model, final Callback callback) {
        andTagsPanel.init(model.getAndFilters(), new SelectableTagPanelCallback());
        orTagsPanel.init(model.getOrFilters(), new SelectableTagPanelCallback());
        noTagsPanel.init(model.getNoFilters(), new SelectableTagPanelCallback());
        allTagsPanel.init(model.getAllFilters(), new SelectableTagPanelCallback());

        confirmTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                callback.onConfirm(model);
            }
        });
    }

    private class SelectableTagPanelCallback implements SelectableTagPanel.Callback {

        /**
         * Toggles a panel's selection and returns its new state, allowing at most two selected
         * panels. For example, with A and B chosen, a tap on C returns false and leaves C out,
         * while a tap on A removes A and returns false.
         */
        @Override
        public boolean onChoosePanel(SelectableTagPanel panel) {
            if (selectedPanels.contains(panel)) {
                selectedPanels.remove(panel);
                return false;
            }

            if (selectedPanels.size() >= 2) {
                return false;
            }

            selectedPanels.add(panel);
            return true;
        }

        @Override
        public boolean isAllowMoveTag() {
            return (selectedPanels.size() == 2);
        }

        @Override
        public void onMoveTag(LogFilter filter, SelectableTagPanel panel) {
            // The tag goes to the other of the two selected panels
            int targetPanelIndex = (selectedPanels.indexOf(panel) + 1) % 2;
            // indexOf gives 0 or 1 here, so the formula maps 0 to 1 and 1 to 0. The filter is
            // appended to the other panel's list and to its tag views.
            selectedPanels.get(targetPanelIndex).addFilter(filter);
        }
    }

    public interface Callback {
        void onConfirm(ExchangeTagModel model);
    }

}
