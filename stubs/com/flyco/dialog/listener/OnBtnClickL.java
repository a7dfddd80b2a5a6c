package com.flyco.dialog.listener;

/**
 * Stand-in for FlycoDialog's button listener: NormalDialog calls it when its button is tapped.
 */
public interface OnBtnClickL {
    void onBtnClick();
}
