/* Stand-in for XPopup's OnConfirmListener, which no registry here serves. Written for this project. */
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
