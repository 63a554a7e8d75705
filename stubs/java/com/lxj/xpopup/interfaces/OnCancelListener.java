/* Stand-in for XPopup's OnCancelListener, which no registry here serves. Written for this project. */
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
