/*
 * Calls two picture endpoints for a follow-up visit: getData fetches the visit's picture list with
 * a GET, and deletePicture removes one picture by id with a PUT. Each reports through its own
 * callback interface, and both map a network failure to an error message. Neither method keeps
 * state between calls.
 */
package com.lordator.crb_new.mvp.mode;

import android.util.Log;

import com.lordator.crb_new.App;
import com.lordator.crb_new.common.ApiUrl;
import com.lordator.crb_new.entity.Picture;
import com.chen.concise.http.HttpManager;
import com.chen.concise.http.callback.JsonCallBack;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class FollowDetailsMode {
    /**
     * When Result is 1, Data is parsed as a Picture list and passed to onSuccess. Any other Result
     * calls onError, as does a network failure.
     */
    public void getData(String patientid, String visitid, final FollowDetailsCallback followDetailsCallback) {
        Log.i("FollowDetailsMode", "patientid:" + patientid + "DocotorId:" + App.getDoctor().getUserId() + "-URL:" + ApiUrl.GET_FOLLOW_PICTURE);
        // Sends the patient and visit ids as query parameters; the doctor id appears only in the
        // log line above.
        HttpManager.get()
                .url(ApiUrl.GET_FOLLOW_PICTURE)
                .addParams("patientid", patientid)
                .addParams("VisitId", visitid)
                .build()
                .execute(new JsonCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("FollowDetailsMode", "onError");
                        followDetailsCallback.onError("网络异常！");
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        int code = response.optInt("Result");
                        Log.i("FollowDetailsMode", "onResponse" + response.toString());
                        if (code == 1) {
                            String data = response.optString("Data");
                            //解析数据
                            Type type = new TypeToken<List<Picture>>() {
                            }.getType();
                            // Gson builds the list from the Data string. A missing or empty Data
                            // yields null, which is passed to onSuccess unchanged.
                            List<Picture> pictures = App.getmGson().fromJson(data, type);
                            followDetailsCallback.onSuccess(pictures);
                        } else {
                            followDetailsCallback.onError("请求有误");
                        }
                    }
                });

    }


    public void deletePicture(String pictureid, final DeletePictureCallback deletePictureCallback) {
        // Starts from the parameter map that ApiUrl.getHashMap() returns and adds the picture id
        // under "id".
        HashMap<String, String> hashMap = ApiUrl.getHashMap();
        hashMap.put("id", pictureid);
        HttpManager.put()
                .url(ApiUrl.DELETE_PICTURE)
                .params(hashMap)
                .build()
                .execute(new JsonCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        deletePictureCallback.onError("网络异常！");
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        // Any exception while reading the result or running a callback is caught
                        // and printed, and in that case neither callback runs.
                        try {
                            int Result = response.optInt("Result");

                            String ErrorMsg = response.optString("ErrorMsg");

                            // A missing Result reads as 0, and a missing ErrorMsg reads as an
                            // empty string, so the failure text is then just the delete-failed
                            // prefix.
                            if (Result == 1) {
                                deletePictureCallback.onSuccess("删除成功！");
                            } else {
                                deletePictureCallback.onError("删除失败！" + ErrorMsg);
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * getData calls onSuccess or onError but neither loading hook.
     */
    public interface FollowDetailsCallback {
        void onSuccess(List<Picture> pictures);

        void onError(String msg);

        void onShowLoading();

        void onEndLoading();
    }

    public interface DeletePictureCallback {
        void onSuccess(String msg);

        void onError(String msg);
    }
}
