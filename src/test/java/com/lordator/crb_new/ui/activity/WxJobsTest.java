/*
 * Tests WeChat login and account binding. tapWeChatLogin taps the login button, checks the
 * connecting toast and that WXEntryActivity is started, then passes that intent to weChatAnswers.
 * weChatAnswers builds the entry screen from the intent and returns whatever it starts next. bind
 * fills the phone and password fields on WxBindActivity, taps next and waits for a toast. setUp
 * clears the doctor and project index so each test starts logged out, and the first test clears
 * them again before its second login.
 */
package com.lordator.crb_new.ui.activity;

import static com.lordator.crb_new.ui.activity.LoginJobsTest.agree;
import static com.lordator.crb_new.ui.activity.LoginJobsTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lordator.crb_new.App;
import com.lordator.crb_new.Backend;
import com.lordator.crb_new.R;
import com.lordator.crb_new.wxapi.WXEntryActivity;
import com.lordator.crb_new.wxapi.WxBindActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** WeChat login and binding, with the OAuth paths answered by the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WxJobsTest {

    @After
    public void settle() {
        Backend.settle();
    }

    @Before
    public void setUp() {
        Backend.fresh();
        App.setDoctor(null);
        App.project_index = 0;
        agree();
    }

    /** WeChat calls the app back with an auth response; returns the screen it opened. */
    private static Intent weChatAnswers(Intent response) {
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, response).setup().get();
        // Only error code 0 leads to a backend round trip worth waiting for. The default -1 treats
        // an intent without the code as a failure, so that case returns at once.
        if (response.getIntExtra(WXAPIFactory.EXTRA_ERR_CODE, -1) == 0) {
            Backend.idleUntil(() -> shadowOf(entry).peekNextStartedActivity() != null);
        }
        // Returns null when the entry screen started nothing.
        return shadowOf(entry).getNextStartedActivity();
    }

    /** Taps 微信登录; returns the screen that WeChat's callback opened. */
    private static Intent tapWeChatLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.ll_login_wx));
        assertEquals("正在连接微信登录...", ShadowToast.getTextOfLatestToast());
        Intent callback = shadowOf(login).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), callback.getComponent().getClassName());
        return weChatAnswers(callback);
    }

    private static WxBindActivity bind(Intent bindScreen, String phone, String password) {
        WxBindActivity bind = Robolectric.buildActivity(WxBindActivity.class, bindScreen).setup().get();
        ((EditText) bind.findViewById(R.id.et_phone_number)).setText(phone);
        ((EditText) bind.findViewById(R.id.et_phone_pwd)).setText(password);
        // Clearing toasts first makes the wait below stop at this tap's toast, not at an earlier
        // one.
        ShadowToast.reset();
        click(bind.findViewById(R.id.btn_wx_next));
        Backend.idleUntil(() -> ShadowToast.getLatestToast() != null);
        return bind;
    }

    @Test
    public void unboundWeChatBindsThenLogsInByItself() {
        Intent bindScreen = tapWeChatLogin();
        assertEquals(WxBindActivity.class.getName(), bindScreen.getComponent().getClassName());
        // The bind screen receives the WeChat union id and nickname as extras.
        assertEquals("wx-unionid-01", bindScreen.getStringExtra("wx_unionId"));
        assertEquals("微信医生", bindScreen.getStringExtra("Nickname"));

        WxBindActivity bind = bind(bindScreen, "13800000002", "654321");
        assertEquals("绑定成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(HomeActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());

        // Logging out in memory and clearing toasts ensures the second login's toast and doctor
        // come from the account that is now bound.
        App.setDoctor(null);
        App.project_index = 0;
        ShadowToast.reset();
        Intent home = tapWeChatLogin();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
        // The logged-in doctor is the phone account bound above.
        assertEquals("13800000002", App.getDoctor().getLoginName());
    }

    @Test
    public void bindRefusalsShowTheirMessageAndCancelledAuthDoesNothing() {
        Intent bindScreen = tapWeChatLogin();
        // An empty phone is refused with a message before any login.
        bind(bindScreen, "", "654321");
        assertEquals("账号不能为空！", ShadowToast.getTextOfLatestToast());
        // The same bind intent builds a fresh screen for the wrong-password attempt.
        WxBindActivity bind = bind(bindScreen, "13800000002", "wrong");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // A refused bind starts no screen.
        assertNull(shadowOf(bind).getNextStartedActivity());

        // A cancelled auth, code -2, starts nothing, so weChatAnswers returns null without
        // waiting.
        assertNull(weChatAnswers(new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra(WXAPIFactory.EXTRA_ERR_CODE, -2)));
    }
}
