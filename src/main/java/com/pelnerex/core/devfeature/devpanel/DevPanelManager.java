/*
 * Holds one app-wide DevPanelModel whose lists of info rows, config switchers, actions and custom
 * entrances are each replaced whole by the setters. It opens the panel either as a bottom dialog
 * or as a separate activity. The dialog path builds a DevPanelView from the model as it is at that
 * moment, so setters called afterwards don't change a dialog that is already open.
 */
package com.pelnerex.core.devfeature.devpanel;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelnerex.core.devfeature.devpanel.dialog.BottomButtonDialog;
import com.pelnerex.core.devfeature.devpanel.dialog.DialogBottomBtn;
import com.pelnerex.core.devfeature.devpanel.item.mockentrance.MockEntranceModel;
import com.pelnerex.core.devfeature.devpanel.item.poplistswitcher.PopListSwitcherModel;
import com.pelnerex.core.devfeature.devpanel.item.simpleaction.ActionModel;
import com.pelnerex.core.devfeature.devpanel.model.DevPanelModel;
import com.pelnerex.core.devfeature.devpanel.model.InfoModel;
import com.pelnerex.core.devfeature.devpanel.view.DevPanelActivity;

import java.util.ArrayList;

public class DevPanelManager {

    private DevPanelModel devPanelModel = new DevPanelModel();

    public static DevPanelManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    private static class LazyHolder {
        private static final DevPanelManager INSTANCE = new DevPanelManager();
    }

    private DevPanelManager() {
    }

    public DevPanelModel getDevPanelModel() {
        return devPanelModel;
    }

    public void setInfoModels(ArrayList<InfoModel> infoModels) {
        devPanelModel.setInfoModels(infoModels);
    }

    // 自定义入口
    public void setEntranceModels(ArrayList<MockEntranceModel> entranceModels) {
        devPanelModel.setEntranceModels(entranceModels);
    }

    // 一系列操作的集合
    public void setActionModels(ArrayList<ActionModel> actionModels) {
        devPanelModel.setActionModels(actionModels);
    }

    // 一系列配置项
    public void setPopListSwitcherModels(ArrayList<PopListSwitcherModel> popListSwitcherModels) {
        devPanelModel.setPopListSwitcherModels(popListSwitcherModels);
    }

    public void showSwitcherList(Context context, @Nullable View.OnClickListener listener) {
        // A listener selects the in-place dialog; null selects DevPanelActivity instead, so the
        // one-argument overload always opens the activity.
        if (listener != null) {
            DevPanelView devPanelView = new DevPanelView(context, devPanelModel);
            new BottomButtonDialog(context)
                    .showTitleDialog(false, true, 440, "DevSwitcher", devPanelView, new DialogBottomBtn(context, "Close", new DialogBottomBtn.OnClickBottomBtn() {
                        @Override
                        public void onClick(Dialog dialog) {
                            dialog.dismiss();
                            // The listener is told about the close only after the dialog is
                            // dismissed, and it receives a null View rather than the button.
                            listener.onClick(null);
                        }
                    }));
        } else {
            DevPanelActivity.start(context);
        }
    }

    public void showSwitcherList(Context context) {
        showSwitcherList(context, null);
    }

}
