/*
 * An empty interface with no methods or constants.
 */
package com.lordator.crb_new.mvp.mode;

public interface ConfigMode {
}
