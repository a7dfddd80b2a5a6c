package com.chen.parsecolumnlibrary.interfaces;

/**
 * A read-only row of the form.
 */
public interface IShowUI {
    String getMatchId();
}
