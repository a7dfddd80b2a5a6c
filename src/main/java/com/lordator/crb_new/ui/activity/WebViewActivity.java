/*
 * Shows a web page whose address, title and patient, data and visit ids come from the launching
 * intent, with a loading view, an error view and a header. onCreate binds the views and then runs
 * initData, which reads the extras, loads the page, and sets up the script bridge and the progress
 * and error callbacks. When progress reaches 99 a message goes to the handler, which reveals the
 * page unless an error has already shown the empty view. The header's right button either opens
 * the follow-up visit screen or asks the page to save, and the page answers through the bridge
 * methods, which close the progress dialog.
 */
package com.lordator.crb_new.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lordator.crb_new.R;
import com.lordator.crb_new.base.BaseActivity;
import com.lordator.crb_new.common.DialogUtil;
import com.lordator.crb_new.ui.widget.EmptyDataView;
import com.lordator.crb_new.ui.widget.HeadView;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends BaseActivity {
    LinearLayout mLoadView;//页面加载中
    WebView mWebView;//显示网页中控件
    LinearLayout activityWebView;
    HeadView mHeadView;//头部
    EmptyDataView viewEmpty;
    /**
     * Message code sent from the progress callback to the handler once the page is nearly loaded.
     */
    private final int ONSUCESS = 2001;
    public static final String PATIENTID = "PATIENTID";
    public static final String DataId = "DATAID";
    public static final String VISTTID = "VISTTID";
    public static String VISTTIDNAME= "VISITIDNAME";
    private String url;//网址(Url)
    private String name;//网址的名字
    public String patientid = "";//患儿id(patientid)
    public String dataId = "";//数据id(dataId)
    public String visttid = "";//患者就诊ID
    public String visttidName = "";
    /**
     * Kept as the raw intent string; only the exact text "true" counts as showing the right
     * button.
     */
    private String isRight;//是否显示右侧按钮
    private String mongold;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Views must be bound before initData, which uses them at once; without this the first
        // view access would fail on a null field.
        ButterKnife.bind(this);
        initData();
        initEvent();
    }

    private void initData() {
        //获取上个页面传过来的参数
        url = getIntent().getStringExtra("url");
        mongold =  getIntent().getStringExtra("mongold");
        patientid = getIntent().getStringExtra(PATIENTID);
        dataId = getIntent().getStringExtra(DataId);
        visttidName = getIntent().getStringExtra(VISTTIDNAME);
        visttid = getIntent().getStringExtra(VISTTID);
        // A null or empty address is replaced with a fixed site, and a toast tells the user.
        if(TextUtils.isEmpty(url)){
            Toast.makeText(this,"地址有问题，自动链接到蓝桥官网", Toast.LENGTH_SHORT).show();
            url="http://www.lanqiao.example";
        }
        Log.i("webviewurl",url);
        name = getIntent().getStringExtra("name");
        mWebView.loadUrl(url);
        mHeadView.setTitle(name);
        isRight = getIntent().getStringExtra("isRight");
        // A null or any other value hides the right button; both branches clear its text.
        if(isRight!=null&&isRight.equals("true")){
            mHeadView.setmTvRightText("");
            mHeadView.getmRigth().setVisibility(View.VISIBLE);
        }else{
            mHeadView.getmRigth().setVisibility(View.GONE);
            mHeadView.setmTvRightText("");
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The page's scripts can call this activity's methods marked @JavascriptInterface through
        // the object named "test".
        mWebView.addJavascriptInterface(this,"test");
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The check fires on every progress update at or above 99, so the message can be
                // sent more than once. Repeats are harmless, since the handler only sets the same
                // visibilities again.
                if (newProgress >= 99) {
                    handler.sendEmptyMessage(ONSUCESS);
                }
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.i("jsc","onReceivedError: ");
                // A failed subresource (an image, a script) leaves the page shown.
                if (request.isForMainFrame()) {
                    viewEmpty.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.GONE);
                    mLoadView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.i("jsc","onReceivedError2: ");
                viewEmpty.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
                mLoadView.setVisibility(View.GONE);
            }
        });

    }

    @JavascriptInterface
    public void actionFromJsWithParam(final String json){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    DialogUtil.closeDialog();
                    JSONObject object = new JSONObject(json);
                    if(object.optInt("Result")==1){
                        Toast.makeText(WebViewActivity.this, ""+object.optString("ErrMsg"), Toast.LENGTH_SHORT).show();
                        finish();
                    }else{
                        Toast.makeText(WebViewActivity.this, ""+object.optString("ErrMsg"), Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @JavascriptInterface
    public void actionEmpty(){
        DialogUtil.closeDialog();
    }


    private void initEvent() {
        mHeadView.setOnHeadViewClickListener(new HeadView.Action1() {//头部左侧按钮
            @Override
            public void onClick(ImageView ivleft) {
                finish();
            }
        }, new HeadView.Action1() {
            @Override
            public void onClick(ImageView ivright) {
                // Without the follow-up button, the dialog is shown and the page's saveaction() is
                // run. The dialog stays up until the page calls one of the two bridge methods.
                if(isRight.equals("true")){
                    // The patient, data, mongold and visit ids from this screen's intent are
                    // passed on to the follow-up visit screen.
                    Intent intent = new Intent(WebViewActivity.this, AddNewFollowUpVisit91Activity.class);
                    intent.putExtra(PATIENTID,patientid);
                    intent.putExtra(DataId,dataId);
                    intent.putExtra("mongold",mongold);
                    intent.putExtra("VisitId",visttid);
                    startActivity(intent);
                }else{
                    DialogUtil.showRoundProcessDialog(WebViewActivity.this);
                    mWebView.loadUrl("javascript:saveaction()");
                }

            }
        });
    }

    /**
     * Created along with the activity, so it handles messages on the main thread, where the views
     * can be changed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A page that failed to load keeps the empty view, however far the progress goes.
            if (msg.what == ONSUCESS && viewEmpty.getVisibility() != View.VISIBLE) {
                mLoadView.setVisibility(View.GONE);
                viewEmpty.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
            }
        }
    };
}
