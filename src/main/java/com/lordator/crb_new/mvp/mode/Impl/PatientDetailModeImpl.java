/*
 * Fetches a patient's follow-up detail list by HTTP GET and reports it through
 * PatientDetailModeLinstener. Besides the given patient and project ids, it sends the user id of
 * the doctor held by the application, read when the request is built. Replies are routed by
 * Result: 0 yields onFail with ErrorMsg, 1 parses Data into a list of PatientFollowDetailJoin, and
 * any other value yields onFail with a fixed Chinese message.
 */
package com.lordator.crb_new.mvp.mode.Impl;

import android.util.Log;

import com.lordator.crb_new.App;
import com.lordator.crb_new.common.ApiUrl;
import com.lordator.crb_new.entity.PatientFollowDetailJoin;
import com.lordator.crb_new.mvp.mode.PatientDetailMode;
import com.chen.concise.http.HttpManager;
import com.chen.concise.http.callback.JsonCallBack;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class PatientDetailModeImpl implements PatientDetailMode{


    @Override
    public void getPatientFollowDetail(String patientId, String projectid, String PageSize, final PatientDetailModeLinstener patientDetailModeLinstener) {

        // App.getDoctor() must return a doctor at call time, since its user id is read here before
        // the request is sent.
        HttpManager.get().url(ApiUrl.PATIENTDETAIL).addParams("patientId",patientId)
                .addParams("projectid",projectid).addParams("userid", App.getDoctor().getUserId()).build().execute(new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                    patientDetailModeLinstener.onFail(e.getMessage());
            }


            @Override
            public void onResponse(JSONObject response, int id) {
                int result=response.optInt("Result");
                String errorMsg=response.optString("ErrorMsg");
                String data=response.optString("Data");
                Log.i("CaseFragment", "onResponse: "+data);
                // The default branch sends a fixed message for any Result other than 0 or 1, such
                // as 2 or -1.
                switch (result){
                    case 0:
                        patientDetailModeLinstener.onFail(errorMsg);
                        break;
                    case 1:
                        Type type =new TypeToken<List<PatientFollowDetailJoin>>(){}.getType();
                        if(App.getmGson()==null){
                            return;
                        }
                        // Parsing failures are caught, reported through onFail with a fixed prefix
                        // and the exception message, and also logged.
                        try {
                            List<PatientFollowDetailJoin> patientFollowDetails=App.getmGson().fromJson(data,type);
                            patientDetailModeLinstener.onPatientFollowDetailSucee(patientFollowDetails);
                        }catch (Exception e){
                            patientDetailModeLinstener.onFail("解析格式错误"+e.getMessage());
                            Log.i("CaseFragment", "onResponse: "+e.getMessage());
                        }
                        break;
                    default:
                        patientDetailModeLinstener.onFail("状态码不符合交互规则");
                        break;
                }
            }
        });
    }

}
