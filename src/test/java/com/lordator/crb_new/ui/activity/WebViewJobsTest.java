/*
 * Tests WebViewActivity, which loads the URL and title from its intent, hides its loading view
 * once progress reaches 100, and reacts to JSON sent through its JavaScript bridge. In the first
 * test, a bridge message with Result 1 shows ErrMsg as a toast and finishes the page. In the
 * second, Result 0 only shows the toast. The second test also covers an intent without a URL,
 * which loads a fallback address with a notice, and a page load error, which leaves the empty view
 * shown and the web view gone.
 */
package com.lordator.crb_new.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.lordator.crb_new.R;
import com.lordator.crb_new.common.ApiUrl;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A web page loads and answers its JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebViewJobsTest {

    @Test
    public void webPageLoadsItsUrlAndClosesWhenItsBridgeReportsResultOne() {
        // As the patient page opens it (FollowDetailsActivity's patient info).
        String url = ApiUrl.PATIENT_USER_INFO_URL + "?patientid=pt-01&ActivityName=edit&isedit=0";
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", url).putExtra("name", "张伟")).setup().get();
        WebView web = page.findViewById(R.id.mWebView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("张伟", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // A failed subresource request is not treated as a page failure: the loading view still
        // goes away and the web view stays visible.
        shadowOf(web).getWebViewClient().onReceivedError(web, subresource(), null);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, page.findViewById(R.id.mLoadView).getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());

        // The object registered under the name "test" is a WebViewActivity, so the page's bridge
        // call lands on its actionFromJsWithParam.
        WebViewActivity bridge = (WebViewActivity) shadowOf(web).getJavascriptInterface("test");
        bridge.actionFromJsWithParam("{\"Result\":1,\"ErrMsg\":\"保存成功\"}");
        // Idling the main looper lets the work triggered by the bridge call run before the checks.
        ShadowLooper.idleMainLooper();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    /** No URL falls back with a notice; a refusal from the page keeps it open; a load error keeps the empty view. */
    @Test
    public void webPageFallsBackStaysOnRefusalAndShowsLoadErrors() {
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, new Intent()).setup().get();
        WebView web = page.findViewById(R.id.mWebView);
        // With no url extra, a fallback address is loaded and a toast reports it.
        assertEquals("http://www.lanqiao.example", shadowOf(web).getLastLoadedUrl());
        assertEquals("地址有问题，自动链接到蓝桥官网", ShadowToast.getTextOfLatestToast());

        page.actionFromJsWithParam("{\"Result\":0,\"ErrMsg\":\"姓名不能为空\"}");
        ShadowLooper.idleMainLooper();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        // Result 0 shows the message but leaves the page open.
        assertFalse(page.isFinishing());

        // The older error callback for the main address, with code -2, counts as a page failure,
        // unlike the subresource case in the first test.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", "http://www.lanqiao.example");
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, page.findViewById(R.id.view_empty).getVisibility());
        assertEquals(View.GONE, web.getVisibility());
    }

    /** A request for one of the page's parts (an image, say), as the WebView reports its failure. */
    static WebResourceRequest subresource() {
        // The proxy answers only isForMainFrame, with false, and returns null for every other
        // method. Code receiving it must therefore call nothing else that returns a primitive.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("isForMainFrame") ? false : null);
    }
}
