/*
 * Runs text recognition on an image file named by the PHOTOURL extra and returns the recognised
 * text to the caller through setResult. onCreate reads the path and POTIONTYPE, then starts a
 * repeating timer that animates a waiting message. onResume arms a 30-second timeout and starts
 * recognition for type 1 or 2; type 2 first reads the file and may compress it with Luban, and
 * both types finish through RecognizeService with XCG_RESULT_OK. A second route, ocrExecute with
 * MyAsynTask and startScan, posts XML plus the image bytes through HttpUtil, shares the static
 * bytes and extension fields, and finishes with RESULT_OK.
 */
package com.lordator.crb_new.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.lordator.crb_new.R;
import com.lordator.crb_new.ocr.HttpUtil;
import com.lordator.crb_new.ocr.baidu.RecognizeService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Timer;
import java.util.TimerTask;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class OcrActivity extends Activity {

    public final static String action = "doc.scan";

    public static String PHOTOURL = "PHOTOURL";
    public static final String POTIONTYPE = "POTIONTYPE";//类型
    /**
     * Result code used by the RecognizeService route; the caller must compare against this value
     * rather than RESULT_OK.
     */
    public static int XCG_RESULT_OK = 65569;
    /**
     * Static so that the static startScan can read the image data and suffix set by ocrExecute;
     * both keep their values across instances until overwritten.
     */
    private static byte[] bytes = null;
    private static String extension;

    /********************************** OCR **********************************************/

    private String uriPath;
    private Handler handler;
    private TextView tvContent;
    private int ocrType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ocr);

        Intent intent = getIntent();
        uriPath = intent.getStringExtra(PHOTOURL);
        ocrType = intent.getIntExtra(POTIONTYPE, 0);
        initView();
        // The task ticks every 500 ms after an initial 500 ms. Timer runs on its own thread, so
        // the task reaches the view through runOnUiThread, and initView must run before this line.
        timer.schedule(task, 500, 500);
        Log.i("OCR", "onCreate: URL:" + uriPath);

    }

    private Timer timer = new Timer();
    /**
     * Countdown for the animation: it drops by one per tick, and the timer cancels itself once the
     * value goes below zero, about 1001 ticks later.
     */
    private int recLen = 1000;
    TimerTask task = new TimerTask() {
        public void run() {
            runOnUiThread(new Runnable() {      // UI thread
                @Override
                public void run() {
                    // The dot count is 3 minus recLen mod 3. For 1000 the remainder is 1, giving
                    // two dots; 999 gives three and 998 gives one, and the pattern then repeats.
                    int i = recLen % 3;
                    StringBuilder sb = new StringBuilder("正在识别中");
                    for (; i < 3; i++) {
                        sb.append(".");
                    }
                    tvContent.setText(sb.toString() + "");
                    if (recLen < 0) {
                        timer.cancel();
                    }
                    recLen--;
                }
            });
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, so returning to the screen posts another timeout and starts
        // recognition again.
        if (TextUtils.isEmpty(uriPath)) {

        } else {
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // isDestroyed needs API 17. On older devices the timeout fires but does
                    // nothing, and the screen stays open.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (!isDestroyed()) {
                            Toast.makeText(OcrActivity.this, "网络请求超时！请稍后再试", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }
                }
            }, 30 * 1000);

            Log.i("ocr", "onCreate: " + uriPath + "-ocrType:" + ocrType);
            // An ocrType other than 1 or 2 starts no work, so only the timeout will end the screen.
            if (ocrType == 1) {
                xcgOcrExecute();
            } else if (ocrType == 2) {
                onCleanPicture();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the animation ticks. The posted timeout is not removed, so its runnable relies on
        // the isDestroyed check.
        timer.cancel();
    }

    /**
     * 调用文字识别接口进行识别
     */
    private void xcgOcrExecute() {

        // uriPath is read when this is called, so onCleanPicture points uriPath at the compressed
        // file before calling here.
        RecognizeService.recGeneralBasic(uriPath, new RecognizeService.ServiceListener() {
            @Override
            public void onResult(String result) {
                Intent intent = new Intent();
                // ocrType 1 returns the raw response. ocrType 2 returns only the concatenated
                // recognised words.
                if (ocrType == 1) {
                    intent.putExtra("RESULT", result);
                } else if (ocrType == 2) {
                    intent.putExtra("RESULT", pareseJsonXCG(result));
                }

                setResult(XCG_RESULT_OK, intent);
                finish();
            }
        }, this);
    }

    private void onCleanPicture() {
        try {
            InputStream inputStream = new FileInputStream(new File(uriPath));
            // The whole file is read into the static bytes to measure its size. Files up to
            // 2048000 bytes go straight to recognition; larger ones are compressed first.
            bytes = HttpUtil.Inputstream2byte(inputStream);
            Log.i("OCR", "ocrExecute: " + bytes.length);
            if (bytes.length <= 2048000) {
                if (bytes.length <= 5120000) {
                    //上传
                    xcgOcrExecute();
                } else {
                    Toast.makeText(this, "图片太大！", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Luban writes a compressed copy and reports it through onSuccess. A compression
                // error is only logged, so the waiting text runs until the 30-second timeout
                // closes the screen.
                Luban.get(this)
                        .load(new File(uriPath))
                        .putGear(3)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file, int id) {
                                try {
                                    uriPath = file.getAbsolutePath();
                                    xcgOcrExecute();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.i("PutObject", "onError: 失败" + e.getMessage());
                            }
                        }).launch();
            }
            // The compression works on its own File, so this stream can be closed right after
            // compression is launched.
            inputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void ocrExecute() {
        // Sets the static extension before startScan runs, so the request XML carries the file's
        // suffix.
        extension = getExtensionByPath(uriPath);
        Uri.parse(uriPath);
        try {
            InputStream inputStream = new FileInputStream(new File(uriPath));
            bytes = HttpUtil.Inputstream2byte(inputStream);
            Log.i("OCR", "ocrExecute: " + bytes.length);
            if (bytes.length <= 2048000) {
                if (bytes.length <= 5120000) {
                    //上传
                    new MyAsynTask().execute();
                } else {
                    Toast.makeText(this, "图片太大！", Toast.LENGTH_SHORT).show();
                }
            } else {
                Luban.get(this)
                        .load(new File(uriPath))
                        .putGear(3)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file, int id) {
                                try {
                                    // Replaces bytes with the compressed file's content before the
                                    // task starts, so startScan sends the smaller image.
                                    bytes = HttpUtil.Inputstream2byte(new FileInputStream(file));
                                    new MyAsynTask().execute();
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.i("PutObject", "onError: 失败" + e.getMessage());
                            }
                        }).launch();


            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        tvContent = (TextView) findViewById(R.id.tv_content);

    }

    /**
     * 参数是字符串：获得dom解析的结果
     */
    private String domZhen(String domResult) {
        Log.i("OCR", "domZhen: " + domResult);
        String resultStr = "";
        SAXReader reader = new SAXReader();
        // 不加载外部实体
        reader.setEntityResolver(new EntityResolver() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) {
                return new InputSource(new StringReader(""));
            }
        });
        Document doc;
        try {
            //获得解析的数据
            doc = reader.read(new StringReader(domResult));
            Element root = doc.getRootElement();
            Element status = root.element("status");
            final String stas = status.getStringValue();
            Element data = root.element("data");
            resultStr = data.getStringValue();
            Log.i("jsc", "" + resultStr);
        } catch (Exception e) {
            Log.i("Marshmallow", "DocumentException: ");
            e.printStackTrace();
            return domResult;
        }
        return resultStr;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 根据请求类型(action)与文件后缀名(extension)生成请求xml，连同图片数据一起发送，返回服务器响应。
     */
    public static String startScan() {
        // Must run after ocrExecute has filled bytes and extension. It is called from
        // doInBackground, off the main thread.
        String data = HttpUtil.getSendXML(action, "2", "0", extension);

        Log.i("jsc", "获得发送请求的xml:" + data + "-bytes:" + bytes.length);
        return HttpUtil.send(data, bytes);
    }

    /**
     * 辅助函数，根据文件路径获取文件的后缀名。
     */
    private String getExtensionByPath(String uriPath) {
        if (uriPath != null) {
            // Returns the text after the last dot, so "/x/a.jpg" gives "jpg". With no dot,
            // lastIndexOf returns -1, and the whole path is returned.
            return uriPath.substring(uriPath.lastIndexOf(".") + 1);
        } else {
            return null;
        }
    }

    /**
     * OCR第二步:异步请求执行网络请求
     */
    class MyAsynTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Void... params) {
            return startScan();
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs on the main thread, where setResult and finish may be called;
            // domZhen supplies either the data text or the raw reply.
            super.onPostExecute(result);
            Intent intent = new Intent();
            intent.putExtra("RESULT", domZhen(result));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Joins the words text of every words_result entry with no separator:
     * [{words:"ab"},{words:"c"}] gives "abc". If words_result is absent, optJSONArray yields null,
     * the loop throws, and the catch returns the text gathered so far, here an empty string.
     */
    private String pareseJsonXCG(String result) {
        String jsonStr = "";
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray words_result = jsonObject.optJSONArray("words_result");
            for (int i = 0; i < words_result.length(); i++) {
                JSONObject jsonResult = (JSONObject) words_result.opt(i);
                jsonStr += jsonResult.optString("words");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonStr;
    }
}
