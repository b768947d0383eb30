/*
 * Contract for deciding which unit items start expanded: an implementation sets isOpen on each
 * model in the given list, in place.
 */
package com.pelnerex.smartword.activity.wordunitchoose.other;

import com.pelnerex.smartword.activity.wordunitchoose.view.WordUnitItemModel;

import java.util.List;

/**
 * 单元默认开启规则（第几个开启）
 */
public interface UnitDefaultOpenStrategy {
    void setDefaultOpenUnit(List<WordUnitItemModel> wordUnitItemModelList);
}
