/*
 * Fetches the column ids configured for a role and module and hands them to a listener as a list
 * of strings. The GET reply's Data holds a JSON array of objects, and each element contributes its
 * ColumnId value in array order.
 */
package com.lordator.crb_new.mvp.mode.Impl;

import com.lordator.crb_new.common.ApiUrl;
import com.chen.concise.http.HttpManager;
import com.chen.concise.http.callback.JsonCallBack;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddPatientImpl {

    public interface AddPatientLinsener {
        public void onDataSuccess(List<String> data);

        public void onDataFail(String msg);
    }

    /**
     * roleId and moduleId go out as query parameters; a transport error forwards the exception
     * message to onDataFail.
     */
    public void getRoleModuleColumn(String roleId, String moduleId, final AddPatientLinsener addPatientLinsener) {
        HttpManager.get().url(ApiUrl.GET_ROLE_MODULE).addParams("roleId", roleId)
                .addParams("moduleId", moduleId)
                .build().execute(new JsonCallBack() {

            @Override
            public void onError(Call call, Exception e, int id) {
                addPatientLinsener.onDataFail(e.getMessage());
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                try {
                    int Result = response.optInt("Result");
                    String Data = response.optString("Data");
                    String ErrorMsg = response.optString("ErrorMsg");
                    if (Result == 1) {
                        List<String> list = new ArrayList<String>();
                        // Data is re-parsed from its string form. An empty array gives an empty
                        // list to onDataSuccess, and an element lacking ColumnId contributes "".
                        JSONArray jsonArray = new JSONArray(Data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                            list.add(jsonObject.optString("ColumnId"));
                        }
                        addPatientLinsener.onDataSuccess(list);
                    } else {
                        addPatientLinsener.onDataFail(ErrorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
