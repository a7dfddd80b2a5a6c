package com.chen.parsecolumnlibrary.interfaces;

import com.chen.parsecolumnlibrary.columnentity.ColumnValue;
import com.chen.parsecolumnlibrary.columnentity.ViewColumn;

import java.util.Map;

/**
 * A form widget that holds a value: UIModeImpl reads, checks and restores the form through it.
 */
public interface ValueUI {
    ColumnValue getValue();

    String getMatchId();

    String getCureId();

    String getParentColumnId();

    void setValue(ColumnValue columnValue);

    void setContent(String content);

    String getTitle();

    String getText();

    Boolean isNeedFul();

    void setData(ViewColumn viewColumn);

    Boolean isType();

    Boolean isGetList();

    void setChildColor();

    void setParentColor();

    void setTitle(String title);

    String getMapName();

    String getContentText();

    String getTypeName();

    /**
     * One entry: true with "" when the value is within range, false with the reason otherwise.
     */
    Map<Boolean, String> isRational();
}
