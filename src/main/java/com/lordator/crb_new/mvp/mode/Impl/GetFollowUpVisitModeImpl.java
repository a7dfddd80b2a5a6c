/*
 * Fetches visit data over HTTP GET and hands parsed results to a callback supplied by the caller.
 * Both methods read the same envelope: an integer Result, an ErrorMsg string and a Data field. A
 * Result of 0 goes to onFail with ErrorMsg, and a Result of 1 goes to onSuccess with output from
 * the application-wide Gson. A transport error reaches onFail as a fixed Chinese prefix joined to
 * the exception message. The methods differ in the shape of Data: GetFollowUpVisit expects an
 * object holding a Menus array, while GetXcVisitData parses Data as a single MenuList.
 */
package com.lordator.crb_new.mvp.mode.Impl;

import android.util.Log;

import com.lordator.crb_new.App;
import com.lordator.crb_new.common.ApiUrl;
import com.lordator.crb_new.entity.EditVisit;
import com.lordator.crb_new.entity.MenuList;
import com.lordator.crb_new.mvp.mode.GetFollowUpVisitMode;
import com.chen.concise.http.HttpManager;
import com.chen.concise.http.callback.JsonCallBack;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class GetFollowUpVisitModeImpl implements GetFollowUpVisitMode{
    @Override
    public void GetFollowUpVisit(String visitid,String configid, final GetFollowUpVisitModeInterface<List<EditVisit>> getFollowUpVisitModeInterface) {
        HttpManager.get().url(ApiUrl.NEWVISIT_URL)
                .addParams("VisitId", visitid)
                .addParams("ConfigId", configid)
                .build().execute(new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                    getFollowUpVisitModeInterface.onFail("网络不好"+e.getMessage());
            }

            @Override
            public void onResponse(JSONObject response, int id) {

                JSONObject Data = response.optJSONObject("Data");
                Log.i("jjc", "onResponse: "+Data);
                String ErrorMsg = response.optString("ErrorMsg");
                // optInt gives 0 when Result is missing or not numeric, so such a reply is routed
                // to onFail, with ErrorMsg being the empty string if that key is absent too.
                int Result = response.optInt("Result");
                switch (Result){
                    case 0:
                        getFollowUpVisitModeInterface.onFail(ErrorMsg);
                        break;
                    case 1:
                        // The anonymous TypeToken subclass keeps the List element type at runtime,
                        // which a plain List.class could not, so Gson builds EditVisit instances
                        // rather than generic maps.
                        Type type = new TypeToken<List<EditVisit>>() {
                        }.getType();
                        List<EditVisit> menuList = App.getmGson().fromJson(Data.optJSONArray("Menus").toString(), type);
                        getFollowUpVisitModeInterface.onSuccess(menuList);
                        break;
                }

            }
        });
    }

    @Override
    public void GetXcVisitData(String dataId, final GetFollowUpVisitModeInterface<MenuList> getFollowUpVisitModeInterface) {
        HttpManager.get().url(ApiUrl.Get_VISIT_DATA)
                .addParams("dataId", dataId)
                .build().execute(new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                getFollowUpVisitModeInterface.onFail("网络不好"+e.getMessage());
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                // Data is read as a string here, unlike in the first method, because it is handed
                // straight to Gson as JSON text for a single MenuList.
                String Data = response.optString("Data");
                Log.i("jjc", "onResponse: "+Data);
                String ErrorMsg = response.optString("ErrorMsg");
                int Result = response.optInt("Result");
                switch (Result){
                    case 0:
                        getFollowUpVisitModeInterface.onFail(ErrorMsg);
                        break;
                    case 1:
                        Type type = new TypeToken<MenuList>() {
                        }.getType();
                        MenuList menuList = App.getmGson().fromJson(Data, type);
                        getFollowUpVisitModeInterface.onSuccess(menuList);
                        break;
                }

            }
        });
    }
}
