/*
 * Lets the user photograph both sides of an ID card, recognizes both images with the OCR SDK, and
 * opens AddPatientActivity with the recognized name and number. onCreate binds views, starts OCR
 * token setup, copies a traineddata asset to external storage and reads the cached menu config.
 * Camera results fill zhenUrl and fanUrl; the submit button then runs doZhen, whose success calls
 * doFan, whose success navigates. Results pass through instance fields (idCardResult, name,
 * cardno), so doFan depends on doZhen having run first.
 */
package com.lordator.crb_new.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lordator.crb_new.App;
import com.lordator.crb_new.R;
import com.lordator.crb_new.base.BaseActivity;
import com.lordator.crb_new.common.ApiUrl;
import com.lordator.crb_new.common.BGSharedPreference;
import com.lordator.crb_new.common.DialogUtil;
import com.lordator.crb_new.common.ResetFristConfig;
import com.lordator.crb_new.entity.RAConfig;
import com.lordator.crb_new.ocr.HttpUtil;
import com.lordator.crb_new.ocr.idcardocr.CameraActivity;
import com.lordator.crb_new.ui.widget.CustomDialogDes;
import com.lordator.crb_new.ui.widget.HeadView;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.ArrayList;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class IdCardOcrActivity extends BaseActivity {
    /**
     * Passed as the first argument to HttpUtil.getSendXML by both upload tasks.
     */
    public static final String action = "idcard.scan";
    public static final String RESULT = "RESULT";

    HeadView mHeadView;
    ImageView ivFront;
    ImageView ivReverse;

    /**
     * Key in ResetFristConfig; an empty stored value means the photo-guide dialog has not been
     * shown yet.
     */
    private final String IDCARDXMLKEY = "xmkidcard";
    private final int SHUAXIN = 300;
    //身份证反面
    private final int REQUEST_IMAGE_REVERSE = 200;
    //身份证正面
    private final int REQUEST_IMAGE = 100;
    /**
     * fanUrl holds the path returned for iv_reverse and zhenUrl the path for iv_front. Both stay
     * empty until the camera screen returns RESULT_OK, and submit requires both.
     */
    private String fanUrl = "";
    private String zhenUrl = "";
    /**
     * Raw image bytes that the upload tasks send; being static, they are shared by every instance
     * of this activity.
     */
    private static byte[] bytesZhen;
    private static byte[] bytesFan;
    public boolean fanFlag = false;
    public boolean zhenFlag = false;
    /**
     * File suffix passed to getSendXML by the upload tasks; static like the byte arrays.
     */
    private static String extension;
    private ArrayList<String> mSelectPath;
    private String resultStr = "";
    private ResetFristConfig resetFristConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_card_ocr);
        // Must follow setContentView, because the binder looks the views up in this activity's
        // layout and fails on any id it cannot find.
        ButterKnife.bind(this);
        // initEng's IO failure is only printed, so the screen still opens without the copied file.
        initAccessTokenWithAkSk();
        try {
            initEng();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The cached menu config (JSON for RAConfig), read when leaving this screen. It is empty
        // when none is cached, and Gson then yields null.
        resultStr = (String) BGSharedPreference.get(this, "GET_CONFIG_MENU_XC", "");

        resetFristConfig = new ResetFristConfig(this);
        // On the first visit the stored value is empty, so the guide dialog shows and "否" is
        // stored. While that value stays stored, later visits skip the dialog.
        if (TextUtils.isEmpty(resetFristConfig.get(IDCARDXMLKEY, ""))) {
            new CustomDialogDes(this).show();
            resetFristConfig.put(IDCARDXMLKEY, "否");
        }

        mHeadView.setOnHeadViewClickListener(new HeadView.OnHeadViewClickListener() {
            @Override
            public void onLeft(ImageView ivleft) {
                finish();
            }

            @Override
            public void onRight(ImageView ivright) {
                // Only the first menu of the first menu group feeds the next screen. A missing
                // config or an empty group or menu list shows a toast and keeps this screen open.
                RAConfig raConfig = App.getmGson().fromJson(resultStr, RAConfig.class);
                if (raConfig == null || raConfig.getMenuGroups() == null || raConfig.getMenuGroups().isEmpty() || raConfig.getMenuGroups().get(0).getMenuList().size() == 0) {
                    Toast.makeText(IdCardOcrActivity.this, "配置为空，请重新拉取", Toast.LENGTH_SHORT).show();
                } else {
                    // Unlike the submit path in doFan, this intent also carries the activity name,
                    // but no recognized card name or number.
                    Intent intent = new Intent(IdCardOcrActivity.this, AddPatientActivity.class);
                    intent.putExtra("DOUDLEID_AddNewFollowUpVisitActivity", raConfig.getMenuGroups().get(0).getMenuList().get(0).getModuleId());
                    intent.putExtra("VISITID_AddNewFollowUpVisitActivity", raConfig.getMenuGroups().get(0).getMenuList().get(0).getVisitId());
                    intent.putExtra("Patient_AddNewFollowUpVisitActivity", "");
                    intent.putExtra("ADDNewPatientFLAG_AddNewFollowUpVisitActivity", true);
                    intent.putExtra("ACTIVITYNAME_AddNewFollowUpVisitActivity", raConfig.getMenuGroups().get(0).getMenuList().get(0).getActiveName());
                    intent.putExtra("DataId_AddNewFollowUpVisitActivity", "");
                    // Photo mode is set only for activeName "all" or "allocr"; for other names the
                    // extra is simply absent.
                    if (raConfig.getMenuGroups().get(0).getMenuList().get(0).getActiveName().equals("all") ||
                            raConfig.getMenuGroups().get(0).getMenuList().get(0).getActiveName().equals("allocr")) {
                        intent.putExtra("SHOWPHOTO_AddNewFollowUpVisitActivity", true);
                    }
                    intent.putExtra("TITLE_AddNewFollowUpVisitActivity", "添加患者");
                    startActivity(intent);
                    // finish removes this screen, so going back from AddPatientActivity does not
                    // return here.
                    finish();
                }
            }
        });


    }

    /**
     * Ensures idcard.traineddata exists under external storage /chen/tessdata, copying it from the
     * app assets when absent. Returns true when the file was already there and false after a copy;
     * an IOException propagates to onCreate.
     */
    private boolean initEng() throws IOException {
        String baseDir = Environment.getExternalStorageDirectory() + "/chen/";
        Log.i("chenyongan", "copyAssetFile:进来了 ");
        String pathDir = baseDir + "/tessdata";
        String path = baseDir + "/tessdata/idcard.traineddata";
        File folder = new File(pathDir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(path);
        if (file.exists()) {
            Log.i("chenyongan", "copyAssetFile:存在 ");
            return true;
        }
        Log.i("chenyongan", "copyAssetFile:不存在 ");
        InputStream is = getAssets().open("idcard.traineddata");
        File saveFile = new File(path);
        if (saveFile.exists()) {
            saveFile.delete();
        }
        OutputStream os = new FileOutputStream(saveFile);
        int bytesRead = 0;
        byte[] buffer = new byte[1024];
        // Copies in 1 KB chunks; read returns -1 at end of stream, which ends the loop.
        while ((bytesRead = is.read(buffer)) > 0) {
            os.write(buffer, 0, bytesRead);
        }
        is.close();
        os.close();
        return false;

    }

    /**
     * Single click handler for all four views wired by the view binder; it tells them apart by
     * view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_front:
                // type 0 pairs with REQUEST_IMAGE (100) here, and type 1 with
                // REQUEST_IMAGE_REVERSE (200) below. onActivityResult uses the request code to
                // decide whether zhenUrl or fanUrl receives the returned path.
                Intent intent = new Intent(this, CameraActivity.class);
                intent.putExtra("type", 0);
                startActivityForResult(intent, REQUEST_IMAGE);

                break;
            case R.id.iv_reverse:
                Intent intent1 = new Intent(this, CameraActivity.class);
                intent1.putExtra("type", 1);
                startActivityForResult(intent1, REQUEST_IMAGE_REVERSE);

                break;
            case R.id.btn_push_file:
                // zhenUrl is checked first, so with both paths empty only the front-card toast
                // appears. With both set, the progress dialog shown here is closed in doZhen's
                // error callback or in doFan's callbacks.
                if (TextUtils.isEmpty(zhenUrl)) {
                    Toast.makeText(this, "请上传正面身份证", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(fanUrl)) {
                    Toast.makeText(this, "请上传反面身份证", Toast.LENGTH_SHORT).show();
                } else {
                    zhenFlag = true;
                    DialogUtil.showRoundProcessDialog(this);
                    doZhen(zhenUrl);
                }

                break;
            case R.id.tv_photo_des:
                new CustomDialogDes(this).show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放内存资源
        OCR.getInstance().release();
        DialogUtil.closeDialog();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("jsc", "AddPatientActivity-onActivityResult: " + requestCode + "-resultCode:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are used; a cancelled camera screen leaves the previous path and
        // image unchanged. The returned "path" extra is decoded straight into the matching
        // ImageView.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            zhenUrl = data.getStringExtra("path");
            ivFront.setImageBitmap(BitmapFactory.decodeFile(zhenUrl));
        } else if (requestCode == REQUEST_IMAGE_REVERSE && resultCode == RESULT_OK) {
            fanUrl = data.getStringExtra("path");
            ivReverse.setImageBitmap(BitmapFactory.decodeFile(fanUrl));
        }
    }


    /**
     * Compresses the image at path with Luban at gear 3 and passes flag as the job id. On success
     * it posts the compressed file to the handler below, with the flag given to onSuccess as the
     * message's what. Errors are only logged, so the stored path keeps pointing at the
     * uncompressed file.
     */
    public void yasuo(String path, int flag) {


        Luban.get(IdCardOcrActivity.this)
                .load(new File(path))//传人要压缩的图片
                .id(flag)
                .putGear(3)//设定压缩档次
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file, int flag) {
                        Message message = handler.obtainMessage();
                        message.what = flag;
                        message.obj = file;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("PutObject", "onError: 失败" + e.getMessage());
                    }
                }).launch();//启动压缩
    }

    /**
     * Created on the thread that builds the activity, so its messages run where the image views
     * may be touched. what FAN (10) replaces fanUrl and the reverse image, ZHEN (20) does the same
     * for zhenUrl and the front image, and any other value is ignored. Example: a success for
     * yasuo(zhenUrl, ZHEN) ends with zhenUrl pointing at the compressed file.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FAN:
                    fanUrl = ((File) msg.obj).getAbsolutePath();
                    ivReverse.setImageBitmap(BitmapFactory.decodeFile(fanUrl));
                    break;
                case ZHEN:
                    zhenUrl = ((File) msg.obj).getAbsolutePath();
                    ivFront.setImageBitmap(BitmapFactory.decodeFile(zhenUrl));
                    break;
            }
        }
    };
    private final int FAN = 10;
    private final int ZHEN = 20;

    /**
     * Opens IdCardOcrDetailsActivity with only the zhenUrl path as its "url" extra.
     */
    public void startTo() {
        Intent intent = new Intent(this, IdCardOcrDetailsActivity.class);
        intent.putExtra("url", zhenUrl);
        startActivity(intent);
    }

    // 用明文ak,sk初始化
    private void initAccessTokenWithAkSk() {
        // The keys come from ApiUrl. The success callback only reads the token, and a failure is
        // only printed and logged, so the screen keeps running either way.
        OCR.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                result.getAccessToken();
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                Log.i("error", "onError: " + error);
            }
        }, getApplicationContext(), ApiUrl.OCR_API_KEY, ApiUrl.OCR_SECRET_KEY);
    }

    /**
     * Recognizes the "front" side of the image at imgPath with direction detection on. On success
     * it keeps the whole result in idCardResult and the name and number text in name and cardno,
     * then starts doFan on fanUrl, so the submit dialog stays open across both calls. A null
     * result does nothing further; an error shows its message and closes the dialog.
     */
    private void doZhen(String imgPath) {
        final File file = new File(imgPath);
        // 身份证识别
        IDCardParams param = new IDCardParams();
        param.setImageFile(file);
        // 设置身份证正反面
        param.setIdCardSide("front");
        // 设置方向检测
        param.setDetectDirection(true);
        OCR.getInstance().recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result != null) {
                    Log.i("idcard", "onResult: " + result);
                    idCardResult = result;
                    name = result.getName().toString();
                    cardno = result.getIdNumber().toString();
                    doFan(fanUrl);
                }
            }

            @Override
            public void onError(OCRError error) {
                showToast(error.getMessage());
                DialogUtil.closeDialog();
            }
        });
    }

    /**
     * Front-side result stored by doZhen, so that doFan can add the issue authority and sign date
     * to it; it stays null until doZhen succeeds.
     */
    IDCardResult idCardResult = null;

    /**
     * Recognizes the "back" side at imgPath. On success it closes the dialog, completes
     * idCardResult, and builds the same AddPatientActivity intent as the header's right button,
     * plus name and cardno but without the activity-name extra. A null config or an empty group or
     * menu list shows a toast and keeps the screen open; an error closes the dialog and shows the
     * message.
     */
    private void doFan(String imgPath) {
        final File file = new File(imgPath);
        // 身份证识别
        IDCardParams param = new IDCardParams();
        param.setImageFile(file);
        // 设置身份证正反面
        param.setIdCardSide("back");
        // 设置方向检测
        param.setDetectDirection(true);
        OCR.getInstance().recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result != null) {
                    DialogUtil.closeDialog();
                    // Relies on doZhen having set idCardResult; reaching this without a prior
                    // front result would dereference null.
                    idCardResult.setIssueAuthority(result.getIssueAuthority());
                    idCardResult.setSignDate(result.getSignDate());
                    Log.i("idcard", "onResult: " + result);
                    RAConfig raConfig = App.getmGson().fromJson(resultStr, RAConfig.class);
                    if (raConfig == null || raConfig.getMenuGroups() == null || raConfig.getMenuGroups().isEmpty() || raConfig.getMenuGroups().get(0).getMenuList().size() == 0) {
                        Toast.makeText(IdCardOcrActivity.this, "配置为空，请重新拉取", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(IdCardOcrActivity.this, AddPatientActivity.class);
                        intent.putExtra("DOUDLEID_AddNewFollowUpVisitActivity", raConfig.getMenuGroups().get(0).getMenuList().get(0).getModuleId());
                        intent.putExtra("VISITID_AddNewFollowUpVisitActivity", raConfig.getMenuGroups().get(0).getMenuList().get(0).getVisitId());
                        intent.putExtra("Patient_AddNewFollowUpVisitActivity", "");
                        intent.putExtra("ADDNewPatientFLAG_AddNewFollowUpVisitActivity", true);
                        intent.putExtra("DataId_AddNewFollowUpVisitActivity", "");
                        String activeName = raConfig.getMenuGroups().get(0).getMenuList().get(0).getActiveName();
                        // Photo mode again only for "all" or "allocr", matching the header
                        // handler.
                        if (activeName.equals("all") || activeName.equals("allocr")) {
                            intent.putExtra("SHOWPHOTO_AddNewFollowUpVisitActivity", true);
                        }
                        intent.putExtra("TITLE_AddNewFollowUpVisitActivity", "添加患者");
                        intent.putExtra("IDCARENAME_AddNewFollowUpVisitActivity", name);
                        intent.putExtra("IDCARECODE_AddNewFollowUpVisitActivity", cardno);
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onError(OCRError error) {
                DialogUtil.closeDialog();
                showToast(error.getMessage());
            }
        });
    }

    /**
     * 根据图片的filepath获取到文件后缀名
     *
     * @param filepath
     * @return
     */
    private String getExtensionByPath(String filepath) {
        // Returns the text after the last dot, or null for a null path. Example: "/sd/a.jpg" gives
        // "jpg"; a path with no dot has lastIndexOf -1, so substring(0) returns the whole path.
        String extension = null;
        if (filepath != null) {
            extension = filepath.substring(filepath.lastIndexOf(".") + 1);

        }
        return extension;
    }

    /**
     * 解析服务器返回的数据
     *
     * @param xmmStr
     */
    private void domZhen(String xmmStr) {
        // Reads an XML reply whose root holds status and data/item. With status OK, an empty item
        // name is treated as a back-side reply and only issue_authority and valid_period are read;
        // otherwise the six front-side fields are read. A parse error or absent element stops
        // reading and is logged, and fields already assigned keep their new values.
        SAXReader reader = new SAXReader();
        try {
            // 禁止DOCTYPE，防止解析外部实体
            reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            //读取解析xml格式字符串
            Document document = reader.read(new StringReader(xmmStr));
            Element root = document.getRootElement();
            String stutas = root.element("status").getStringValue();
            if (stutas.equals("OK")) {
                Element data = root.element("data");
                Element item = data.element("item");
                if (TextUtils.isEmpty(item.element("name").getStringValue())) {
                    issue_authority = item.element("issue_authority").getStringValue();
                    valid_period = item.element("valid_period").getStringValue();
                } else {
                    name = item.element("name").getStringValue();
                    cardno = item.element("cardno").getStringValue();
                    sex = item.element("sex").getStringValue();
                    folk = item.element("folk").getStringValue();
                    birthday = item.element("birthday").getStringValue();
                    address = item.element("address").getStringValue();
                }
                Log.i("jsc", "domZhen: " + name + "-cardno:" + cardno);
            }
        } catch (Exception e) {
            Log.i("Marshmallow", "DocumentException: ");
            e.printStackTrace();
        }
    }


    /**
     * Back-side-only form of domZhen: with status OK it reads just issue_authority and
     * valid_period from data/item, and errors are logged the same way.
     */
    private void domFan(String xmkFanResultStr) {
        SAXReader reader = new SAXReader();
        try {
            // 禁止DOCTYPE，防止解析外部实体
            reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            //读取解析xml格式字符串
            Document document = reader.read(new StringReader(xmkFanResultStr));
            Element root = document.getRootElement();
            String stutas = root.element("status").getStringValue();
            if (stutas.equals("OK")) {
                Element data = root.element("data");
                Element item = data.element("item");
                issue_authority = item.element("issue_authority").getStringValue();
                valid_period = item.element("valid_period").getStringValue();
                Log.i("jsc", "issue_authority: " + issue_authority + "-valid_period:" + valid_period);
            }
        } catch (Exception e) {
            Log.i("Marshmallow", "DocumentException: ");
            e.printStackTrace();
        }
    }


    /**
     * Posts bytesFan with the XML header from getSendXML on a background thread. Back on the main
     * thread it parses the reply with domZhen, which picks the back-side fields when the reply has
     * no name. An empty resultStr returns with no toast; otherwise it navigates like doFan,
     * passing whatever name and cardno currently hold.
     */
    class MyAsynTaskFan extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            return HttpUtil.send(HttpUtil.getSendXML(action, "2", "0", extension), bytesFan);
        }

        @Override
        protected void onPostExecute(String response) {
            Log.i("jsc", "反面服务器返回onPostExecute:" + response);
            domZhen(response);
            if (TextUtils.isEmpty(resultStr)) {
                return;
            } else {
                RAConfig raConfig = App.getmGson().fromJson(resultStr, RAConfig.class);
                if (raConfig == null || raConfig.getMenuGroups() == null || raConfig.getMenuGroups().isEmpty() || raConfig.getMenuGroups().get(0).getMenuList().size() == 0) {
                    Toast.makeText(IdCardOcrActivity.this, "配置为空，请重新拉取", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(IdCardOcrActivity.this, AddPatientActivity.class);
                    intent.putExtra("DOUDLEID_AddNewFollowUpVisitActivity", raConfig.getMenuGroups().get(0).getMenuList().get(0).getModuleId());
                    intent.putExtra("VISITID_AddNewFollowUpVisitActivity", raConfig.getMenuGroups().get(0).getMenuList().get(0).getVisitId());
                    intent.putExtra("Patient_AddNewFollowUpVisitActivity", "");
                    intent.putExtra("ADDNewPatientFLAG_AddNewFollowUpVisitActivity", true);
                    intent.putExtra("DataId_AddNewFollowUpVisitActivity", "");
                    if (raConfig.getMenuGroups().get(0).getMenuList().get(0).getActiveName().equals("all") ||
                            raConfig.getMenuGroups().get(0).getMenuList().get(0).getActiveName().equals("allocr")) {
                        intent.putExtra("SHOWPHOTO_AddNewFollowUpVisitActivity", true);
                    }
                    intent.putExtra("TITLE_AddNewFollowUpVisitActivity", "添加患者");
                    intent.putExtra("IDCARENAME_AddNewFollowUpVisitActivity", name);
                    intent.putExtra("IDCARECODE_AddNewFollowUpVisitActivity", cardno);
                    startActivity(intent);
                    finish();
                }
            }
        }

        @Override
        protected void onPreExecute() {
        }
    }

    /**
     * Posts bytesZhen the same way, parses the reply with domZhen, then starts doFan on fanUrl;
     * doFan closes the dialog when it finishes.
     */
    class MyAsynTaskZhen extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            return HttpUtil.send(HttpUtil.getSendXML(action, "2", "0", extension), bytesZhen);
        }

        @Override
        protected void onPostExecute(String response) {
            Log.i("jsc", "正面服务器返回：onPostExecute: " + response);
            domZhen(response);
            doFan(fanUrl);
        }

        @Override
        protected void onPreExecute() {

        }
    }

    /**
     * Card fields filled by doZhen (name and cardno) or by the XML parsers. Only name and cardno
     * are passed on to AddPatientActivity.
     */
    private String name;
    private String cardno;
    private String sex;
    private String folk;
    private String birthday;
    private String address;
    private String issue_authority;
    private String valid_period;

}
