/*
 * Loads one page of follow-up reminders for the signed-in doctor's current project and hands the
 * parsed FollowItem list to a listener. The caller's page index decides whether the list is
 * reported as a fresh first page or as more items to append.
 */
package com.lordator.crb_new.mvp.mode.Impl;

import android.util.Log;

import com.lordator.crb_new.App;
import com.lordator.crb_new.common.ApiUrl;
import com.lordator.crb_new.entity.FollowItem;
import com.chen.concise.http.HttpManager;
import com.chen.concise.http.callback.JsonCallBack;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class FollowItemMode {
    public interface FollowItemLinsener {
        void homeSucess(List<FollowItem> list);

        void homeSucessMore(List<FollowItem> list);

        void homeFail(String msg);
    }

    /**
     * GroupValue must not be null, because equals is called on it; the literal 全部 is sent as an
     * empty group filter. The project id comes from App.getDoctor().getProject() at
     * App.project_index, so that index has to fall inside the doctor's project list.
     */
    public void getFollowItem(String GroupValue, String TextValue,
                              final String index, final FollowItemLinsener followItemLinsener) {
        if(GroupValue.equals("全部")){
            GroupValue="";
        }
        HttpManager.get().url(ApiUrl.FOLLOW_REMIND)
                .addParams("GroupValue", GroupValue)
                .addParams("UserId", App.getDoctor().getUserId())
                .addParams("TextValue", TextValue)
                .addParams("VisitValue", "")
                .addParams("pageIndex", index)
                .addParams("pageSize", "10")
                .addParams("projectId", App.getDoctor().getProject().get(App.project_index).getId().toString())
                .build().execute(new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {//网络请求错误
                followItemLinsener.homeFail(e.getMessage());
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                Log.i("MessageMode", "onResponse: " + response.toString());
                int Result = response.optInt("Result");
                String Data = response.optString("Data");
                if (Result == 1) {//获取数据成功
                    // The anonymous TypeToken subclass keeps the generic List<FollowItem> type for
                    // Gson, which would otherwise not know the element class.
                    Type listType = new TypeToken<List<FollowItem>>() {
                    }.getType();
                    List<FollowItem> list = App.getmGson().fromJson(Data, listType);
                    Log.i("jsc", "onResponse: " + list.size());
                    // index is compared as a string, so only exactly "1" counts as the first page;
                    // "01" or "2" go to homeSucessMore.
                    if (index.equals("1")) {
                        followItemLinsener.homeSucess(list);
                    } else {
                        followItemLinsener.homeSucessMore(list);
                    }
                } else {//获取数据失败
                    String ErrorMsg = response.optString("ErrorMsg");
                    followItemLinsener.homeFail(ErrorMsg);
                }
            }
        });
    }
}
