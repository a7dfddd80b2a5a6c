package com.chen.parsecolumnlibrary.interfaces;

/**
 * A multiple-choice widget with an "other" option whose typed text is appended to the value.
 */
public interface CheckUI {
    void showOther(boolean isShow);

    boolean isOther();

    String getOther();

    void setOther(String other);
}
