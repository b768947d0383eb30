/*
 * Groups the four lists that describe a dev panel's content: info rows, mock entrances, simple
 * actions and pop-list switchers. Every list starts empty rather than null. The getters hand out
 * the live lists, so callers can add items in place, and the setters replace a list outright.
 */
package com.pelnerex.core.devfeature.devpanel.model;

import com.pelnerex.core.devfeature.devpanel.item.mockentrance.MockEntranceModel;
import com.pelnerex.core.devfeature.devpanel.item.poplistswitcher.PopListSwitcherModel;
import com.pelnerex.core.devfeature.devpanel.item.simpleaction.ActionModel;

import java.util.ArrayList;

public class DevPanelModel
{
    private ArrayList<InfoModel> infoModels = new ArrayList<>();
    private ArrayList<MockEntranceModel> entranceModels = new ArrayList<>();
    /**
     * Holds ActionModel entries, each of which SimpleActionItem can turn into a clickable row.
     */
    private ArrayList<ActionModel> actionModels = new ArrayList<>();
    private ArrayList<PopListSwitcherModel> popListSwitcherModels = new ArrayList<>();

    public ArrayList<InfoModel> getInfoModels()
    {
        return infoModels;
    }

    public void setInfoModels(ArrayList<InfoModel> infoModels)
    {
        this.infoModels = infoModels;
    }

    public ArrayList<MockEntranceModel> getEntranceModels()
    {
        return entranceModels;
    }

    public void setEntranceModels(ArrayList<MockEntranceModel> entranceModels)
    {
        this.entranceModels = entranceModels;
    }

    public ArrayList<ActionModel> getActionModels()
    {
        return actionModels;
    }

    public void setActionModels(ArrayList<ActionModel> actionModels)
    {
        this.actionModels = actionModels;
    }

    public ArrayList<PopListSwitcherModel> getPopListSwitcherModels()
    {
        return popListSwitcherModels;
    }

    public void setPopListSwitcherModels(ArrayList<PopListSwitcherModel> popListSwitcherModels)
    {
        this.popListSwitcherModels = popListSwitcherModels;
    }
}
