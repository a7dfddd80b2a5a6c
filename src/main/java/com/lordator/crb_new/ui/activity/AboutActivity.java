/*
 * Screen that shows the installed app's version name, a header with a back action, and an icon
 * whose artwork depends on a build check. onCreate binds the views, then fills the version text,
 * then attaches listeners. Long-pressing the icon flips the global App.isTestShow flag and shows a
 * toast naming the new state. loadUpgradeInfo posts a fixed module id and a stored OCR JSON result
 * as a form, then copies the entries of the JSON string in the response's Data field into a string
 * map.
 */
package com.lordator.crb_new.ui.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordator.crb_new.App;
import com.lordator.crb_new.R;
import com.lordator.crb_new.base.BaseActivity;
import com.lordator.crb_new.common.ApiUrl;
import com.lordator.crb_new.common.BuildConfigUtils;
import com.lordator.crb_new.common.T;
import com.lordator.crb_new.mvp.mode.LoginModeImpl;
import com.lordator.crb_new.ui.widget.HeadView;
import com.chen.concise.http.HttpManager;
import com.chen.concise.http.callback.StringCallBack;

import java.util.HashMap;
import java.util.Iterator;

import okhttp3.Call;

import org.json.JSONObject;

public class AboutActivity extends BaseActivity {
    private HeadView mHeadView;
    private TextView tv_version;
    private TextView tv_version2;
    private ImageView ivUpdate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // initView must run before initData and initEvent, because both dereference the view
        // fields it assigns, and running them first would throw NullPointerException.
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        mHeadView.setOnHeadViewClickListener(new HeadView.Action1() {
            @Override
            public void onClick(ImageView ivLift) {
                // The header's back icon closes this screen.
                finish();
            }
        });
        ivUpdate.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Each long press inverts the flag, so two presses restore the original state.
                // Returning false leaves the long press unconsumed, so a click handler on the view
                // could still run.
                if (App.isTestShow){
                    showToast("关闭每次请求网络");
                    App.isTestShow = false;
                }else{
                    showToast("开启每次请求网络");
                    App.isTestShow = true;
                }

                return false;
            }
        });
        tv_version.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // This long press does nothing and is left unconsumed.
                return false;
            }
        });

    }
    /**
     * Fixed value sent as the moduleId form field by loadUpgradeInfo.
     */
    String moduleId = "31911350-7187-4c10-852e-5aa19bb8da45";
    /**
     * Stored OCR response text with a log id, a word count and a words_result array of recognized
     * lines, sent unchanged in the result field.
     */
    String ocrResult = "{\"log_id\":20467816857,\"words_result_num\":25,\"words_result\":[{\"words\":\"项目名称结果单位\"},{\"words\":\"白细胞\"},{\"words\":\"7.33\"},{\"words\":\"109/L\"},{\"words\":\"红细胞\"},{\"words\":\"4.7610^12L\"},{\"words\":\"血红蛋白\"},{\"words\":\"151g/L\"},{\"words\":\"红细胞压积\"},{\"words\":\"44.1%\"},{\"words\":\"红细胞平均体积三92.6孔L\"},{\"words\":\"平均血红蛋白量31.7pg\"},{\"words\":\"平均血红蛋白浓度342g/L\"},{\"words\":\"血小板\"},{\"words\":\"215109/L\"},{\"words\":\"淋巴细胞比率\"},{\"words\":\"32.10%\"},{\"words\":\"中性细胞比率57.20%\"},{\"words\":\"单核细胞比率9.10%\"},{\"words\":\"嗜酸性粒细胞比率1.50%\"},{\"words\":\"嗜碱性粒细胞比率0.10%\"},{\"words\":\"淋巴细胞数\"},{\"words\":\"2.35109/L\"},{\"words\":\"中性细胞数\"},{\"words\":\"4.19\"}]}";
    private void loadUpgradeInfo() {
        // The three fields go out as a form post, and the response arrives in the callbacks below.
        HttpManager.postFormBuilder()
                .url(ApiUrl.GET_OCR_DATA)
                .addParams("moduleId",moduleId)
                .addParams("result",ocrResult)
                .addParams("source","2")
                .build()
                .execute(new StringCallBack(){

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.i("ocrtest",response);
                            T.testLog(LoginModeImpl.class,response);
                            JSONObject jsonObject = new JSONObject(response);
                            // opt returns Object, so the cast expects Data to hold JSON encoded as
                            // a string. If Data is missing or is not a string, the cast or the
                            // parse throws, and the catch below prints the stack trace.
                            String Data = (String) jsonObject.opt("Data");
                            JSONObject jsonObjectData = new JSONObject(Data);
                            Iterator<String> iterator = jsonObjectData.keys();
                            Log.i("ocrtest", "onResponse: ");
                            HashMap<String,String> datas = new HashMap<>();
                            // Every key of Data is copied into the map. getString turns numbers
                            // and booleans into text, so all values end up as strings.
                            while (iterator.hasNext()){
                                String key = iterator.next();
                                String value = jsonObjectData.getString(key);
                                Log.i("ocrtest", "onResponse: "+key+"-value:"+value);
                                datas.put(key,value);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    private void initData() {
        PackageManager mPackageManager = this.getPackageManager();
        try {
            PackageInfo packageInfo = mPackageManager.getPackageInfo(this.getPackageName(),0);
            int versionCode = packageInfo.versionCode;
            String versionName = packageInfo.versionName;
            StringBuffer msg = new StringBuffer();
            // If versionName is 1.0, the view shows 版本号:1.0.
            msg.append("版本号:").append(versionName);
            tv_version.setText(msg.toString());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    private void initView() {
        mHeadView = (HeadView) findViewById(R.id.mHeadView);
        tv_version = (TextView) findViewById(R.id.tv_version);
        tv_version2 = (TextView) findViewById(R.id.tv_version2);
        ivUpdate = (ImageView) findViewById(R.id.iv_update);
        // This check chooses between the ic_launcher and dxb_icon backgrounds for the icon.
        if (BuildConfigUtils.isCrbFlag()){
            ivUpdate.setBackgroundResource(R.mipmap.ic_launcher);
        }else {
            ivUpdate.setBackgroundResource(R.mipmap.dxb_icon);
        }
    }
}
