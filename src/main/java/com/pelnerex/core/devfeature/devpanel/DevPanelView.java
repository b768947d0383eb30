/*
 * Builds a vertical list of developer-panel rows from a DevPanelModel once, in the constructor.
 * Info rows come first, then config switchers, actions and custom entrances, and each section is
 * skipped when its list is empty. A non-empty tag narrows every section to models whose own tag
 * equals it; with no tag, all models are shown. Later changes to the model don't show in a view
 * that already exists.
 */
package com.pelnerex.core.devfeature.devpanel;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnerex.core.R;
import com.pelnerex.core.devfeature.devpanel.item.mockentrance.MockEntranceItem;
import com.pelnerex.core.devfeature.devpanel.item.mockentrance.MockEntranceModel;
import com.pelnerex.core.devfeature.devpanel.item.poplistswitcher.PopListSwitcherItem;
import com.pelnerex.core.devfeature.devpanel.item.poplistswitcher.PopListSwitcherModel;
import com.pelnerex.core.devfeature.devpanel.item.simpleaction.ActionModel;
import com.pelnerex.core.devfeature.devpanel.item.simpleaction.SimpleActionItem;
import com.pelnerex.core.devfeature.devpanel.model.DevPanelModel;
import com.pelnerex.core.devfeature.devpanel.model.InfoModel;
import com.pelnerex.core.util.DS;
import com.pelnerex.core.util.UIUtils;

import java.util.ArrayList;

public class DevPanelView extends LinearLayout {

    private Context context;
    private String tag;
    private DevPanelModel devPanelModel;

    public DevPanelView(Context context, DevPanelModel devPanelModel) {
        this(context, devPanelModel, null);
    }

    public DevPanelView(Context context, DevPanelModel devPanelModel, @Nullable String tag) {
        super(context);
        this.context = context;
        this.tag = tag;
        this.devPanelModel = devPanelModel;
        initContainer();
        addSwitchers();
    }

    private void initContainer() {
        setOrientation(VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Dividers go only between children, inset by 10 dp converted to pixels for the screen
        // density.
        setDividerPadding(UIUtils.dpi2px(context, 10));
        setShowDividers(SHOW_DIVIDER_MIDDLE);
        setDividerDrawable(context.getResources().getDrawable(R.drawable.shape_horizontal_divider));
    }

    /**
     * The order of these calls sets the order of the sections on screen; each section's title
     * travels with its section.
     */
    private void addSwitchers() {
        initInfoBoard();
        initPopListSwitcher();
        initActionBtn();
        initMockEntranceBtn();
    }

    private void initInfoBoard() {
        ArrayList<InfoModel> infoModels = devPanelModel.getInfoModels();
        if (DS.isEmpty(infoModels, true))
            return;
        for (InfoModel infoModel : infoModels) {
            // For example, with tag "net" and models tagged "net", "ui" and "net", only the first
            // and third are added.
            if (!TextUtils.isEmpty(tag) && !infoModel.getTag().equals(tag))
                continue;
            InfoModel model = infoModel;
            // Info rows reuse the action row view, built from the info text alone, and get no
            // section title.
            SimpleActionItem item = new SimpleActionItem(context, model.getInfo());
            addView(item);
        }
    }

    private void initPopListSwitcher() {
        ArrayList<PopListSwitcherModel> popListSwitcherModels = devPanelModel.getPopListSwitcherModels();
        if (DS.isEmpty(popListSwitcherModels, true))
            return;
        // The heading is added as soon as the list is non-empty, before filtering, so a tag that
        // matches no item still leaves a lone "Config Switcher" heading.
        addView(getTitleView("Config Switcher"));
        for (PopListSwitcherModel popListSwitcherModel : popListSwitcherModels) {
            if (!TextUtils.isEmpty(tag) && !popListSwitcherModel.getTag().equals(tag))
                continue;
            PopListSwitcherItem item = new PopListSwitcherItem(context, popListSwitcherModel);
            addView(item);
        }
    }

    private void initMockEntranceBtn() {
        ArrayList<MockEntranceModel> mockEntranceModels = devPanelModel.getEntranceModels();
        // This section is built last, so when it has rows it always ends the panel.
        if (DS.isEmpty(mockEntranceModels, true))
            return;
        addView(getTitleView("Custom Entrances"));
        for (MockEntranceModel mockEntranceModel : mockEntranceModels) {
            if (!TextUtils.isEmpty(tag) && !mockEntranceModel.getTag().equals(tag))
                continue;
            MockEntranceItem item = new MockEntranceItem(context, mockEntranceModel);
            addView(item);
        }
    }

    private void initActionBtn() {
        ArrayList<ActionModel> actionModels = devPanelModel.getActionModels();
        if (DS.isEmpty(actionModels, true))
            return;
        TextView titleView = getTitleView("Custom Actions");
        addView(titleView);
        for (ActionModel actionModel : actionModels) {
            if (!TextUtils.isEmpty(tag) && !actionModel.getTag().equals(tag))
                continue;
            SimpleActionItem item = new SimpleActionItem(context, actionModel);
            addView(item);
        }
    }

    private TextView getTitleView(String text) {
        TextView titleView = new TextView(context);
        titleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // This padding is in raw pixels, unlike the divider inset, so it looks smaller on denser
        // screens.
        titleView.setPadding(10, 10, 10, 10);
        titleView.setBackgroundColor(Color.WHITE);
        titleView.setText(text);
        titleView.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        UIUtils.setTextBoldStyle(titleView, true);
        titleView.setTextColor(getResources().getColor(R.color.dev_switcher_list_normal_text_color));
        return titleView;
    }


}
