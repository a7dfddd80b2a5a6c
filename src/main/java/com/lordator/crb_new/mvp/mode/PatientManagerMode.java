/*
 * Saves follow-up visit data and pictures, and fetches a column configuration and stored visit
 * pictures. Every request is stamped with values from the logged-in doctor's project at
 * App.project_index. The methods therefore need App.getDoctor() to be set, that index to be in
 * range, and the role list (and, for SaveData, the charge hospital list) to be non-empty, because
 * each reads element 0. Each method parses the Result/Data/ErrorMsg envelope and reports through
 * the generic IListening, whose type argument is what a success delivers.
 */
package com.lordator.crb_new.mvp.mode;

import android.text.TextUtils;
import android.util.Log;

import com.lordator.crb_new.App;
import com.lordator.crb_new.common.ApiUrl;
import com.lordator.crb_new.entity.ConfigEntity;
import com.lordator.crb_new.entity.Doctor;
import com.lordator.crb_new.entity.SaveVisit;
import com.chen.concise.http.HttpManager;
import com.chen.concise.http.callback.JsonCallBack;
import com.google.gson.reflect.TypeToken;

import okhttp3.Call;

import org.json.JSONObject;

public class PatientManagerMode {
    /**
     * @param changeId     修改的列的id
     * @param patientId    患者id
     * @param dataId       随访id
     * @param visitId      随访组id
     * @param moduleId     模块id
     * @param dataJson     需要保存的列数据
     * @param img          图片
     * @param judgeRequire
     * @param visitDataId  随访记录id
     * @param listening    接口反馈
     */


