package com.lordator.crb_new.common;

import android.content.Context;

import com.lordator.crb_new.entity.ConfigMenuXC;
import com.lordator.crb_new.entity.ConfigRoot;
import com.lordator.crb_new.entity.RAConfig;
import com.lordator.crb_new.ui.widget.AgreementsDialog;
import com.lordator.crb_new.ui.widget.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Constant {

    /**
     * Set when the patient tab is opened from the home screen's shortcuts.
     */
    public static boolean IsHome;
    /**
     * The status ("1", "2", "3") the patient tab was opened with.
     */
    public static String Value;
    //当前随访名称
    private static String title;

    /**
     * True once the user has accepted the privacy agreement.
     */
    public static boolean isAllowPrivacyPolicy(Context context) {
        return PreferenceUtils.getBoolean(AgreementsDialog.AGREEMENT_STATE, false, context);
    }

    public static void setTitle(String title) {
        Constant.title = title;
    }

    /**
     * The menus of the visit type visitId in the cached menu config. When several groups carry
     * that visit id, the one with the highest Version wins. Null when there is no cached config or
     * no such visit.
     */
    public static List<ConfigMenuXC> getConfigMenu(Context context, String visitId) {
        RAConfig raConfig = ConfigInfoManager.readSp(context);
        if (raConfig == null) {
            return null;
        }
        List<ConfigRoot> roots = new ArrayList<>();
        for (ConfigRoot root : raConfig.getMenuGroups()) {
            if (root.getVisitId() != null && root.getVisitId().equals(visitId)) {
                roots.add(root);
            }
        }
        if (roots.isEmpty()) {
            return null;
        }
        Collections.sort(roots);
        return roots.get(0).getMenuList();
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
