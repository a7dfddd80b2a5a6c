package com.chen.parsecolumnlibrary.mode;

import com.chen.parsecolumnlibrary.interfaces.ParseInterface;

/**
 * Turns column JSON into ViewColumns.
 */
public interface ParseMode {
    void parseUi(String json, ParseInterface parseInterface);
}
