/*
 * Keeps the selection state for the type panel. setData wraps each error type in an unselected
 * CorrectTypeItem in list order, and modify toggles one item by index. getSelectedCorrectTypeItems
 * collects the chosen types. Indexes match the panel's cell order.
 */
package com.pelnerex.smartword.activity.correct;

import com.pelnerex.smartword.model.CorrectErrorType;

import java.util.ArrayList;
import java.util.List;

class CorrectTypeModifer {
    private List<CorrectTypeItem> correctTypeItemList = new ArrayList<>();

    public void modify(int index) {
        // Out-of-range indexes leave the list unchanged.
        if (index < 0 || index >= correctTypeItemList.size()){
            return;
        }
        correctTypeItemList.get(index).isSelected = !correctTypeItemList.get(index).isSelected;
    }

    /**
     * Appends rather than replaces, so calling it twice would list the types twice. The panel
     * creates a new instance for each setCorrectErrorTypes call instead.
     */
    public void setData(List<CorrectErrorType> correctErrorTypes) {
        for (CorrectErrorType data : correctErrorTypes) {
            CorrectTypeItem correctTypeItem = new CorrectTypeItem();
            correctTypeItemList.add(correctTypeItem);
            correctTypeItem.data = data;
            correctTypeItem.isSelected = false;
        }
    }

    public List<CorrectTypeItem> getCorrectTypeItemList() {
        return correctTypeItemList;
    }

    public ArrayList<CorrectErrorType> getSelectedCorrectTypeItems() {
        ArrayList<CorrectErrorType> ret = new ArrayList<>();
        for (CorrectTypeItem correctTypeItem : getCorrectTypeItemList()) {
            if (correctTypeItem.isSelected) {
                ret.add(correctTypeItem.data);
            }
        }
        return ret;
    }

    /**
     * Returns null for indexes past the data, and the renderer treats that as a hidden cell.
     */
    public CorrectTypeItem getCorrectTypeItem(int index){
        if(index < 0 || index >= correctTypeItemList.size()){
            return null;
        }else{
            return correctTypeItemList.get(index);
        }
    }
}
