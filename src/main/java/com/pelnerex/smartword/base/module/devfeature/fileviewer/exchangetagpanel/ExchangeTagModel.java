/*
 * Holds four lists of LogFilter values, one for each tag group, which ExchangeTagPanel passes to
 * its four SelectableTagPanel views. Those panels add and remove filters in these same list
 * objects, so the model already reflects every moved tag when it is handed back on confirm.
 */
package com.pelnerex.smartword.base.module.devfeature.fileviewer.exchangetagpanel;

import com.pelnerex.smartword.base.module.devfeature.fileviewer.LogFilter;

import java.util.ArrayList;

public class ExchangeTagModel {

    private ArrayList<LogFilter> andFilters = new ArrayList<>();
    private ArrayList<LogFilter> orFilters = new ArrayList<>();
    private ArrayList<LogFilter> noFilters = new ArrayList<>();
    private ArrayList<LogFilter> allFilters = new ArrayList<>();

    public ArrayList<LogFilter> getAndFilters() {
        return andFilters;
    }

    public void setAndFilters(ArrayList<LogFilter> andFilters) {
        this.andFilters = andFilters;
    }

    public ArrayList<LogFilter> getOrFilters() {
        return orFilters;
    }

    public void setOrFilters(ArrayList<LogFilter> orFilters) {
        this.orFilters = orFilters;
    }

    public ArrayList<LogFilter> getNoFilters() {
        return noFilters;
    }

    public void setNoFilters(ArrayList<LogFilter> noFilters) {
        this.noFilters = noFilters;
    }

    public ArrayList<LogFilter> getAllFilters() {
        return allFilters;
    }

    /**
     * If a list is replaced after ExchangeTagPanel.init, the panels keep editing the old list.
     */
    public void setAllFilters(ArrayList<LogFilter> allFilters) {
        this.allFilters = allFilters;
    }
}
