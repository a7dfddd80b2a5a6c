/*
 * Retrieves the projects available to a user by HTTP GET and returns them through the nested
 * IListening callback. A Result of exactly 1 has its Data parsed with the application Gson into a
 * SelectProject list. Any other Result, including a missing one read as 0, goes to onFail with
 * ErrorMsg, and transport errors pass the exception message.
 */
package com.lordator.crb_new.mvp.mode.Impl;

import android.util.Log;

import com.lordator.crb_new.App;
import com.lordator.crb_new.common.ApiUrl;
import com.lordator.crb_new.entity.SelectProject;
import com.chen.concise.http.HttpManager;
import com.chen.concise.http.callback.JsonCallBack;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class SelectProjectImpl {
    public void getProject(String userid, final  IListening iListening){
        HttpManager.get().url(ApiUrl.GET_PROJECT).addParams("userId",userid).build()
                .execute(new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                iListening.onFail(e.getMessage());
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                int result=response.optInt("Result");
                String errorMsg=response.optString("ErrorMsg");
                String data=response.optString("Data");
                Log.i("jsc", "onResponse: "+data);
                if(result==1){
                    Type type =new TypeToken<List<SelectProject>>(){}.getType();
                    List<SelectProject> selectProjects=App.getmGson().fromJson(data,type);
                    iListening.onSuccess(selectProjects);
                }else {
                    iListening.onFail(errorMsg);
                }
            }
        });
    }

    /**
     * Callback for getProject: onSuccess receives the parsed list, and onFail receives either the
     * server's ErrorMsg or the exception message.
     */
    public interface IListening{
        void onSuccess(List<SelectProject> selectProjects);
        void onFail(String error);
    }
}
