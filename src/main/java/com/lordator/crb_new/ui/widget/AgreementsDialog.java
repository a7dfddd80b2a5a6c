/*
 * Shows an agreement web page inside an AlertDialog and records whether the user accepts it. The
 * URL comes from setUrl. The layout, WebView settings and both button listeners are built in
 * onCreate, so setUrl and setIConsentLister have to be called before the dialog is first shown.
 * Each button stores the answer under AGREEMENT_STATE through PreferenceUtils and then notifies
 * the IConsentLister.
 */
package com.lordator.crb_new.ui.widget;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.lordator.crb_new.App;
import com.lordator.crb_new.R;

public class AgreementsDialog extends AlertDialog {

    private WebView web_agree;
    private TextView tv_consent, tv_no_consent;
    private String url = "";
    private Context context;
    /**
     * Preference key for the consent answer: true after the consent button, false after the refuse
     * button. Other code can read it with PreferenceUtils.getBoolean.
     */
    public static final String AGREEMENT_STATE = "AGREEMENT_STATE";

    public AgreementsDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_agreement_web);
        initView();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private void initView() {
        web_agree = findViewById(R.id.web_agree);
        tv_consent = findViewById(R.id.tv_consent);
        tv_no_consent = findViewById(R.id.tv_no_consent);
        initWebView();

    }

    private void initWebView() {
        WebSettings set = web_agree.getSettings();
        //是否启用JavaScript
        set.setJavaScriptEnabled(true);
        set.setDisplayZoomControls(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //允许加载混合内容
            set.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        //允许加载网络图片
        set.setBlockNetworkImage(false);
        //是否允许脚本自动打开多窗口
        set.setJavaScriptCanOpenWindowsAutomatically(true);
        //本地DOM存储 打开
        set.setDomStorageEnabled(true);
        //不使用缓存
        set.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The URL is read once, when the dialog is created, so calling setUrl later does not
        // reload the page.
        web_agree.loadUrl(url);

        // Refusing stores false and tells the listener but leaves the dialog open, so closing it
        // is up to the listener.
        tv_no_consent.setOnClickListener(v -> {
            PreferenceUtils.setBoolean(AGREEMENT_STATE, false, context);
            iConsentLister.refuse();
        });
        // Consenting stores true, notifies the listener, calls App.context.initBugly() and only
        // then dismisses the dialog.
        tv_consent.setOnClickListener(v -> {
            PreferenceUtils.setBoolean(AGREEMENT_STATE, true, context);
            iConsentLister.onConsentClickLister();
            App.context.initBugly();
            dismiss();
        });
    }

    private IConsentLister iConsentLister;

    public void setIConsentLister(IConsentLister iConsentLister) {
        this.iConsentLister = iConsentLister;
    }

    public interface IConsentLister {
        void onConsentClickLister();

        void refuse();
    }
}