    public void SaveData(String changeId, String patientId, String dataId
            , String visitId, String moduleId, String dataJson, String img
            , String judgeRequire, String visitDataId, final IListening<SaveVisit> listening) {
        // A null or empty changeId becomes "", so the later ""+changeId sends an empty value
        // instead of "null".
        if (TextUtils.isEmpty(changeId)) {
            changeId = "";
        }
        // Same normalisation for visitDataId. The other ids keep their ""+ prefix, so a null one
        // is sent as "null".
        if (TextUtils.isEmpty(visitDataId)) {
            visitDataId = "";
        }
        // The log expression already reads getChargeHospital().get(0), so an empty hospital list
        // throws here before any request is built.
        Log.i("jsc", "patientId: " + patientId + "dataId:" + dataId +
                "-visitId:" + visitId+
                "-chargeHospital"+ moduleId + App.getDoctor().getProject().get(App.project_index).getChargeHospital().get(0).getId());
        // changeId is sent under the key mongoId, and projectId comes from the selected project
        // rather than from a parameter.
        HttpManager.postFormBuilder().url(ApiUrl.ADD_VISIT_SAVE)
                .addParams("projectId", App.getDoctor().getProject().get(App.project_index).getId())
                .addParams("patientId", "" + patientId)
                .addParams("visitDataId", "" + visitDataId)
                .addParams("mongoId", "" + changeId)
                .addParams("dataId", "" + dataId)
                .addParams("visitId", "" + visitId)
                .addParams("moduleId", "" + moduleId)
                .addParams("dataJson", "" + dataJson)
                .addParams("userId", "" + App.getDoctor().getUserId())
                .addParams("roleId", "" + App.getDoctor().getProject().get(App.project_index).
                        getRoleList().get(0).getId())
                                        .addParams("hosId", "" + App.getDoctor().getProject().
                            get(App.project_index).getChargeHospital().get(0).getId())
                .addParams("judgeRequire",judgeRequire)
                .addParams("img","" + img)
                .build().execute(new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                listening.onFail(e.getMessage());
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                // A missing Result reads as 0 and reaches onFail as "ErrorMsg:" plus ErrorMsg,
                // which is "" if absent.
                int result = response.optInt("Result");
                String errorMsg = response.optString("ErrorMsg");
                Log.i("FollowDetailsMode", "onResponse" + response.toString());
                if (result == 1) {
                    String data = response.optString("Data");
                    // A TypeToken of the non-generic SaveVisit resolves to the same type as
                    // SaveVisit.class.
                    SaveVisit saveVisit = App.getmGson().fromJson(data
                            , new TypeToken<SaveVisit>() {
                            }.getType());
                    listening.onSuccess(saveVisit);
                } else {
                    listening.onFail("ErrorMsg:" + errorMsg);
                }
            }
        });

    }

    /**
     * Fetches a configuration entry by id for the selected project and first role. contentRange
     * "2" and contentCode "1" are sent as fixed values on every call.
     */
    public void getColumnConfig(String id, final IListening<ConfigEntity> listening) {
        HttpManager.get().url(ApiUrl.GET_CONFIG).addParams("projectId", App.getDoctor().getProject().get(App.project_index).getId())
                .addParams("id", id)
                .addParams("contentRange", "2")
                .addParams("contentCode", "1")
                .addParams("roleId", App.getDoctor().getProject().get(App.project_index).getRoleList().get(0).getId())
                .build().execute(new JsonCallBack() {
            @Override
            public void onResponse(JSONObject response, int id) {
                int result = response.optInt("Result");
                Log.i("PatientManagerMode", "onResponse" + response.toString());
                if (result == 1) {
                    String data = response.optString("Data");
                    ConfigEntity configEntity = App.getmGson().fromJson(data
                            , new TypeToken<ConfigEntity>() {
                            }.getType());
                    listening.onSuccess(configEntity);
                } else {
                    // Any non-1 Result is reported as fixed text, and the server's ErrorMsg is not
                    // read.
                    listening.onFail("请求有误");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                listening.onFail(e.getMessage());
            }
        });
    }

    /**
     * Posts picture references for one visit. img is sent as imgUrls, and the doctor's user id is
     * sent as creatUserId.
     */
    public void SaveVisitPicture(String patientId, String dataId, String visitId, String img, final IListening<String> listening) {
        Log.i("jsc", "patientId: " + patientId + "dataId:" + dataId +
                "-visitId:" + visitId);
        HttpManager.postFormBuilder().url(ApiUrl.ADD_VISIT_SAVE_PICTURE)
                .addParams("projectId", App.getDoctor().getProject().get(App.project_index).getId())
                .addParams("patientId", "" + patientId)
                .addParams("dataId", "" + dataId)
                .addParams("visitId", "" + visitId)
                .addParams("creatUserId", "" + App.getDoctor().getUserId())
                .addParams("imgUrls", "" + img)
                .build().execute(new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                listening.onFail(e.getMessage());
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                int result = response.optInt("Result");
                String errorMsg = response.optString("ErrorMsg");
                Log.i("FollowDetailsMode", "onResponse" + response.toString());
                if (result == 1) {
                    String data = response.optString("Data");
                    // Data is handed over as a raw string without parsing, or as "" when absent,
                    // so the caller decodes it.
                    listening.onSuccess(data);
                } else {
                    listening.onFail("ErrorMsg:" + errorMsg);
                }
            }
        });


    }

    /**
     * Here patientId and visitId are added without the ""+ prefix, unlike in the save methods.
     */
    public void getVisitPictures(String patientId, String visitId, final IListening<String> listening) {
        HttpManager.get().url(ApiUrl.GET_VISIT_PICTURE).addParams("projectId", App.getDoctor().getProject().get(App.project_index).getId())
                .addParams("patientId", patientId)
                .addParams("visitId", visitId)
                .addParams("creatUserId", "" + App.getDoctor().getUserId())

                .build().execute(new JsonCallBack() {
            @Override
            public void onResponse(JSONObject response, int id) {
                int result = response.optInt("Result");
                Log.i("PatientManagerMode", "onResponse" + response.toString());
                if (result == 1) {
                    String data = response.optString("Data");
                    // As in SaveVisitPicture, the success value is Data as an unparsed string.
                    listening.onSuccess(data);
                } else {
                    listening.onFail("请求有误");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                listening.onFail(e.getMessage());
            }
        });
    }


    /**
     * SaveData delivers a SaveVisit, getColumnConfig a ConfigEntity, and both picture methods a
     * String.
     */
    public interface IListening<T> {
        void onSuccess(T t);

        void onFail(String errorMsg);
    }
}
