/*
 * Fetches a module's column configuration and hands it to a ColumnConfigModeLinsenter, taking it
 * either from a local greenDAO table of ColumJson rows or from the GET_CONFIG endpoint. Rows are
 * keyed by module, visit and project; the cache-aware paths also key them by the logged-in
 * doctor's user id. Every method that touches the table opens its own DevOpenHelper database and
 * DaoSession instead of sharing one. compar decides freshness: the six-argument getColumnConfig
 * serves the cache unless the network version is newer, while getUpdateColumnConfig only refreshes
 * rows that already exist. Network results arrive asynchronously through the listener.
 */
package com.lordator.crb_new.mvp.mode;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.lordator.crb_new.App;
import com.lordator.crb_new.common.ApiUrl;
import com.lordator.crb_new.db.dao.ColumJsonDao;
import com.lordator.crb_new.db.dao.DaoMaster;
import com.lordator.crb_new.db.dao.DaoSession;
import com.lordator.crb_new.db.dbentity.ColumJson;
import com.lordator.crb_new.entity.ConfigEntity;
import com.lordator.crb_new.entity.Doctor;
import com.chen.concise.http.HttpManager;
import com.chen.concise.http.callback.JsonCallBack;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class ColumnConfigMode {

    /**
     * Reads the cache synchronously, with no network call and no user filter. If several rows
     * match, list() returns all of them and the first is taken. It returns null when nothing
     * matches, so callers must check the result before using it.
     */
    public ConfigEntity getColun(String moduleId, String visitId, String projectId) {
        ColumJson columJson;
        DaoMaster.DevOpenHelper devOpenHelper = App.context.getDevOpenHelper();
        SQLiteDatabase database = devOpenHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(database);
        DaoSession daoSession = daoMaster.newSession();
        ColumJsonDao columJsonDao = daoSession.getColumJsonDao();
        List<ColumJson> list = columJsonDao.queryBuilder()
                .where(ColumJsonDao.Properties.Moduleid.eq(moduleId), ColumJsonDao.Properties.VisitId.eq(visitId),
                        ColumJsonDao.Properties.ProjectId.eq(projectId))
                .build()
                .list();
        if (list != null && list.size() > 0) {//本地表里已存在该visit该模块配置信息，直接取出
            columJson = list.get(0);
            // Only content, version and title are copied from the row into the new entity.
            ConfigEntity configEntity = new ConfigEntity();
            configEntity.setDataContent(columJson.getDataContent());
            configEntity.setVersion(columJson.getVersion());
            configEntity.setContentTitle(columJson.getContentTitle());
            return configEntity;
        }
        return null;
    }

    /**
     * 获取栏目配置信息
     *
     * @param moduleId
     */

    public void getColumnConfig(String moduleId, String version, final ColumnConfigModeLinsenter columnConfigModeLinsenter) {

        // Apart from the empty-module check, this overload goes straight to the network and never
        // queries or writes the local table. The caller must be logged in with a current project,
        // because projectId and roleId are read from App.getDoctor() at index App.project_index,
        // and the roleId comes from the first role.
        Log.i("jsc", "查询网络的-getColumnConfig: ");

        DaoMaster.DevOpenHelper devOpenHelper = App.context.getDevOpenHelper();
        SQLiteDatabase database = devOpenHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(database);
        DaoSession daoSession = daoMaster.newSession();
        ColumJsonDao columJsonDao = daoSession.getColumJsonDao();

        // TextUtils.isEmpty treats null and "" alike, so both fail with the module-id-empty
        // message before any request is sent.
        if (TextUtils.isEmpty(moduleId)) {
            columnConfigModeLinsenter.onColumFail("模块id为空");
            return;
        }


        // Here contentRange is fixed at "2" and contentCode at "1".
        HttpManager.get()
                .url(ApiUrl.GET_CONFIG)
                .addParams("projectId", App.getDoctor().getProject().get(App.project_index).getId())
                .addParams("id", moduleId)
                .addParams("contentRange", "2")
                .addParams("contentCode","1")
                .addParams("roleId", App.getDoctor().getProject().get(App.project_index).getRoleList().get(0).getId())
                .build()
                .execute(new JsonCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        columnConfigModeLinsenter.onColumFail("网络异常");
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        // optInt yields 0 when Result is missing or not numeric, so such a
                        // response takes the failure branch.
                        if (response.optInt("Result") == 1) {
                            String data = response.optString("Data");
                            Log.i("jsc", "onResponse: " + data);
                            Type type = new TypeToken<ConfigEntity>() {
                            }.getType();
                            // The parsed entity goes straight to the listener and is not cached.
                            ConfigEntity configEntity = App.getmGson().fromJson(data, type);
                            columnConfigModeLinsenter.onColumConfig(configEntity);
                        } else {
                            columnConfigModeLinsenter.onColumFail("请求有误");
                        }
                    }
                });
    }

    /**
     * Cache-first variant. It rejects an empty moduleId or visitId, then serves the stored row for
     * this module, visit, project and user. It skips that row and fetches instead when test mode
     * is on, when the row's version is empty, or when compar finds the version argument newer. A
     * fetched result is written to the table and then returned.
     */
    public void getColumnConfig(int contentRange, final String projectId, final String moduleId, final String visitId, final String version, final ColumnConfigModeLinsenter columnConfigModeLinsenter) {
        Log.i("jsc", "getColumnConfig-projectId: "+projectId);

        DaoMaster.DevOpenHelper devOpenHelper = App.context.getDevOpenHelper();
        SQLiteDatabase database = devOpenHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(database);
        DaoSession daoSession = daoMaster.newSession();
        ColumJsonDao columJsonDao = daoSession.getColumJsonDao();

        if (TextUtils.isEmpty(moduleId)) {
            columnConfigModeLinsenter.onColumFail("模块id为空");
            return;
        }
        if (TextUtils.isEmpty(visitId)) {
            columnConfigModeLinsenter.onColumFail("随访id为空");
            return;
        }
        ColumJson columJson = null;
        // unique() throws when more than one row matches. The catch then leaves columJson null,
        // which sends the call to the network.
        try {
            columJson = columJsonDao.queryBuilder()
                    .where(ColumJsonDao.Properties.Moduleid.eq(moduleId), ColumJsonDao.Properties.VisitId.eq(visitId),
                            ColumJsonDao.Properties.ProjectId.eq(projectId), ColumJsonDao.Properties.Userid.eq(App.getDoctor().getUserId()))
                    .build()
                    .unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When App.isTestShow is true the cache is bypassed entirely, so every call refetches and
        // rewrites the row.
        Log.i("jsc", "getColumnConfig: " + App.isTestShow);
        // compar returns 0 for unparseable versions, so an unreadable network version counts as
        // not newer and the cached row is still used if its own version is non-empty. Example:
        // network "2.1" against local "2.0" gives 1 - 0 = 1, which forces a refetch.
        if (!App.isTestShow && columJson != null && !(compar(version, columJson.getVersion()) > 0) && !TextUtils.isEmpty(columJson.getVersion())) {//本地版本表里已存在该visit该模块配置信息，取出比较后再判断是否显示
            Log.i("jsc", "Read-DataBase-versionNet: " + version + "-versionLocal：" + columJson.getVersion());

            ConfigEntity configEntity = new ConfigEntity();
            configEntity.setVersion(columJson.getVersion());
            configEntity.setContentTitle(columJson.getContentTitle());
            configEntity.setDataContent(columJson.getDataContent());
            columnConfigModeLinsenter.onColumConfig(configEntity);
        } else {
            String contentRangeParam;
            // Any contentRange other than 2, for example 0 or 1, is sent as "1".
            if (contentRange == 2) {
                contentRangeParam = "2";
            } else {
                contentRangeParam = "1";
            }
            HttpManager.get()
                    .url(ApiUrl.GET_CONFIG)
                    .addParams("projectId", App.getDoctor().getProject().get(App.project_index).getId())
                    .addParams("id", moduleId)
                    .addParams("contentRange", contentRangeParam)
                    .addParams("contentCode","1")
                    .addParams("roleId", App.getDoctor().getProject().get(App.project_index).getRoleList().get(0).getId())
                    .build()
                    .execute(new JsonCallBack() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            columnConfigModeLinsenter.onColumFail("网络异常");
                        }

                        @Override
                        public void onResponse(JSONObject response, int id) {
                            if (response.optInt("Result") == 1) {
                                String data = response.optString("Data");
                                Log.i("jsc", "onResponse: " + data);
                                Type type = new TypeToken<ConfigEntity>() {
                                }.getType();
                                ConfigEntity configEntity = App.getmGson().fromJson(data, type);
                                DaoMaster.DevOpenHelper devOpenHelper = App.context.getDevOpenHelper();
                                SQLiteDatabase database = devOpenHelper.getWritableDatabase();
                                DaoMaster daoMaster = new DaoMaster(database);
                                DaoSession daoSession = daoMaster.newSession();
                                ColumJsonDao columJsonDao = daoSession.getColumJsonDao();

                                // The new row is stamped with the logged-in user's id, which
                                // matches the four-key lookup used to read it back on the next
                                // call.
                                ColumJson json = new ColumJson(null, projectId, moduleId, visitId, configEntity.getContentTitle(), configEntity.getDataContent(),
                                        configEntity.getVersion(), App.getDoctor().getUserId());
                                ColumJson unique = null;
                                // The row is looked up again when the response arrives instead of
                                // reusing columJson, so a row written in the meantime is updated
                                // rather than duplicated. If several rows match, unique() throws,
                                // unique stays null, and one more row is inserted.
                                try {
                                    unique = columJsonDao.queryBuilder()
                                            .where(ColumJsonDao.Properties.Moduleid.eq(moduleId), ColumJsonDao.Properties.VisitId.eq(visitId),
                                                    ColumJsonDao.Properties.ProjectId.eq(projectId), ColumJsonDao.Properties.Userid.eq(App.getDoctor().getUserId()))
                                            .build()
                                            .unique();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (unique == null) {
                                    columJsonDao.insert(json);
                                } else {
                                    // Only content, title and version are overwritten; the key
                                    // columns keep their stored values.
                                    unique.setDataContent(configEntity.getDataContent());
                                    unique.setContentTitle(configEntity.getContentTitle());
                                    unique.setVersion(configEntity.getVersion());
                                    columJsonDao.update(unique);
                                }
                                // The listener receives the network entity after the table write,
                                // whether the row was inserted or updated.
                                columnConfigModeLinsenter.onColumConfig(configEntity);
                            } else {
                                columnConfigModeLinsenter.onColumFail("请求有误");
                            }
                        }
                    });
        }

    }

    /**
     * Refresh-only variant. After the two empty-id checks, it sends a request only when a row for
     * this module, visit, project and user already exists and compar finds the version argument
     * newer. Otherwise it returns without calling the listener. Example: version "1.10" against a
     * stored "1.9" compares 1-1, then 10-9 = 1, so the request is sent.
     */
    public void getUpdateColumnConfig(final String projectId, final String moduleId, final String visitId, final String version, final ColumnConfigModeLinsenter columnConfigModeLinsenter) {

        Log.i("jsc", "查询网络的-getColumnConfig2: ");

        DaoMaster.DevOpenHelper devOpenHelper = App.context.getDevOpenHelper();
        SQLiteDatabase database = devOpenHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(database);
        DaoSession daoSession = daoMaster.newSession();
        ColumJsonDao columJsonDao = daoSession.getColumJsonDao();

        if (TextUtils.isEmpty(moduleId)) {
            columnConfigModeLinsenter.onColumFail("模块id为空");
            return;
        }
        if (TextUtils.isEmpty(visitId)) {
            columnConfigModeLinsenter.onColumFail("随访id为空");
            return;
        }
        ColumJson columJson = null;
        try {
            columJson = columJsonDao.queryBuilder()
                    .where(ColumJsonDao.Properties.Moduleid.eq(moduleId), ColumJsonDao.Properties.VisitId.eq(visitId),
                            ColumJsonDao.Properties.ProjectId.eq(projectId), ColumJsonDao.Properties.Userid.eq(App.getDoctor().getUserId()))
                    .build()
                    .unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("jsc", "getColumnConfig: " + App.isTestShow);
        if (columJson != null && (compar(version, columJson.getVersion()) > 0)) {//本地已有该visit该模块配置信息且网络版本更新，重新请求并更新本地
            HttpManager.get()
                    .url(ApiUrl.GET_CONFIG)
                    .addParams("projectId", App.getDoctor().getProject().get(App.project_index).getId())
                    .addParams("id", moduleId)
                    .addParams("contentRange", "2")
                    .addParams("contentCode","1")
                    .addParams("roleId", App.getDoctor().getProject().get(App.project_index).getRoleList().get(0).getId())
            .build()
                    .execute(new JsonCallBack() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            columnConfigModeLinsenter.onColumFail("网络异常");
                        }

                        @Override
                        public void onResponse(JSONObject response, int id) {
                            if (response.optInt("Result") == 1) {
                                String data = response.optString("Data");
                                Log.i("jsc", "onResponse: " + data);
                                Type type = new TypeToken<ConfigEntity>() {
                                }.getType();
                                ConfigEntity configEntity = App.getmGson().fromJson(data, type);
                                DaoMaster.DevOpenHelper devOpenHelper = App.context.getDevOpenHelper();
                                SQLiteDatabase database = devOpenHelper.getWritableDatabase();
                                DaoMaster daoMaster = new DaoMaster(database);
                                DaoSession daoSession = daoMaster.newSession();
                                ColumJsonDao columJsonDao = daoSession.getColumJsonDao();

                                ColumJson unique = null;
                                try {
                                    // This second lookup drops the user filter, so it can match a
                                    // row stored for another user. If rows exist for several
                                    // users, unique() throws and leaves null. When nothing is
                                    // found it returns with no callback, and this method never
                                    // inserts.
                                    unique = columJsonDao.queryBuilder()
                                            .where(ColumJsonDao.Properties.Moduleid.eq(moduleId), ColumJsonDao.Properties.VisitId.eq(visitId),
                                                    ColumJsonDao.Properties.ProjectId.eq(projectId))
                                            .build()
                                            .unique();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (unique == null) {
                                    return;
                                } else {
                                    unique.setDataContent(configEntity.getDataContent());
                                    unique.setContentTitle(configEntity.getContentTitle());
                                    unique.setVersion(configEntity.getVersion());
                                    columJsonDao.update(unique);
                                }
                                columnConfigModeLinsenter.onColumConfig(configEntity);
                            } else {
                                columnConfigModeLinsenter.onColumFail("请求有误");
                            }
                        }
                    });
        }
    }

    /**
     * Compares versions number by number between the dots, a missing number counting as 0. A
     * positive result means the network version is newer. Null input, non-numeric text, or a number
     * beyond int range returns 0, which is treated as equal.
     */
    public int compar(String versionNet, String versionLocal) {
        Log.i("jsc", "compar-versionNet: " + versionNet + "-versionLocal：" + versionLocal);
        try {
            // The dot is escaped because split takes a regular expression.
            String[] versionN = versionNet.split("\\."), versionL = versionLocal.split("\\.");
            for (int i = 0; i < Math.max(versionN.length, versionL.length); i++) {
                // A shorter version is padded with zeros. Example: "1.0" against "1" compares 1-1,
                // then 0-0, and returns 0, so a trailing zero never counts as newer; "3" against
                // "2.9" stops at 3-2 = 1.
                int diff = (i < versionN.length ? Integer.parseInt(versionN[i].trim()) : 0)
                        - (i < versionL.length ? Integer.parseInt(versionL[i].trim()) : 0);
                if (diff != 0) {
                    return diff;
                }
            }
        } catch (Exception e) {
            return 0;
        }
        return 0;
    }

    /**
     * At most one of these fires per request. A network failure reaches onColumFail.
     */
    public interface ColumnConfigModeLinsenter {
        void onColumFail(String msg);

        void onColumConfig(ConfigEntity configEntity);
    }
}
