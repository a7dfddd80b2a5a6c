package com.chen.parsecolumnlibrary.interfaces;

import android.view.View;

/**
 * The host of a form built by PaserKernel. onSucessUI and onFail may come from the thread that
 * called parseUI.
 */
public interface PaserKernelOnLinsener {
    /**
     * The built form, a vertical LinearLayout to add to the screen.
     */
    void onSucessUI(View view);

    void onFail(String msg);

    /**
     * A table (ChTableView) or picture (ChPhotoWidget) field was tapped; it is passed so the host
     * knows which field the following activity result belongs to.
     */
    void onTableClick(View view);
}
