/*
 * Records patient pictures on the server by sending a PUT with the image URL, visit, patient,
 * doctor, menu and remark, plus the session token and device taken from ConciseManager's builder
 * settings. addImage and EditImage hit the same ApiUrl.ADDPATIENTPICTUR endpoint; EditImage
 * differs only by also sending PictureIds and by reporting through a separate listener. The
 * reply's Result picks the callback, and parsing problems end in the failure callback with a fixed
 * message.
 */
package com.lordator.crb_new.mvp.mode.Impl;

import com.lordator.crb_new.common.ApiUrl;
import com.lordator.crb_new.mvp.mode.AddPictureMode;
import com.chen.concise.ConciseManager;
import com.chen.concise.http.HttpManager;
import com.chen.concise.http.callback.JsonCallBack;

import okhttp3.Call;

import org.json.JSONObject;

public class AddPictureModeImpl implements AddPictureMode {


    /**
     * Adds a picture entry; visitid, menuId and remark go out under the server's capitalised names
     * VisitId, MenuId and Remark.
     */
    @Override
    public void addImage(String ImgUrl, String visitid, String PatientId, String DoctorId, String menuId, String MenuName, String remark, final AddPictureLinsener addPictureLinsener) {
        HttpManager.put().url(ApiUrl.ADDPATIENTPICTUR)
                .addParams("ImgUrl", ImgUrl)
                .addParams("VisitId", visitid)
                .addParams("PatientId", PatientId)
                .addParams("DoctorId", DoctorId)
                .addParams("MenuId", menuId)
                .addParams("MenuName", MenuName)
                .addParams("Remark", remark)
                .addParams("token", ConciseManager.getBuilders().getToken())
                .addParams("device", ConciseManager.getBuilders().getDevice())
                .build()
                .execute(new JsonCallBack() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        addPictureLinsener.onAddImageFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        try {
                            int Result = response.optInt("Result");
                            String Data = response.optString("Data");
                            String ErrorMsg = response.optString("ErrorMsg");
                            // Only Result 0 and 1 are handled: 0 passes ErrorMsg to
                            // onAddImageFail, 1 calls onAddImaeSucees, and any other value, such
                            // as 2, calls neither. A missing Result reads as 0 through optInt.
                            switch (Result) {
                                case 0:
                                    addPictureLinsener.onAddImageFail(ErrorMsg);
                                    break;
                                case 1:
                                    addPictureLinsener.onAddImaeSucees();
                                    break;
                            }
                        } catch (Exception e) {
                            addPictureLinsener.onAddImageFail("转换格式失败");
                        }
                    }
                });
    }

    /**
     * Edits existing pictures; PictureIds is sent as a single string parameter, exactly as the
     * caller passes it.
     */
    @Override
    public void EditImage(String ImgUrl, String visitid, String PatientId, String DoctorId, String menuId, String MenuName, String remark, String PictureIds,final EditPictureLinsener editPictureLinsener) {
        HttpManager.put().url(ApiUrl.ADDPATIENTPICTUR)
                .addParams("ImgUrl", ImgUrl)
                .addParams("VisitId", visitid)
                .addParams("PatientId", PatientId)
                .addParams("DoctorId", DoctorId)
                .addParams("MenuId", menuId)
                .addParams("MenuName", MenuName)
                .addParams("Remark", remark)
                .addParams("PictureIds", PictureIds)
                .addParams("token", ConciseManager.getBuilders().getToken())
                .addParams("device", ConciseManager.getBuilders().getDevice())
                .build()
                .execute(new JsonCallBack() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        editPictureLinsener.onEditImageFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        try {
                            int Result = response.optInt("Result");
                            String Data = response.optString("Data");
                            String ErrorMsg = response.optString("ErrorMsg");
                            // Same mapping as addImage: 0 reports ErrorMsg, 1 reports success, and
                            // other values trigger no callback.
                            switch (Result) {
                                case 0:
                                    editPictureLinsener.onEditImageFail(ErrorMsg);
                                    break;
                                case 1:
                                    editPictureLinsener.onEditImaeSucees();
                                    break;
                            }
                        } catch (Exception e) {
                            editPictureLinsener.onEditImageFail("转换格式失败");
                        }
                    }
                });
    }
}
