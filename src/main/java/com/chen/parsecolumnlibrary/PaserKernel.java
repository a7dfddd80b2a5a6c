package com.chen.parsecolumnlibrary;

import android.content.Context;
import android.view.View;

import com.chen.parsecolumnlibrary.columnentity.ColumnValue;
import com.chen.parsecolumnlibrary.columnentity.ViewColumn;
import com.chen.parsecolumnlibrary.impl.ParseModeImpl;
import com.chen.parsecolumnlibrary.impl.UIModeImpl;
import com.chen.parsecolumnlibrary.interfaces.LayoutState;
import com.chen.parsecolumnlibrary.interfaces.ParseInterface;
import com.chen.parsecolumnlibrary.interfaces.PaserKernelOnLinsener;
import com.chen.parsecolumnlibrary.interfaces.ValueUI;
import com.chen.parsecolumnlibrary.mode.ParseMode;
import com.chen.parsecolumnlibrary.mode.UIMode;

import java.util.List;

/**
 * Entry of the form library: builds a form from column JSON, reads its values and shows saved
 * values again. One PaserKernel serves one form.
 */
public class PaserKernel {
    private ParseMode parseMode = new ParseModeImpl();
    private UIModeImpl uiMode = new UIModeImpl();

    /**
     * Puts the picture header (ChPhotoView, the form's first child) on top of the form; call it
     * before parseUI.
     */
    public void setPhoto(boolean photo) {
        uiMode.setPhoto(photo);
    }

    /**
     * Parses the columns and builds the form with the given (Activity) context. The form comes
     * back through linsener.onSucessUI, a parse error or an empty column list through onFail,
     * both on the calling thread. Table and picture fields report their taps to linsener.
     */
    public void parseUI(final Context context, String columnJson, final PaserKernelOnLinsener linsener) {
        parseMode.parseUi(columnJson, new ParseInterface() {
            @Override
            public void onSuccess(List<ViewColumn> list) {
                if (list == null || list.isEmpty()) {
                    linsener.onFail("没有栏目");
                    return;
                }
                uiMode.onLayout(context, list, new LayoutState() {
                    @Override
                    public void onUIoK(View view) {
                        linsener.onSucessUI(view);
                    }
                }, linsener);
            }

            @Override
            public void onParseError(String msg) {
                linsener.onFail(msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * One value per field, in form order; null when there is no form or when the listener
     * answered true to a required field left empty or a value of the wrong format.
     */
    public List<ColumnValue> getValue(UIMode.OnNullListener listener) {
        return uiMode.getLayoutValue(listener);
    }

    /**
     * Shows saved values again (editing): each field gets its saved value by field id, and a
     * field with no saved value is hidden.
     */
    public void showPostion(List<ColumnValue> values) {
        uiMode.showChild(values);
    }

    /**
     * Fills the fields from saved values, keeping the fields without one. A field that depends
     * on the first column's choice (ValueForShow) is filled only when the first saved value is
     * that choice.
     */
    public void setValue(List<ColumnValue> values) {
        uiMode.setValue(values);
    }

    /**
     * The field with this map name (e.g. "name", "id card", "药物通用名"), or null.
     */
    public ValueUI findByMapName(String mapName) {
        return uiMode.findByMapName(mapName);
    }
}
