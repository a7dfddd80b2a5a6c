/*
 * Robolectric tests that drive the messages tab, the user page and the password and name screens
 * of HomeActivity from a logged-in start, using the Backend helper both to set state and to wait
 * for asynchronous work. Most tests log in with homeOn, or with Backend.loggedIn followed by open,
 * then click views and run the main looper. Backend.idleUntil waits on a condition such as a row
 * count, a toast text or a log entry. The @After hook makes Backend.settle run after every test.
 */
package com.lordator.crb_new.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lordator.crb_new.App;
import com.lordator.crb_new.Backend;
import com.lordator.crb_new.R;
import com.lordator.crb_new.common.ApiUrl;
import com.lordator.crb_new.common.BGSharedPreference;
import com.lordator.crb_new.entity.Doctor;
import com.lordator.crb_new.ui.activity.AboutActivity;
import com.lordator.crb_new.ui.activity.HomeActivity;
import com.lordator.crb_new.ui.activity.MessageDetailsActivity;
import com.lordator.crb_new.ui.activity.UpdateUserNameActivity;
import com.lordator.crb_new.ui.activity.UpdateUserPwdActivity;
import com.lordator.crb_new.ui.activity.UserDetilsActivity;
import com.lordator.crb_new.ui.activity.WebViewActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The messages tab and the user page, from a logged-in start. */
@RunWith(RobolectricTestRunner.class)
public class MessageAndUserJobsTest {

    /**
     * JUnit runs this even when a test fails, so a later test does not start in the middle of work
     * left over from this one.
     */
    @After
    public void settle() {
        Backend.settle();
    }

    /**
     * Logging in is kept apart from open so tests can prepare files before the activity exists, or
     * open a second HomeActivity without logging in again.
     */
    private static HomeActivity homeOn(int tab) {
        Backend.loggedIn();
        return open(tab);
    }

    private static HomeActivity open(int tab) {
        // setup() runs create, start and resume, and visible() attaches the window so that clicks
        // and RecyclerView layout work.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        // This drops the intents started during setup, so getNextStartedActivity later returns
        // only what a click started.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(tab).performClick();
        // Runs the work the tab click posted to the main looper, so the tab's content is in place
        // when the method returns.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Clicks and runs the main looper, which also lets the binders' debounced clicks through again. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent clickAndGetNext(HomeActivity home, int id) {
        click(home, id);
        // This is null if the click started nothing. Each call consumes one intent, so callers
        // must read them in the order of their clicks.
        return shadowOf(home).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Scrolls to the last row and pulls the list up, as a user asks for the next page. */
    private static void loadMore(HomeActivity home, RecyclerView list) {
        // The count minus one is the last adapter position. For example, with 10 rows it scrolls
        // to position 9.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // This test file pulls up with a negative distance to ask for the next page, and with a
        // positive one (300) to refresh.
        Backend.pull(home.findViewById(R.id.springview), -300);
    }

    private static int unreadMark(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers
        // scroll to the row and idle first.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.v_message_unread).getVisibility();
    }

    @Test
    public void messagesPageThenOneOpenedIsShownReadOnReturn() {
        HomeActivity home = homeOn(R.id.rb_analyzedata);
        RecyclerView list = home.findViewById(R.id.mRecyclerView);
        // The first page has 10 rows and the next adds one, making 11. A third request returns
        // nothing and shows the "没有更多数据" toast.
        Backend.idleUntil(() -> list.getAdapter().getItemCount() == 10);
        loadMore(home, list);
        Backend.idleUntil(() -> list.getAdapter().getItemCount() == 11);
        loadMore(home, list);
        Backend.idleUntil(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));

        // Scroll back so that row 0 has a view holder for unreadMark and for the click.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, unreadMark(list, 0));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The details screen is started for a result, and that result is fed back to home at the
        // receiveResult step below.
        ShadowActivity.IntentForResult open = shadowOf(home).getNextStartedActivityForResult();
        MessageDetailsActivity details = Robolectric.buildActivity(MessageDetailsActivity.class, open.intent).setup().get();
        assertEquals("本周有患者需要随访，请在随访提醒中查看。", text(details, R.id.tv_content));
        // The step waits until something has been logged under the "MessageMode" tag after the
        // details screen opened.
        Backend.idleUntil(() -> !ShadowLog.getLogsForTag("MessageMode").isEmpty());

        details.onBackPressed();
        // Robolectric does not pass a result back on its own, so the details screen's result code
        // is handed to home by hand.
        shadowOf(home).receiveResult(open.intent, shadowOf(details).getResultCode(), null);
        // The count falling back to 10 shows the list was reloaded from the first page, and row 0
        // now has its unread mark gone.
        Backend.idleUntil(() -> list.getAdapter().getItemCount() == 10
                && list.findViewHolderForAdapterPosition(0) != null && unreadMark(list, 0) == View.GONE);

        Backend.pull(home.findViewById(R.id.springview), 300);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // After a refresh, row 0 still opens the same message, so the intents carry the same title
        // extra.
        assertEquals(open.intent.getStringExtra("TITLE_MessageDetailsActivity"),
                shadowOf(home).getNextStartedActivityForResult().intent.getStringExtra("TITLE_MessageDetailsActivity"));
    }

