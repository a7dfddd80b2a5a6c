/*
 * Subclasses the support FileProvider unchanged; the constructor only calls super.
 */
package com.lordator.crb_new.utils;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {

    public BuglyFileProvider() {
        super();
    }

}
