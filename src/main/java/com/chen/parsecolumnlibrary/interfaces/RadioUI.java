package com.chen.parsecolumnlibrary.interfaces;

/**
 * A single-choice widget that shows or hides the fields depending on its choice, and may have an
 * "other" option with typed text.
 */
public interface RadioUI {
    void showChild(int position);

    void hideChild();

    boolean isOther();

    void showOther(boolean isShow);

    String getOther();

    void setOther(String other);
}
