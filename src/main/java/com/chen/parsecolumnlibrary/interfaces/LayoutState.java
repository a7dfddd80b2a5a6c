package com.chen.parsecolumnlibrary.interfaces;

import android.view.View;

/**
 * Told when UIMode has built the form.
 */
public interface LayoutState {
    void onUIoK(View view);
}
