package com.lordator.crb_new.common;

import com.lordator.crb_new.BuildConfig;

public class BuildConfigUtils {

    /**
     * CRB 版本：patient lists filter by sub-status and the about screen shows the CRB icon.
     */
    public static boolean isCrbFlag() {
        return BuildConfig.CRB_FLAG;
    }
}
