/*
 * Adapts a DevMockConfigModel to the callbacks PopListSwitcherItem needs and carries the row's
 * editing settings. Each listener method reads or writes the wrapped config directly, so the
 * switch state, current option and option list the row shows are the config's own values. The
 * two-argument constructor makes a fixed list, the five-argument one an editable list whose dialog
 * title, default text and numeric flag the row reads.
 */
package com.pelnerex.core.devfeature.devpanel.item.poplistswitcher;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelnerex.core.devfeature.devpanel.model.DevMockConfigModel;
import com.pelnerex.core.model.UniqueArrayList;
import com.pelnerex.core.util.DS;

/**
 * 用来创建 {@link PopListSwitcherItem} 的 Model
 * 包含有展示视图的配置信息，也简单包含了数据源相关
 */
public class PopListSwitcherModel implements PopListSwitcherItem.SwitchClickListener {

    private DevMockConfigModel mockConfig;

    private boolean editable;

    /**
     * 对于这个组件的全局唯一标识
     * 可以用来定位和排序
     * 默认为 ""
     */
    private String tag = "";

    private String defaultEditValue;
    private boolean isEditNum;
    private String editDialogTitle;

    public PopListSwitcherModel(DevMockConfigModel mockConfig, @Nullable String tag) {
        // The editing settings stay null or false here; PopListSwitcherItem reads them only when
        // isEditable is true.
        editable = false;
        this.mockConfig = mockConfig;
        this.tag = tag;
    }

    /**
     * @param mockConfig 配置数据
     * @param defaultEditValue 弹框默认输入框内容
     * @param isEditNum 输入框是否为数字类型
     * @param tag 额外标志
     */
    public PopListSwitcherModel(DevMockConfigModel mockConfig, String editDialogTitle, String defaultEditValue, boolean isEditNum, @Nullable String tag) {
        this.mockConfig = mockConfig;
        editable = true;
        this.defaultEditValue = defaultEditValue;
        this.isEditNum = isEditNum;
        this.editDialogTitle = editDialogTitle;
        this.tag = tag;
    }

    public boolean isEditable() {
        return editable;
    }

    public String getDefaultEditValue() {
        return defaultEditValue;
    }

    public boolean isEditNum() {
        return isEditNum;
    }

    public String getEditDialogTitle() {
        return editDialogTitle;
    }

    public DevMockConfigModel getMockConfig() {
        return mockConfig;
    }

    @NonNull
    public String getTag(){
        // Both constructors store the tag as passed, which may be null and replaces the ""
        // default; the getter returns it through DS.toString.
        return DS.toString(tag,true);
    }

    @Override
    public boolean getMockState() {
        return mockConfig.isEnable();
    }

    @Override
    public void setMockState(boolean newState) {
        mockConfig.setEnable(newState);
    }

    @Override
    public String getCurrentMockString() {
        return mockConfig.getCurrentOption();
    }

    @Override
    public void setCurrentMockString(String newString) {
        mockConfig.setCurrentOption(newString);
    }

    @Override
    public UniqueArrayList<String> getCurrentMockOptionList() {
        return mockConfig.getOptionList();
    }

    @Override
    public void saveMockOptionList(UniqueArrayList<String> currentOptionList) {
        // Receives the option list after the item has removed its add sentinel.
        mockConfig.setOptionList(currentOptionList);
    }

}
