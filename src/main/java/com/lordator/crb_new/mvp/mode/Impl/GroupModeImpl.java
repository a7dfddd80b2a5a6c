/*
 * Loads project-scoped lists (groups, statuses and commit statuses) with HTTP GET, sending the
 * project id under the Projectid key and reporting to one GroupModeLinsenter. Each method follows
 * the same steps. On a transport error it passes a fixed Chinese message for NetworkErrorException
 * and the exception's own message otherwise. On a reply it checks Result and, when it is 1, parses
 * Data with the application Gson into a typed list; otherwise it passes ErrorMsg to onError. Only
 * the URL, the element type and the success method on the listener change between the three.
 */
package com.lordator.crb_new.mvp.mode.Impl;

import android.accounts.NetworkErrorException;

import com.lordator.crb_new.App;
import com.lordator.crb_new.common.ApiUrl;
import com.lordator.crb_new.entity.GroupConfig;
import com.lordator.crb_new.entity.StatusItem;
import com.lordator.crb_new.mvp.mode.GroupMode;
import com.chen.concise.http.HttpManager;
import com.chen.concise.http.callback.JsonCallBack;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class GroupModeImpl implements GroupMode {
    @Override
    public void getGroup(String procjectid, final GroupModeLinsenter groupModeLinsenter) {

        HttpManager.get().url(ApiUrl.GET_GROUP_LIST).addParams("Projectid", procjectid).build().execute(new JsonCallBack
                () {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Only NetworkErrorException is mapped to a fixed message; any other exception
                // type is passed through as its getMessage value, which may be null.
                if(e instanceof NetworkErrorException){
                    groupModeLinsenter.onError("网络错误");
                } else{
                    groupModeLinsenter.onError(e.getMessage());
                }
            }

            @Override
            public void onResponse(JSONObject response, int id) {

                int result = response.optInt("Result");
                String errorMsg = response.optString("ErrorMsg");
                String data = response.optString("Data");
                // Anything other than exactly 1 counts as failure, so a missing Result, read as 0
                // by optInt, reaches onError with ErrorMsg, or with an empty string when that key
                // is absent.
                if(result==1){
                    Type type=new TypeToken<List<GroupConfig>>(){}.getType();
                    List<GroupConfig> group_list= App.getmGson().fromJson(data,type);
                    groupModeLinsenter.onSucces(group_list);
                }else {
                    groupModeLinsenter.onError(errorMsg);
                }

            }
        });
    }

    @Override
    public void getStatus(String procjectid, final GroupModeLinsenter groupModeLinsenter) {

        HttpManager.get().url(ApiUrl.GET_STATUSLIST).addParams("Projectid", procjectid).build().execute(new JsonCallBack
                () {
            @Override
            public void onError(Call call, Exception e, int id) {
                if(e instanceof NetworkErrorException){
                    groupModeLinsenter.onError("网络错误");
                } else {
                    groupModeLinsenter.onError(e.getMessage());
                }
            }

            @Override
            public void onResponse(JSONObject response, int id) {

                int result = response.optInt("Result");
                String errorMsg = response.optString("ErrorMsg");
                String data = response.optString("Data");
                if(result==1){
                    // Status items go to onSuccesStatusItem rather than onSucces, which lets one
                    // listener tell the status list apart from the group list.
                    Type type=new TypeToken<List<StatusItem>>(){}.getType();
                    List<StatusItem> status_list=App.getmGson().fromJson(data,type);
                    groupModeLinsenter.onSuccesStatusItem(status_list);


                }else {
                    groupModeLinsenter.onError(errorMsg);
                }

            }
        });
    }

    @Override
    public void getCommitStatus(String procjectid, final GroupModeLinsenter groupModeLinsenter) {

        HttpManager.get().url(ApiUrl.GET_COMMIT_STATUSLIST).addParams("Projectid", procjectid).build().execute(new JsonCallBack
                () {
            @Override
            public void onError(Call call, Exception e, int id) {
                if(e instanceof NetworkErrorException){
                    groupModeLinsenter.onError("网络错误");
                } else {
                    groupModeLinsenter.onError(e.getMessage());
                }
            }

            @Override
            public void onResponse(JSONObject response, int id) {

                int result = response.optInt("Result");
                String errorMsg = response.optString("ErrorMsg");
                String data = response.optString("Data");
                if(result==1){
                    // The same StatusItem list type as in getStatus is parsed here; only the
                    // endpoint and the listener method onSuccesCommitItem set the commit-status
                    // list apart.
                    Type type=new TypeToken<List<StatusItem>>(){}.getType();

                    List<StatusItem> status_commit_list=App.getmGson().fromJson(data,type);
                    groupModeLinsenter.onSuccesCommitItem(status_commit_list);

                }else {
                    groupModeLinsenter.onError(errorMsg);
                }

            }
        });
    }
}
