/*
 * Single-method callback that receives one untyped parameter on dismissal.
 */
package com.pelnerex.smartword.widget.bottomview;

public interface OnDismissListener {
    void onDismiss(Object param);
}
