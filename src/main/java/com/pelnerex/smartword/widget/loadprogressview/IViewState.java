/*
 * Reports whether a view should currently show a blocking progress indicator.
 */
package com.pelnerex.smartword.widget.loadprogressview;

public interface IViewState {
    boolean isShowProgressDialog();
}
