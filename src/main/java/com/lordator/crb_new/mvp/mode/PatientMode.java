/*
 * Loads a page of ten patients for the current doctor's selected project, filtered by search text,
 * status and group. A "0" for status or group means no filter and is sent as "". The core
 * six-argument getPatientData wraps the request in onShowLoading and onEndLoading. It sends page 1
 * to onSuccess and any other page to onNexPage. The shorter overloads only fill defaults and
 * reorder arguments before calling it. A build flag decides whether the group value travels as
 * subStatus or as groupId.
 */
package com.lordator.crb_new.mvp.mode;

import android.text.TextUtils;
import android.util.Log;

import com.lordator.crb_new.App;
import com.lordator.crb_new.common.ApiUrl;
import com.lordator.crb_new.common.BuildConfigUtils;
import com.lordator.crb_new.common.T;
import com.lordator.crb_new.entity.Doctor;
import com.lordator.crb_new.entity.PatientManagerXc;
import com.chen.concise.http.HttpManager;
import com.chen.concise.http.builder.GetBuilder;
import com.chen.concise.http.callback.JsonCallBack;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class PatientMode {
    /**
     * 获取所患者的信息
     *
     * @param key
     * @param id
     * @param status
     * @param groupId
     * @param index
     * @param patientCallBack
     */
    public void getPatientData(String key, String id, String status, String groupId, final int index, final PatientCallBack patientCallBack) {
        Log.e("jsc-PatientMode-getData","getpatientData()"+"ID:"+id+"index;"+index);
        // A null or empty key becomes "", so searchText is always present in the query.
        if (TextUtils.isEmpty(key))
            key = "";
        // onShowLoading is called before the request is built. Both onError and the end of
        // onResponse call onEndLoading afterwards.
        patientCallBack.onShowLoading();
        // equals is called on id, status and groupId, so a null in any of them throws
        // NullPointerException before any request is sent.
        if (id.equals("0")) {
            id = "";
        }
        if (status.equals("0")) {
            status = "";
        }
        if (groupId.equals("0")) {
            groupId = "";
        }
        // pageSize is fixed at "10", and pageIndex is the caller's index as given.
        GetBuilder builder = HttpManager.get().url(ApiUrl.GET_PATIENT_LIST_SERCH);
        builder
                .addParams("userId", App.getDoctor().getUserId())
                .addParams("projectId", App.getDoctor().getProject().get(App.project_index).getId())
                .addParams("searchText", key)
                .addParams("transformStatus", status)
                .addParams("pageIndex", String.valueOf(index))
                .addParams("pageSize", "10");
        // Both keys are always sent, with one of them left empty. For example, groupId "3" under
        // the flag sends subStatus=3 and groupId="", and without the flag it sends groupId=3 and
        // subStatus="".
        if (BuildConfigUtils.isCrbFlag()) {
            builder.addParams("subStatus", "" + groupId);//状态
            builder.addParams("groupId", "");//组ID
        } else {
            builder.addParams("groupId", "" + groupId);
            builder.addParams("subStatus", "");
        }

                builder.build().execute(new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                T.testLog(PatientMode.class,"onError()","response:");
                patientCallBack.onError("网络错误。" + e.getMessage());
                patientCallBack.onEndLoading();
                e.printStackTrace();
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                int result = response.optInt("Result");
                String data = response.optString("Data");
                T.testLog(PatientMode.class,"getPatientData()", "response:" + data);
                if (result == 1) {
                    List<PatientManagerXc> patients = App.getmGson().fromJson(data, new TypeToken<List<PatientManagerXc>>() {
                    }.getType());
                    // Only index 1 counts as the first page. Indexes 2, 3 and also 0 go to
                    // onNexPage.
                    if (index == 1) {
                        patientCallBack.onSuccess(patients);
                    } else {
                        patientCallBack.onNexPage(patients);
                    }
                } else {
                    // Any other Result, including a missing one read as 0, is reported as fixed
                    // text rather than the server's message.
                    patientCallBack.onError("有误");
                }
                patientCallBack.onEndLoading();

            }
        });
    }

    /**
     * Passes an empty key and lets the five-argument form fill status with "". For example,
     * ("5","0",1,cb) ends with key "", status "" and groupId "".
     */
    public void getPatientData(String id, String groupId, final int index, final PatientCallBack patientCallBack) {
        getPatientData("", id, groupId, index, patientCallBack);
    }

    public void getPatientData(String key, String id, String groupId, final int index, final PatientCallBack patientCallBack) {
        getPatientData(key, id, "", groupId, index, patientCallBack);

    }

    /**
     * Takes status before groupId and swaps them into the core method's order.
     */
    public void getDoubtPatientData(String id, String groupId, String status, final int index, final PatientCallBack patientCallBack) {
        getPatientData("", id, status, groupId, index, patientCallBack);

    }

    /**
     * onShowLoading and onEndLoading bracket a request, and onSuccess and onNexPage deliver the
     * first and later pages.
     */
    public interface PatientCallBack {
        void onSuccess(List<PatientManagerXc> patients);

        void onNexPage(List<PatientManagerXc> patients);

        void onShowLoading();

        void onEndLoading();

        void onError(String msg);
    }
}
