/*
 * Creates and edits patient records by posting form fields to ApiUrl.EDIT_PATIENT_URL, the one
 * endpoint used for both operations. Add requests carry no PatientID and edit requests carry one;
 * otherwise they share the field names DoctorID, RealName, Mobile, ID_Card and Gender, and the
 * newer overloads also send Group. Each reply is read for Result, Data and ErrorMsg: Result 1
 * means success, and anything else passes ErrorMsg to the failure callback. A successful add hands
 * Data back as a string, while a successful edit carries no data.
 */
package com.lordator.crb_new.mvp.mode.Impl;

import android.util.Log;

import com.lordator.crb_new.common.ApiUrl;
import com.lordator.crb_new.mvp.mode.EditPatientMode;
import com.chen.concise.http.HttpManager;
import com.chen.concise.http.callback.JsonCallBack;

import okhttp3.Call;

import org.json.JSONObject;

public class EditPatientModeImpl implements EditPatientMode {



    /**
     * Deprecated form without a group; it sends the same request as the overload below minus the
     * Group field.
     */
    @Deprecated
    @Override
    public void AddPatient(final String doctorid, String patientName, final String sex, final String idcard, final String phone, final AddPatientListener addPatientListener) {
        HttpManager.postFormBuilder().url(ApiUrl.EDIT_PATIENT_URL)
                .addParams("DoctorID", doctorid)
                .addParams("RealName", patientName)
                .addParams("Mobile", phone)
                .addParams("ID_Card", idcard)
                .addParams("Gender", sex)
                .build().execute(new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Transport errors report a fixed request-error prefix joined to the exception
                // message.
                addPatientListener.onFail("请求错误"+e.getMessage());
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                response.toString();
                // The opt methods turn missing fields into 0 or "" instead of throwing, so a reply
                // without Result lands in onFail, possibly with an empty message.
                int Result = response.optInt("Result");
                String Data = response.optString("Data");
                String ErrorMsg = response.optString("ErrorMsg");
                if (Result==1){
                    // Data is passed on unparsed, as whatever string the server returned.
                    addPatientListener.onSucess(Data);
                }else {
                    addPatientListener.onFail(ErrorMsg);
                }
            }
        });
    }



    /**
     * Current add overload; groupid is sent as Group alongside the same fields.
     */
    @Override
    public void AddPatient(final String doctorid, String patientName, final String sex, final String idcard, final String phone, String groupid,final AddPatientListener addPatientListener) {
        HttpManager.postFormBuilder().url(ApiUrl.EDIT_PATIENT_URL)
                .addParams("DoctorID", doctorid)
                .addParams("RealName", patientName)
                .addParams("Mobile", phone)
                .addParams("ID_Card", idcard)
                .addParams("Gender", sex)
                .addParams("Group", groupid)
                .build().execute(new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                addPatientListener.onFail("请求错误"+e.getMessage());
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                // Logs the full reply under its own tag before it is interpreted.
                Log.i("body2", "onResponse: " + response.toString());
                int Result = response.optInt("Result");
                String Data = response.optString("Data");
                String ErrorMsg = response.optString("ErrorMsg");
                if (Result==1){
                    addPatientListener.onSucess(Data);
                }else {
                    addPatientListener.onFail(ErrorMsg);
                }
            }
        });
    }

    /**
     * Deprecated edit without a group; PatientID tells the server which record to change.
     */
    @Deprecated
    @Override
    public void EditPatient(String doctorid,String PatientID,String mobile, String realName, String ID_Card, String gender, final EditPatientListener editPatientListener) {
        HttpManager.postFormBuilder().url(ApiUrl.EDIT_PATIENT_URL)
                .addParams("DoctorID", doctorid)
                .addParams("PatientID", PatientID)
                .addParams("RealName", realName)
                .addParams("Mobile",mobile)
                .addParams("ID_Card", ID_Card)
                .addParams("Gender", gender)
                .build()
                .execute(new JsonCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                       // The edit path drops the exception and reports a fixed edit-error message
                       // instead.
                       editPatientListener.onEditFail("编辑患者资料出错");
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        Log.i("material.chen", response.toString());
                        int Result = response.optInt("Result");
                        String Data = response.optString("Data");
                        String ErrorMsg = response.optString("ErrorMsg");
                        // Only Result 1 counts as success, and success is signalled with no
                        // payload.
                        if (Result == 1) {
                            editPatientListener.onEditSucess();
                        } else {
                            editPatientListener.onEditFail(ErrorMsg);
                        }
                    }
                });
    }
    /**
     * Current edit overload, identical to the deprecated one except that groupid is also sent as
     * Group.
     */
    @Override
    public void EditPatient(String doctorid,String PatientID,String mobile, String realName, String ID_Card, String gender,String groupid, final EditPatientListener editPatientListener) {
        HttpManager.postFormBuilder().url(ApiUrl.EDIT_PATIENT_URL)
                .addParams("DoctorID", doctorid)
                .addParams("PatientID", PatientID)
                .addParams("RealName", realName)
                .addParams("Mobile",mobile)
                .addParams("ID_Card", ID_Card)
                .addParams("Gender", gender)
                .addParams("Group", groupid)
                .build()
                .execute(new JsonCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                       editPatientListener.onEditFail("编辑患者资料出错");
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        Log.i("material.chen", response.toString());
                        int Result = response.optInt("Result");
                        String Data = response.optString("Data");
                        String ErrorMsg = response.optString("ErrorMsg");
                        // Same outcome rule: Result 1 calls onEditSucess, and any other value
                        // forwards ErrorMsg.
                        if (Result == 1) {
                            editPatientListener.onEditSucess();
                        } else {
                            editPatientListener.onEditFail(ErrorMsg);
                        }
                    }
                });
    }

}
