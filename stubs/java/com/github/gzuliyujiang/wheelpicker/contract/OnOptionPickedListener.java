/*
 * Stand-in for AndroidPicker's OnOptionPickedListener, which no registry here serves. Written for
 * this project.
 */
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnOptionPickedListener {
    void onOptionPicked(int position, Object item);
}
