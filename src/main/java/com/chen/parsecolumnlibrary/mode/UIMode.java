package com.chen.parsecolumnlibrary.mode;

import android.content.Context;

import com.chen.parsecolumnlibrary.columnentity.ColumnValue;
import com.chen.parsecolumnlibrary.columnentity.ViewColumn;
import com.chen.parsecolumnlibrary.interfaces.LayoutState;
import com.chen.parsecolumnlibrary.interfaces.PaserKernelOnLinsener;

import java.util.List;

/**
 * Builds a form from its columns, reads its values and shows saved values again.
 */
public interface UIMode {
    void onLayout(Context context, List<ViewColumn> mList, LayoutState layoutState, PaserKernelOnLinsener linsener);

    /**
     * One value per field, or null when the form is empty or the listener stopped the read.
     */
    List<ColumnValue> getLayoutValue(OnNullListener listener);

    void setValue(List<ColumnValue> listValue);

    void showChild(List<ColumnValue> valueList);

    /**
     * Told of a required field left empty (setOnNull) or a value of the wrong format (setOnType);
     * returning true stops the read.
     */
    interface OnNullListener {
        boolean setOnNull(String msg);

        boolean setOnType(String msg);
    }
}