    @Test
    public void aListTheBackendRefusesShowsItsErrorAndTheNoDataView() {
        HomeActivity home = homeOn(R.id.rb_analyzedata);
        RecyclerView list = home.findViewById(R.id.mRecyclerView);
        Backend.idleUntil(() -> list.getAdapter().getItemCount() == 10);
        // Settle first so the first page's work is finished before the doctor is swapped.
        Backend.settle();
        // The unknown UserId "d-gone" makes the backend answer "用户不存在" for the following requests.
        App.setDoctor(App.getmGson().fromJson("{\"UserId\":\"d-gone\"}", Doctor.class));
        loadMore(home, list);
        Backend.idleUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // When loading more fails, the rows already shown are kept and the no-data view stays
        // hidden.
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_no_data).getVisibility());

        // Clearing the toast makes the next idleUntil wait for a new "用户不存在", not match the old
        // one.
        ShadowToast.reset();
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        Backend.pull(home.findViewById(R.id.springview), 300);
        Backend.idleUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Unlike a failed load-more, a failed refresh switches to the no-data view.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_no_data).getVisibility());
    }

    @Test
    public void userPageShowsTheDoctorAndOpensEachRow() {
        HomeActivity home = homeOn(R.id.rb_seeting);
        assertEquals("王医生", text(home, R.id.tv_username));
        assertEquals("13800000001", text(home, R.id.tv_mobile));
        assertEquals("1.18", text(home, R.id.tv_versioncode));

        // The clicks and their intents are checked in the same order, because each clickAndGetNext
        // consumes the next started intent.
        assertEquals(UserDetilsActivity.class.getName(), clickAndGetNext(home, R.id.user_image).getComponent().getClassName());
        assertEquals(UpdateUserPwdActivity.class.getName(), clickAndGetNext(home, R.id.ll_update_pwd).getComponent().getClassName());
        WebViewActivity help = Robolectric.buildActivity(WebViewActivity.class, clickAndGetNext(home, R.id.ll_help)).setup().get();
        assertEquals(ApiUrl.HELPE_URL, shadowOf((WebView) help.findViewById(R.id.mWebView)).getLastLoadedUrl());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, clickAndGetNext(home, R.id.ll_about)).setup().get();
        assertEquals("版本号:1.18", text(about, R.id.tv_version));
        // Checking for a new version starts no screen and only shows a toast.
        click(home, R.id.ll_version);
        assertEquals("没有要更新的版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callAsksForThePermissionThenDialsTheSupportNumber() {
        HomeActivity home = homeOn(R.id.rb_seeting);
        click(home, R.id.tv_cache2);
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        // Robolectric shows no permission dialog, so a denial is simulated by calling the result
        // callback directly.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请先开启拨打电话权限", ShadowToast.getTextOfLatestToast());

        // A fresh HomeActivity is opened so that its permission request is not mixed up with the
        // first one.
        HomeActivity again = open(R.id.rb_seeting);
        click(again, R.id.tv_cache2);
        asked = shadowOf(again).getLastRequestedPermission();
        // The grant is made before the result arrives, so any permission check made while handling
        // the result finds CALL_PHONE granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Clearing here makes the next started intent the dial intent and not an earlier one.
        shadowOf(again).clearNextStartedActivities();
        again.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent dial = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void clearCacheEmptiesTheFolderAndTheLabel() throws Exception {
        Backend.loggedIn();
        File cache = new File(Environment.getExternalStorageDirectory(), "lordator");
        cache.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "photo.jpg"))) {
            // 3 × 1024 × 1024 = 3,145,728 bytes, which the label shows as "3MB", so one MB here is
            // 1,048,576 bytes.
            out.write(new byte[3 * 1024 * 1024]);
        }
        HomeActivity home = open(R.id.rb_seeting);
        assertEquals("3MB", text(home, R.id.tv_cache));
        click(home, R.id.ll_clear_cache);
        assertEquals("0MB", text(home, R.id.tv_cache));
        assertEquals(0, cache.listFiles().length);
    }

    @Test
    public void changePasswordChecksTheFieldsThenSavesTheNewOne() {
        Backend.loggedIn();
        UpdateUserPwdActivity screen = Robolectric.buildActivity(UpdateUserPwdActivity.class).setup().get();
        // Each row holds the old, new and repeat passwords and the expected toast. It covers an
        // empty old password, a 5-character new one, a 17-character repeat, a mismatch, and a
        // wrong old password that only the backend can refuse.
        String[][] refused = {{"", "1234567", "1234567", "请输入旧密码"}, {"123456", "12345", "12345", "请输入6-16位新密码"},
                {"123456", "1234567", "12345678901234567", "请输入6-16位重复密码"}, {"123456", "1234567", "7654321", "请确认两次输入的密码一致"},
                {"111111", "1234567", "1234567", "原密码错误"}};
        for (String[] row : refused) {
            ((EditText) screen.findViewById(R.id.et_oldpwd)).setText(row[0]);
            ((EditText) screen.findViewById(R.id.et_newpwd)).setText(row[1]);
            ((EditText) screen.findViewById(R.id.et_okpwd)).setText(row[2]);
            screen.findViewById(R.id.btn_user_updatepwd).performClick();
            Backend.idleUntil(() -> row[3].equals(ShadowToast.getTextOfLatestToast()));
            // The screen stays open after every refusal.
            assertFalse(screen.isFinishing());
        }
        ((EditText) screen.findViewById(R.id.et_oldpwd)).setText("123456");
        screen.findViewById(R.id.btn_user_updatepwd).performClick();
        Backend.idleUntil(screen::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password succeeds, so the backend now stores it.
        assertTrue(Backend.get("api/Login?loginName=13800000001&password=1234567").contains("\"Result\":1"));
    }

    @Test
    public void changeNameIsSavedOnlyWhenTheBackendAcceptsIt() {
        Backend.loggedIn();
        Doctor me = App.getDoctor();
        // The real doctor is kept in me to be restored later, while "d-gone" makes the backend
        // refuse the rename.
        App.setDoctor(App.getmGson().fromJson("{\"UserId\":\"d-gone\",\"RealName\":\"王医生\"}", Doctor.class));
        UpdateUserNameActivity refused = Robolectric.buildActivity(UpdateUserNameActivity.class).setup().get();
        ((EditText) refused.findViewById(R.id.et_editcontent)).setText("张医生");
        refused.findViewById(R.id.tv_right).performClick();
        // Any toast will do here, because the refusal's text is not checked.
        Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(refused.isFinishing());
        assertEquals("王医生", App.getDoctor().getRealName());
        // The doctor JSON cached under "GET_DOCTOR" must not pick up the refused name.
        assertFalse(((String) BGSharedPreference.get(refused, "GET_DOCTOR", "")).contains("张医生"));

        App.setDoctor(me);
        UserDetilsActivity details = Robolectric.buildActivity(UserDetilsActivity.class).setup().get();
        assertEquals("王医生", text(details, R.id.tv_name));
        details.findViewById(R.id.ll_name).performClick();
        // The rename screen is built from the intent the details row started, so it receives
        // whatever extras that row passes.
        UpdateUserNameActivity accepted = Robolectric.buildActivity(UpdateUserNameActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        ((EditText) accepted.findViewById(R.id.et_editcontent)).setText("张医生");
        accepted.findViewById(R.id.tv_right).performClick();
        Backend.idleUntil(accepted::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(((String) BGSharedPreference.get(accepted, "GET_DOCTOR", "")).contains("张医生"));
        // The backend's record for user d-1001 now holds the new name as well as the local cache.
        assertTrue(Backend.get("api/UserInfo?userId=d-1001").contains("张医生"));
        // onResume is called directly so the details screen reads the name again without a real
        // lifecycle change.
        details.onResume();
        assertEquals("张医生", text(details, R.id.tv_name));
    }
}
