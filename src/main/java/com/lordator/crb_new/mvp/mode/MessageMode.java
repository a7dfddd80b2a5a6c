/*
 * Loads one page of a user's messages and sends a read mark for one message through the HTTP
 * helper. getMessageList sends userId, pageIndex and pageSize as query strings and reads the
 * Result/Data/ErrorMsg envelope from the reply. It reports through MessageLinsenter: Result 1
 * turns Data into a List of MessageEntity, and Result 0 passes ErrorMsg on. The three-argument
 * overload fixes the page size at "10". sendRead posts the id and only logs the reply. Because the
 * methods return void, results arrive only through the callback.
 */
package com.lordator.crb_new.mvp.mode;

import android.util.Log;

import com.lordator.crb_new.App;
import com.lordator.crb_new.common.ApiUrl;
import com.lordator.crb_new.entity.MessageEntity;
import com.chen.concise.http.HttpManager;
import com.chen.concise.http.callback.JsonCallBack;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class MessageMode {
    /**
     * 获取消息
     *
     * @param uid
     * @param index
     * @param size
     * @param messageLinsenter
     */
    public void getMessageList(String uid, String index, String size, final MessageLinsenter messageLinsenter) {
        HttpManager.get().url(ApiUrl.MESSAGE_LIST_URL)
                .addParams("userId", uid)
                .addParams("pageIndex", index)
                .addParams("pageSize", size)
                .build().execute(new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure is reported as fixed text followed by the exception message,
                // which may be null and then appears as "null".
                messageLinsenter.messageEntitysFail("网络不好" + e.getMessage());
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                {
                    // optInt gives 0 when Result is missing or not numeric, so a reply without it
                    // goes to case 0. optString gives "" for a missing key, so the listener can
                    // receive an empty message.
                    int result = response.optInt("Result");
                    String data = response.optString("Data");
                    String errorMsg = response.optString("ErrorMsg");
                    // Only Result 0 and 1 reach the listener. Any other value, for example 2, ends
                    // with no callback at all.
                    switch (result) {
                        case 0:
                            messageLinsenter.messageEntitysFail(errorMsg);
                            break;
                        case 1:
                            // If the shared Gson accessor returns null, the success case also
                            // returns without calling the listener.
                            if (App.getmGson() != null) {
                                try {
                                    // The anonymous TypeToken subclass keeps the generic
                                    // List<MessageEntity> type at runtime, so the elements are
                                    // built as MessageEntity objects and not as raw maps.
                                    Type type = new TypeToken<List<MessageEntity>>() {
                                    }.getType();
                                    List<MessageEntity> messageEntities = App.getmGson().fromJson(data, type);
                                    messageLinsenter.getList(messageEntities);
                                } catch (Exception e) {
                                    // The try also wraps getList, so an exception thrown by the
                                    // listener itself is reported here as a format failure.
                                    messageLinsenter.messageEntitysFail("格式解析错误");
                                }
                            }
                            break;
                        default:
                            break;

                    }
                }
            }
        });
    }

    /**
     * 获取消息
     *
     * @param uid
     * @param index
     * @param messageLinsenter
     */


    public void getMessageList(String uid, String index, MessageLinsenter messageLinsenter) {
        // Page size is fixed at "10". For example, getMessageList(uid, "2", l) asks for the second
        // page of ten.
        getMessageList(uid, index, "10", messageLinsenter);
    }

    /**
     * 发送已读
     *
     * @param id
     * @param messageLinsenter
     */
    public void sendRead(String id, final MessageLinsenter messageLinsenter) {
        HttpManager.postFormBuilder().url(ApiUrl.MESSAGE_READ).addParams("id", id).build().execute(new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(JSONObject response, int id) {
                // The reply is only logged, and no branch calls messageLinsenter.
                Log.i("MessageMode", "onResponse: " + response.toString());
                int result = response.optInt("Result");
                switch (result) {
                    case 0:
                        break;
                }


            }
        });


    }

    /**
     * getList receives the parsed page, and messageEntitysFail receives text meant for display.
     */
    public interface MessageLinsenter {
        /**
         * 获取到了消息列表
         *
         * @param messageEntities
         */
        void getList(List<MessageEntity> messageEntities);

        /**
         * 获取失败
         *
         * @param errorMsg
         */
        void messageEntitysFail(String errorMsg);
    }


}
