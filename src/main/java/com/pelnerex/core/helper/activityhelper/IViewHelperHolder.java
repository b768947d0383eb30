/*
 * Lets shared code reach a screen's ViewHelper without knowing the screen's concrete class.
 */
package com.pelnerex.core.helper.activityhelper;

/**
 * A screen (activity or fragment) that owns a ViewHelper.
 */
public interface IViewHelperHolder {
    ViewHelper getViewHelper();
}
