/*
 * Walks the password reset screen end to end. A phone number is typed and the code button tapped;
 * the code the backend stored for that phone is read back through reflection and typed in; a new
 * password is saved and then used to log in. The helpers share the screen and forget fields, so
 * start must run before type, tapForToast or sendCode. close destroys the controller after each
 * test. It reuses LoginJobsTest's static agree, click, logIn and backendField.
 */
package com.lordator.crb_new.ui.activity;

import static com.lordator.crb_new.ui.activity.LoginJobsTest.agree;
import static com.lordator.crb_new.ui.activity.LoginJobsTest.backendField;
import static com.lordator.crb_new.ui.activity.LoginJobsTest.click;
import static com.lordator.crb_new.ui.activity.LoginJobsTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lordator.crb_new.App;
import com.lordator.crb_new.Backend;
import com.lordator.crb_new.R;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import studybackend.StudyBackend;

/** A forgotten password is reset with the SMS code the backend sent. */
@RunWith(RobolectricTestRunner.class)
public class ForgetJobsTest {
    private StudyBackend backend;
    private ActivityController<ForgetActivity> screen;
    private ForgetActivity forget;

    @Before
    public void setUp() {
        // Each test starts with a fresh backend, no doctor, the first project and the agreement
        // already given, as on a later start.
        backend = Backend.fresh();
        App.setDoctor(null);
        App.project_index = 0;
        agree();
    }

    /** Closes the screen, so that its resend countdown, which runs on, touches no window of the next test. */
    @After
    public void close() {
        screen.destroy();
    }

    private void start(Intent intent) {
        screen = Robolectric.buildActivity(ForgetActivity.class, intent).setup();
        forget = screen.get();
    }

    private void type(int id, String text) {
        ((EditText) forget.findViewById(id)).setText(text);
    }

    /** Taps the view and waits for the toast it leads to. */
    private String tapForToast(int id) {
        // Clears the last toast first, so the wait below cannot return one left from an earlier
        // step.
        ShadowToast.reset();
        click(forget.findViewById(id));
        Backend.idleUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Asks for a code, waits for the resend countdown; returns the code of the SMS the backend sent. */
    @SuppressWarnings("unchecked")
    private String sendCode(String phone) throws Exception {
        type(R.id.et_phone_number, phone);
        TextView button = forget.findViewById(R.id.btn_verification);
        // The button's text before the tap. The wait treats any change of text as the countdown
        // having started after a code was sent.
        String idle = button.getText().toString();
        click(button);
        Backend.idleUntil(() -> !button.getText().toString().equals(idle));
        // The backend's private codes map is keyed by phone number and holds the last code it
        // sent.
        return ((Map<String, String>) backendField(backend, "codes")).get(phone);
    }

    @Test
    public void codeSentFromLoginThenNewPasswordIsSaved() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.tv_login_forget));
        // The login screen's forget link supplies the intent, so ForgetActivity opens as a user
        // reaches it.
        start(shadowOf(login).getNextStartedActivity());
        type(R.id.et_phone_code, sendCode("13800000002"));
        type(R.id.et_phone_new_code, "abc123");
        assertEquals("修改成功", tapForToast(R.id.btn_fg_phone_next));

        // The new password works: logging in with it opens Home.
        assertEquals(HomeActivity.class.getName(), logIn("13800000002", "abc123").getComponent().getClassName());
    }

    @Test
    public void wrongPhoneOrCodeIsRefused() throws Exception {
        start(null);
        // A seven-digit number fails the phone format check. An eleven-digit number the backend
        // has no account for gets the separate not-registered message.
        type(R.id.et_phone_number, "1380000");
        assertEquals("请输入正确的手机号", tapForToast(R.id.btn_verification));
        type(R.id.et_phone_number, "13900000009");
        assertEquals("该手机号未注册", tapForToast(R.id.btn_verification));

        String code = sendCode("13800000002");
        // Types a code that is sure to differ from the real one: 000000, or 111111 if the real
        // code happens to be 000000.
        type(R.id.et_phone_code, code.equals("000000") ? "111111" : "000000");
        assertEquals("请输入正确的验证码！", tapForToast(R.id.btn_fg_phone_next));
        // With the right code but no new password the screen still refuses, this time asking for
        // the new password.
        type(R.id.et_phone_code, code);
        assertEquals("请输入新密码", tapForToast(R.id.btn_fg_phone_next));
    }
}
