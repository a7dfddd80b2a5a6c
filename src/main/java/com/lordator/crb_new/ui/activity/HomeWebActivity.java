/*
 * Shows a web page in a WebView under a title bar and switches among three panels: a loading
 * animation, an error view and the page itself. The URL and title come from the launching intent.
 * The WebViewClient callbacks set a shared error flag, and the chrome client's progress callback
 * reads that flag to choose between the error view and the page. Refreshing from the error view
 * clears the flag and reloads, and the back key walks the WebView history before leaving.
 */
package com.lordator.crb_new.ui.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lordator.crb_new.R;
import com.lordator.crb_new.base.BaseActivity;
import com.lordator.crb_new.ui.widget.ErrorView;
import com.lordator.crb_new.ui.widget.HeadView;

public class HomeWebActivity extends BaseActivity {

    private static final String TAG = HomeWebActivity.class.getSimpleName();
    private ErrorView view_error;
    private LinearLayout ll_loading;
    private LinearLayout ll_home_page_wv;
    private WebView home_page_webview;
    private HeadView headview;
    /**
     * getStringExtra returns null when the extra is absent, so this can become null; the refresh
     * handler checks for that case.
     */
    private String URL = "";
    private String titile = "";
    private AnimationDrawable ad;
    private ImageView loading_process_dialog_progressBar;
    /**
     * Sticky error flag. Once an error of the page itself sets it, only a refresh clears it, so the
     * error view wins over later progress.
     */
    private boolean onerror=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_web);
        Intent intent=getIntent();
        URL=intent.getStringExtra("URL");
        titile=intent.getStringExtra("TITLE");
        Log.i(TAG, "URL:"+URL);
        // The order matters: initData and initEvent use the views that initView looks up, so
        // initView must run first.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        headview =  findViewById(R.id.headview);
        view_error =  findViewById(R.id.view_error);
        ll_loading = findViewById(R.id.ll_loading);
        ll_home_page_wv = findViewById(R.id.ll_home_page_wv);
        home_page_webview = findViewById(R.id.home_page_webview);
        loading_process_dialog_progressBar = findViewById(R.id.loading_process_dialog_progressBar);
        // The progress image's background must be an AnimationDrawable, or this cast throws a
        // ClassCastException.
        ad = (AnimationDrawable)loading_process_dialog_progressBar.getBackground();
        ad.start();
        // The loading panel stays up until a progress callback shows the page or an error replaces
        // it.
        showLoading();
        //设置WebView属性，能够执行Javascript脚本
        home_page_webview.getSettings().setJavaScriptEnabled(true);

        home_page_webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // This only sets the flag; the error view appears on the next progress callback.
                // A failed subresource (an image, a script) leaves the page shown.
                Log.i("jsc", "onReceivedHttpError: ");
                if (request.isForMainFrame()) {
                    onerror=true;
                }
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.i("jsc", "onReceivedHttpError2: ");
                // This overload has no request to check, so every error it reports sets the flag,
                // whatever resource failed.
                onerror=true;
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Log.i("jsc", "onReceivedError: ");
                if (request.isForMainFrame()) {
                    onerror=true;
                    // This switches to the error view at once rather than waiting for the next
                    // progress callback.
                    showError();
                }
                super.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps link navigation inside this WebView instead of handing it
                // to another app.
                return false;
            }
        });

        home_page_webview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.i("jsc", "onProgressChanged: "+newProgress);
                // For example, with the flag set, even progress 100 keeps the error view. With no
                // error, progress 50 leaves the loading panel, and progress 90 or more shows the
                // page.
                if(onerror){
                    showError();
                }else{
                    if(newProgress>=90){
                        showWebView();
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While history remains, back steps one page back and returning true consumes the key. On
        // the first page the default handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && home_page_webview.canGoBack()) {
            home_page_webview.goBack();//返回上个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initData() {
        headview.getmTile().setText(titile);
        home_page_webview.loadUrl(URL);
    }

    private void initEvent() {
        view_error.setOnRefreshLinstener(new ErrorView.onRefreshLinstener() {
            @Override
            public void onRefresh(View view) {
                // With a null URL the refresh does nothing. No loading panel is shown here either;
                // the error view stays until the next progress callback replaces it with the page.
                if(URL!=null){
                    onerror=false;
                    home_page_webview.loadUrl(URL);
                    }
            }
        });
        headview.setOnHeadViewClickListener(new HeadView.OnHeadViewClickListener() {
            @Override
            public void onLeft(ImageView ivleft) {
                // The left header button closes the screen directly and ignores any WebView
                // history.
                finish();
            }

            @Override
            public void onRight(ImageView ivright) {

            }
        });
    }

    /**
     * Each of these three helpers makes exactly one panel visible and hides the other two.
     */
    private void showLoading() {
        view_error.setVisibility(View.GONE);
        ll_loading.setVisibility(View.VISIBLE);
        ll_home_page_wv.setVisibility(View.GONE);
    }

    private void showError() {
        view_error.setVisibility(View.VISIBLE);
        ll_loading.setVisibility(View.GONE);
        ll_home_page_wv.setVisibility(View.GONE);
    }

    private void showWebView() {
        view_error.setVisibility(View.GONE);
        ll_loading.setVisibility(View.GONE);
        ll_home_page_wv.setVisibility(View.VISIBLE);
    }
}
