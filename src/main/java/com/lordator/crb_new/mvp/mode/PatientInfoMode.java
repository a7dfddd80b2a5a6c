/*
 * Fetches one patient's details by id with a GET request and turns the Data member of a
 * Result/Data/ErrorMsg reply into a PatientInfo. Outcomes go to PatientLinsenter: onOk with the
 * parsed object when Result is 1, and onFail with text otherwise or on a transport error.
 * PatientInfo is a holder whose getters show "--" in place of null or empty values for every field
 * except PatientId and Mobile.
 */
package com.lordator.crb_new.mvp.mode;

import android.text.TextUtils;
import android.util.Log;

import com.lordator.crb_new.App;
import com.lordator.crb_new.common.ApiUrl;
import com.chen.concise.http.HttpManager;
import com.chen.concise.http.callback.JsonCallBack;

import okhttp3.Call;

import org.json.JSONObject;

public class PatientInfoMode  {
    public void  getPatientInfo(String id,final PatientLinsenter patientLinsenter){
        // ""+id turns a null id into the string "null" rather than leaving the parameter empty.
        HttpManager.get().url(ApiUrl.PATIENT_INFO_URL).addParams("patientId",""+id).
                build().execute(new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The raw exception message is forwarded without a prefix and may be null.
                patientLinsenter.onFail(e.getMessage());
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                // A missing Result reads as 0 and takes the failure branch. For example,
                // {"Result":0,"ErrorMsg":"x"} reaches onFail as "ErrorMsg:x".
                int result = response.optInt("Result");
                String errorMsg = response.optString("ErrorMsg");
                Log.i("FollowDetailsMode", "onResponse" + response.toString());
                if (result == 1) {
                    String data = response.optString("Data");
                    // Data is first read as a string and then parsed a second time into the inner
                    // PatientInfo class.
                    PatientInfo patientInfo = App.getmGson().fromJson(data, PatientInfo.class);
                    patientLinsenter.onOk(patientInfo);
                } else {
                    // Any Result other than 1 is a failure here, including values such as 2 that
                    // some other modes ignore.
                    patientLinsenter.onFail("ErrorMsg:"+errorMsg);
                }

            }
        });
    }


     public interface  PatientLinsenter{
        void onOk(PatientInfo patientInfo);
        void onFail(String errorMsg);
    }
    /**
     * This is a non-static inner class, so code outside this mode needs a PatientInfoMode instance
     * to construct one with new. Its field names keep the capitalised form they are parsed with.
     */
    public  class  PatientInfo{

        private String PatientId;
        private String PatientName;
        private String PatientNumber;
        private String CreateTime;
        private String Sex;
        private String Age;
        private String NextVisitTime;
        private String Mobile;
        private String GroupName;

        /**
         * Returned as stored, so callers may get null.
         */
        public String getPatientId() {
            return PatientId;
        }

        public void setPatientId(String patientId) {
            PatientId = patientId;
        }

        public String getPatientName() {
            // TextUtils.isEmpty is true for both null and "", so an unset or blank name both
            // display as "--".
            if (TextUtils.isEmpty(PatientName)){
                return "--";
            }
            return PatientName;
        }

        public void setPatientName(String patientName) {
            PatientName = patientName;
        }

        public String getPatientNumber() {
            if (TextUtils.isEmpty(PatientNumber))
                return "--";
            return PatientNumber;
        }

        public void setPatientNumber(String patientNumber) {
            PatientNumber = patientNumber;
        }

        public String getCreateTime() {
            if (TextUtils.isEmpty(CreateTime))
                return "--";
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public String getSex() {
            if (TextUtils.isEmpty(Sex))
                return "--";
            return Sex;
        }

        public void setSex(String sex) {
            Sex = sex;
        }

        public String getAge() {
            if (TextUtils.isEmpty(Age))
                return "--";
            return Age;
        }

        public void setAge(String age) {
            Age = age;
        }

        public String getNextVisitTime() {
            if (TextUtils.isEmpty(NextVisitTime))
                return "--";
            return NextVisitTime;
        }

        public void setNextVisitTime(String nextVisitTime) {
            NextVisitTime = nextVisitTime;
        }

        /**
         * Unlike most getters here, Mobile has no "--" fallback and may return null.
         */
        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String mobile) {
            Mobile = mobile;
        }

        public String getGroupName() {
            if (TextUtils.isEmpty(GroupName))
                return "--";
            return GroupName;
        }

        public void setGroupName(String groupName) {
            GroupName = groupName;
        }


    }
}
