/*
 * Plain holder of two optional settings that BaseListActivity and BaseListFragment read. In both,
 * null means not set.
 */
package com.pelnerex.smartword.base.list.baselist;

/**
 * How a list screen looks: the line drawn between rows (none when not set) and the text shown
 * when the loaded list is empty (the screen's default text when not set).
 */
public class BaseListConfig {
    /**
     * Added once to the RecyclerView as an item decoration, when the list is built.
     */
    private ItemDivider itemDivider;
    /**
     * Callers test it with TextUtils.isEmpty, so an empty string counts as not set.
     */
    private String emptyTip;

    public BaseListConfig() {
    }

    public ItemDivider getItemDivider() {
        return itemDivider;
    }

    public void setItemDivider(ItemDivider itemDivider) {
        this.itemDivider = itemDivider;
    }

    public String getEmptyTip() {
        return emptyTip;
    }

    public void setEmptyTip(String emptyTip) {
        this.emptyTip = emptyTip;
    }
}
