/*
 * Resolves patient group names and ids from a JSON config kept in shared preferences under
 * "config". Each call reads that config again and parses it with the app's Gson instance. When the
 * config is missing or cannot be parsed, every config-based lookup returns an empty string or an
 * empty list rather than failing. Two further static methods translate between the short ids "1",
 * "2", "3" and three fixed long string ids without reading the config.
 */
package com.lordator.crb_new.common;

import android.content.Context;
import android.text.TextUtils;

import com.lordator.crb_new.App;
import com.lordator.crb_new.entity.Config;
import com.lordator.crb_new.entity.GroupConfig;
import com.lordator.crb_new.entity.PatientTypeConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 患者组工具
 */
public class GroupUtils {

    /**
     * Searches the group list first and the patient type list second, and the first match in each
     * wins. Returns "" when the config is unreadable or nothing matches. Example: an id that
     * matches no group but matches a patient type returns that type's name.
     */
    public static String queryGroupNameById(String id, Context context) {
        String name = "";
        String configString = (String) BGSharedPreference.get(context, "config", "");
        Config config = null;
        try {
            // A parse failure is swallowed here, leaving config null so the method returns the
            // empty name.
            config = App.getmGson().fromJson(configString, Config.class);
        } catch (Exception e) {
        }
        if (config == null)
            return name;

        List<PatientTypeConfig> patientTypeList = config.getPatientTypeConfig();
        List<GroupConfig> groupList = config.getGroup();
        for (int i = 0; i < groupList.size(); i++) {
            if (groupList.get(i).getGroupId().equals(id)) {
                name = groupList.get(i).getGroupName();
                break;
            }
        }

        // A group that matched but has an empty name also falls through to the patient type
        // search.
        if (!TextUtils.isEmpty(name))
            return name;

        for (int i = 0; i < patientTypeList.size(); i++) {
            PatientTypeConfig p = patientTypeList.get(i);
            if (p.getId().equals(id)) {
                return p.getName();
            }
        }
        return name;
    }

    /**
     * Compares the display name exactly against patient type names only; group entries are not
     * consulted. Returns "" when nothing matches.
     */
    public static String queryGroupIdByName(String displyName, Context context) {
        String id = "";
        String configString = (String) BGSharedPreference.get(context, "config", "");
        Config config = null;
        try {
            config = App.getmGson().fromJson(configString, Config.class);
        } catch (Exception e) {
        }
        if (config == null)
            return id;

        List<PatientTypeConfig> patientTypeList = config.getPatientTypeConfig();
        for (int i = 0; i < patientTypeList.size(); i++) {
            PatientTypeConfig p = patientTypeList.get(i);
            if (p.getName().equals(displyName)) {
                return p.getId();
            }
        }
        return id;
    }

    /**
     * Returns group names in config order, or an empty list when the config cannot be read.
     */
    public static ArrayList<String> getGroupList(Context context) {
        String configString = (String) BGSharedPreference.get(context, "config", "");
        Config config = null;
        try {
            config = App.getmGson().fromJson(configString, Config.class);
        } catch (Exception e) {
        }

        ArrayList<String> items = new ArrayList<>();
        if (config != null) {
            List<GroupConfig> list = config.getGroup();
            for (int i = 0; i < list.size(); i++) {
                items.add(list.get(i).getGroupName());
            }
        }
        return items;
    }

    /**
     * Maps "1", "2" and "3" to fixed long ids, passes any other string through unchanged, and
     * turns null into "".
     */
    public static String queryGroupIdById(String oldId) {
        String newId = "";
        if (oldId != null) {
            if (oldId.equals("1")) {
                newId = "5fbe863a-da2f-11e6-9756-00155d1db712";
            } else if (oldId.equals("2")) {
                newId = "6fbe863a-da2f-11e6-9756-00155d1db713";
            } else if (oldId.equals("3")) {
                newId = "8fbe863a-da2f-11e6-9756-00155d1db717";
            } else {
                newId = oldId;
            }
        }
        return newId;
    }

    /**
     * Inverse of queryGroupIdById for the three fixed ids. For example "2" becomes the second long
     * id there and comes back as "2" here. Other strings pass through unchanged, and null gives
     * "".
     */
    public static String idAsId(String oldId) {
        String newId = "";
        if (oldId != null) {
            if (oldId.equals("5fbe863a-da2f-11e6-9756-00155d1db712")) {
                newId = "1";
            } else if (oldId.equals("6fbe863a-da2f-11e6-9756-00155d1db713")) {
                newId = "2";
            } else if (oldId.equals("8fbe863a-da2f-11e6-9756-00155d1db717")) {
                newId = "3";
            } else {
                newId = oldId;
            }
        }
        return newId;
    }
}
