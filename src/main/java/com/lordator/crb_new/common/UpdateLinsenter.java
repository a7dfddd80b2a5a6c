/*
 * Declares a single no-argument update callback for listeners to implement.
 */
package com.lordator.crb_new.common;

public interface UpdateLinsenter {
    public void update();

}
