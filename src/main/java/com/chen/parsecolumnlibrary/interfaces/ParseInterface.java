package com.chen.parsecolumnlibrary.interfaces;

import com.chen.parsecolumnlibrary.columnentity.ViewColumn;

import java.util.List;

/**
 * Result of ParseMode.parseUi; onFinish comes last on both paths.
 */
public interface ParseInterface {
    void onSuccess(List<ViewColumn> list);

    void onParseError(String msg);

    void onFinish();
}
