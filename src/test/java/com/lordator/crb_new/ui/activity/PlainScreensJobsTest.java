/*
 * Opens screens that need no data of their own and checks the little each one does. The
 * notification screen closes from its back icon. CureProgramActivity and TestActivity2 only need
 * to set up without an exception. The help web page keeps showing after failed subresources.
 * NewAddPatientActivity takes a sex picked from its dialog.
 */
package com.lordator.crb_new.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordator.crb_new.R;
import com.lordator.crb_new.common.ApiUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Screens with nothing of their own to load open as they are. */
@RunWith(RobolectricTestRunner.class)
public class PlainScreensJobsTest {
    @Test
    public void screensWithNothingToLoadOpenAsTheyAre() {
        NotificationActivity notification = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        notification.findViewById(R.id.iv_left).performClick();
        assertTrue(notification.isFinishing());
        // These two screens are only built; the test fails if their setup throws.
        Robolectric.buildActivity(CureProgramActivity.class).setup();
        Robolectric.buildActivity(TestActivity2.class).setup();

        HomeWebActivity web = Robolectric.buildActivity(HomeWebActivity.class,
                new Intent().putExtra("URL", ApiUrl.HELPE_URL).putExtra("TITLE", "使用帮助")).setup().get();
        assertEquals("使用帮助", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        WebView page = web.findViewById(R.id.home_page_webview);
        assertEquals(ApiUrl.HELPE_URL, shadowOf(page).getLastLoadedUrl());
        // Both errors are reported for a subresource request, then loading reaches 100, and the
        // page container must stay visible.
        shadowOf(page).getWebViewClient().onReceivedHttpError(page, WebViewJobsTest.subresource(), null);
        shadowOf(page).getWebViewClient().onReceivedError(page, WebViewJobsTest.subresource(), null);
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertEquals("a failed image leaves the page shown", View.VISIBLE, web.findViewById(R.id.ll_home_page_wv).getVisibility());

        NewAddPatientActivity patient = Robolectric.buildActivity(NewAddPatientActivity.class).setup().get();
        patient.findViewById(R.id.ll_sex).performClick();
        // Idling the main looper lets the sex dialog show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView sexes = ShadowDialog.getLatestDialog().findViewById(com.chen.parsecolumnlibrary.R.id.mDialogListView);
        // Builds row 1 from the dialog's adapter and taps its check view, which sets tv_sex to 女.
        View female = sexes.getAdapter().getView(1, null, sexes);
        female.findViewById(com.chen.parsecolumnlibrary.R.id.ll_check).performClick();
        assertEquals("女", ((TextView) patient.findViewById(R.id.tv_sex)).getText().toString());
    }
}
