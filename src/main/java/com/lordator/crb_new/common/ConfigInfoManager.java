/*
 * Makes three requests through HttpManager for the logged-in doctor and the current project: the
 * menu config, the doctor's own data, and the project's config version. Each reply counts as good
 * only when Result is 1, and its payload comes from Data. Every call needs App.getDoctor() to be
 * set, and the project ones also need App.project_index to be a valid index into the doctor's
 * project list. Only pushConfigNetwork writes the cached JSON, and readSp and
 * Constant.getConfigMenu read it back through parse. The other two requests only log their
 * failures and never call their listener.
 */
package com.lordator.crb_new.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lordator.crb_new.App;
import com.lordator.crb_new.entity.Doctor;
import com.lordator.crb_new.entity.RAConfig;
import com.chen.concise.http.HttpManager;
import com.chen.concise.http.callback.JsonCallBack;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 菜单配置管理：pulls the current project's menu config (RAConfig) from the server, caches it
 * under GET_CONFIG_MENU_XC, and refreshes the logged-in doctor and the project's config version.
 */
public class ConfigInfoManager {

    private static final String TAG = "ConfigInfoManager";
    /**
     * Preference key that holds the raw Data JSON of the last good menu config.
     */
    private static final String GET_CONFIG_MENU_XC = "GET_CONFIG_MENU_XC";

    /**
     * Exactly one of the two methods is called for each pushConfigNetwork request.
     */
    public interface MonitorConfig {
        void onConfigMenOk(RAConfig raConfig, String projectVersion);

        void onFailConfigMen(String msg);
    }

    /**
     * Result callback for setUpdateUser (a Doctor) and getProjectIsUpdate (a version String).
     */
    public interface ILister<T> {
        void onUpdateOk(T t);
    }

    /**
     * Fetches the menu config of the current project. Result 1 with a parsable RAConfig is stored
     * and passed to onConfigMenOk with its project version; anything else reaches onFailConfigMen.
     */
    public static void pushConfigNetwork(final Context context, final MonitorConfig monitorConfig) {
        // Sends userId, source "2" and the current project id.
        HttpManager.get()
                .url(ApiUrl.CONFIG_XC_MENU)
                .addParams("userId", App.getDoctor().getUserId())
                .addParams("source", "2")
                .addParams("projectId", currentProjectId())
                .build()
                .execute(new JsonCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures get a 网络错误！ prefix before the exception message.
                        monitorConfig.onFailConfigMen("网络错误！" + e.getMessage());
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        // optInt gives 0 when Result is missing, so a reply without it counts as a
                        // failure.
                        if (response.optInt("Result") != 1) {
                            monitorConfig.onFailConfigMen(response.optString("ErrorMsg"));
                            return;
                        }
                        // optString gives "" when Data is absent, and parse turns that into null,
                        // which reaches the parse-error branch.
                        String json = response.optString("Data");
                        RAConfig raConfig = parse(json);
                        if (raConfig == null) {
                            monitorConfig.onFailConfigMen("配置解析错误");
                            return;
                        }
                        // The cache is written only after parsing succeeds, so a bad reply leaves
                        // the previous config in place.
                        BGSharedPreference.put(context, GET_CONFIG_MENU_XC, json);
                        // The version is passed as text, which is the form getProjectIsUpdate
                        // later compares against.
                        monitorConfig.onConfigMenOk(raConfig, String.valueOf(raConfig.getProjectVersion()));
                    }
                });
    }

    /**
     * Reloads the logged-in doctor from the server; the listener gets it only on success.
     */
    public static void setUpdateUser(final ILister<Doctor> lister) {
        // Sends only userId. The listener is called only when a Doctor parses from Data.
        HttpManager.get()
                .url(ApiUrl.GET_USER_INFO)
                .addParams("userId", App.getDoctor().getUserId())
                .build()
                .execute(new JsonCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i(TAG, "setUpdateUser-onError: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        if (response.optInt("Result") != 1) {
                            Log.i(TAG, "setUpdateUser: " + response.optString("ErrorMsg"));
                            return;
                        }
                        try {
                            // Gson can return null for empty input and throw on malformed JSON.
                            // Both cases skip the listener.
                            Doctor doctor = App.getmGson().fromJson(response.optString("Data"), Doctor.class);
                            if (doctor != null) {
                                lister.onUpdateOk(doctor);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The cached menu config, or null when none is stored or it does not parse.
     */
    public static RAConfig readSp(Context context) {
        // The default is a String, so BGSharedPreference.get returns the stored text or "", which
        // makes the cast valid. An empty value parses to null.
        return parse((String) BGSharedPreference.get(context, GET_CONFIG_MENU_XC, ""));
    }

    /**
     * Asks the server for the current project's config version and calls the listener with it
     * only when it differs from localVersion.
     */
    public static void getProjectIsUpdate(final String localVersion, final ILister lister) {
        // Sends only the project id. On a failed request or a matching version, nothing is called.
        HttpManager.get()
                .url(ApiUrl.GET_PROJECT_VERSION)
                .addParams("projectId", currentProjectId())
                .build()
                .execute(new JsonCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i(TAG, "getProjectIsUpdate-onError: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        if (response.optInt("Result") != 1) {
                            Log.i(TAG, "getProjectIsUpdate: " + response.optString("ErrorMsg"));
                            return;
                        }
                        try {
                            // Data is itself JSON text, so it is parsed a second time. A missing
                            // ProjectVersion reads as "".
                            String version = new JSONObject(response.optString("Data")).optString("ProjectVersion");
                            // For example, local "3" and server "4" pass "4" to the listener,
                            // while "3" against "3" passes nothing. A null localVersion never
                            // matches.
                            if (!version.equals(localVersion)) {
                                lister.onUpdateOk(version);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Throws when App.project_index is not a valid index into the doctor's project list.
     */
    private static String currentProjectId() {
        return App.getDoctor().getProject().get(App.project_index).getId();
    }

    private static RAConfig parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            RAConfig raConfig = App.getmGson().fromJson(json, RAConfig.class);
            // A config that lacks MenuGroups is treated as no config at all, so callers can loop
            // over the groups without a null check.
            return raConfig == null || raConfig.getMenuGroups() == null ? null : raConfig;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
