/*
 * Runs the login screen and the screens it leads to against the backend through Robolectric
 * controllers. It covers the first-run privacy agreement, password login and its routing by
 * project count, automatic login within six days, logout, fingerprint and face login, a forced
 * update prompt, and the set-client presenter. The static helpers agree, click, logIn and
 * backendField are shared with the other activity tests. logIn builds a new LoginActivity on each
 * call and clears the app's started-activity queue, so later reads see only new starts.
 */
package com.lordator.crb_new.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lordator.crb_new.App;
import com.lordator.crb_new.Backend;
import com.lordator.crb_new.R;
import com.lordator.crb_new.common.BGSharedPreference;
import com.lordator.crb_new.mvp.presenter.Impl.SetClientPresenterImpl;
import com.lordator.crb_new.mvp.view.SetClientView;
import com.lordator.crb_new.ui.widget.AgreementsDialog;
import com.lordator.crb_new.ui.widget.PreferenceUtils;
import com.facepp.library.OpenglActivity;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import studybackend.StudyBackend;

/** Start, sign-in and account, from the login screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private StudyBackend backend;
    private Application app;

    @Before
    public void setUp() {
        backend = Backend.fresh();
        app = RuntimeEnvironment.getApplication();
        App.setDoctor(null);
        App.isForceUpdate = false;
        App.project_index = 0;
    }

    /** Lets the answers to requests still running (HomeActivity's) arrive before the next test. */
    @After
    public void settle() {
        Backend.settle();
    }

    /** Privacy agreement given on an earlier start (so App started Bugly). */
    static void agree() {
        // The consent flag is kept by PreferenceUtils under AgreementsDialog.AGREEMENT_STATE, the
        // same key the first-run test reads back after consent.
        PreferenceUtils.setBoolean(AgreementsDialog.AGREEMENT_STATE, true, RuntimeEnvironment.getApplication());
        App.context.initBugly();
    }

    /** Taps the view and lets the main looper run (the binders' clicks are debounced until it does). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the account on a new login screen and taps 登录; returns the screen it opened, if any. */
    static Intent logIn(String user, String password) {
        // Cleared so the wait below sees only a toast this login causes.
        ShadowToast.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        click(login.findViewById(R.id.btn_login));
        // The attempt ends either way: success finishes the login screen, and a failure shows a
        // toast.
        Backend.idleUntil(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        // Null when the login failed, since nothing was started.
        Intent next = shadowOf(login).getNextStartedActivity();
        // Started activities also queue on the application; clearing it keeps this login's start
        // out of a later screen's reads.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return next;
    }

    /** A field of the backend stand-in's store (what an SMS or an admin would see). */
    static Object backendField(StudyBackend backend, String name) throws Exception {
        Field field = StudyBackend.class.getDeclaredField(name);
        // The field is private, so access is opened before reading. A name that is not a declared
        // field of StudyBackend makes getDeclaredField throw NoSuchFieldException.
        field.setAccessible(true);
        return field.get(backend);
    }

    @Test
    public void firstRunAgreementRefusalClosesConsentIsStored() {
        // With no agreement stored, the first LoginActivity shows the AgreementsDialog, and
        // refusing it finishes the screen.
        LoginActivity refused = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementsDialog && dialog.isShowing());
        click(dialog.findViewById(R.id.tv_no_consent));
        assertTrue(refused.isFinishing());

        // A second start shows the dialog again, since refusing stored nothing. Consenting closes
        // it and stores the flag.
        Robolectric.buildActivity(LoginActivity.class).setup();
        dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tv_consent));
        assertFalse(dialog.isShowing());
        assertTrue(PreferenceUtils.getBoolean(AgreementsDialog.AGREEMENT_STATE, false, app));
        // A third start shows no new dialog: the latest dialog is still the one consented to.
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
    }

    @Test
    public void passwordLoginOpensProjectChoiceAndSavesDoctor() {
        agree();
        // This doctor has more than one project, so login leads to SelectProjectActivity with the
        // isLogin flag set.
        Intent next = logIn("13800000001", "123456");
        assertEquals(SelectProjectActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(SelectProjectActivity.isLogin, false));
        // The doctor is saved as a string under GET_DOCTOR that holds the login name, and
        // ESIT_FLAG is set to false on login.
        assertTrue(((String) BGSharedPreference.get(app, LoginActivity.GET_DOCTOR, "")).contains("13800000001"));
        assertEquals(false, BGSharedPreference.get(app, "ESIT_FLAG", true));
    }

    @Test
    public void wrongPasswordShowsBackendMessageOneProjectDoctorOpensHome() {
        agree();
        // A refused login starts nothing and toasts the backend's message. The second doctor with
        // the right password goes straight to Home.
        assertNull(logIn("13800000002", "wrong"));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(HomeActivity.class.getName(), logIn("13800000002", "654321").getComponent().getClassName());
    }

    @Test
    public void laterStartWithinSixDaysLogsInByItselfNotAfterSix() {
        agree();
        logIn("13800000001", "123456");
        // Clearing the in-memory doctor leaves only the saved copy, so reaching Home on the next
        // start can only come from automatic login.
        App.setDoctor(null);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent next = shadowOf(again).getNextStartedActivity();
        // The restart opens Home with Auto set, and App's doctor is restored from the saved copy.
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("Auto", false));
        assertEquals("13800000001", App.getDoctor().getLoginName());

        // Automatic_Login holds the last login time in this pattern. Six days back is already
        // outside the limit, so the screen stays and only fills in the user name.
        String sixDaysAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 6L * 24 * 3600 * 1000));
        BGSharedPreference.put(app, "Automatic_Login", sixDaysAgo);
        LoginActivity old = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNull(shadowOf(old).getNextStartedActivity());
        assertEquals("13800000001", ((EditText) old.findViewById(R.id.et_username)).getText().toString());
    }

    @Test
    public void logoutFromUserDetailsClosesHomeAndStopsAutoLogin() {
        agree();
        logIn("13800000002", "654321");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The settings tab and then the avatar open the user details screen; its intent is kept so
        // the result can be routed back.
        click(home.findViewById(R.id.rb_seeting));
        click(home.findViewById(R.id.user_image));
        Intent detailsScreen = shadowOf(home).getNextStartedActivity();
        Activity details = Robolectric.buildActivity(UserDetilsActivity.class, detailsScreen).setup().get();
        // Logout finishes the details screen, sets ESIT_FLAG to true and starts the login screen.
        click(details.findViewById(R.id.btn_logout));
        assertTrue(details.isFinishing());
        assertEquals(true, BGSharedPreference.get(app, "ESIT_FLAG", false));
        Intent loginScreen = shadowOf(details).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), loginScreen.getComponent().getClassName());
        // The details screen's result is handed to Home by hand, and on that result Home finishes.
        shadowOf(home).receiveResult(detailsScreen, shadowOf(details).getResultCode(), null);
        assertTrue(home.isFinishing());
        // Clears the queue so the new login screen's own starts are read alone.
        shadowOf(app).clearNextStartedActivities();

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, loginScreen).setup().get();
        // With ESIT_FLAG set there is no automatic login. The name is filled in, and the
        // fingerprint attempt on this start toasts that the device has no fingerprint support.
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals("13800000002", ((EditText) again.findViewById(R.id.et_username)).getText().toString());
        assertEquals("当前设备不支持指纹", ShadowToast.getTextOfLatestToast());
    }

    private ShadowFingerprintManager fingerprints() {
        // Robolectric's shadow of the fingerprint service, which lets the test set the hardware,
        // the enrolled fingers and a successful scan.
        return Shadow.extract(app.getSystemService(FingerprintManager.class));
    }

    /**
     * Makes the device fingerprint-capable: the feature is present, the hardware is detected and
     * the keyguard is secure. enrolled decides whether one finger or none is registered.
     */
    private void fingerprintDevice(boolean enrolled) {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        fingerprints().setIsHardwareDetected(true);
        fingerprints().setDefaultFingerprints(enrolled ? 1 : 0);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
    }

    @Test
    public void fingerprintUnlocksAfterLogout() {
        agree();
        logIn("13800000002", "654321");
        // Logs out, so the next start does not log in by itself.
        Robolectric.buildActivity(UserDetilsActivity.class).setup().get().findViewById(R.id.btn_logout).performClick();
        fingerprintDevice(true);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // On a capable device after logout the login screen shows a fingerprint dialog. A
        // successful scan toasts success, opens Home, clears ESIT_FLAG and restores the doctor.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        fingerprints().authenticationSucceeds();
        assertEquals("解锁成功", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(false, BGSharedPreference.get(app, "ESIT_FLAG", true));
        assertEquals("13800000002", App.getDoctor().getLoginName());
    }

    @Test
    public void fingerprintButtonNeedsSavedDoctorAndEnrolledFinger() {
        agree();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With no saved doctor, the fingerprint button refuses with a message to log in first.
        click(login.findViewById(R.id.tv_zwdl));
        assertEquals("没有用户信息，请先登录", ShadowToast.getTextOfLatestToast());

        fingerprintDevice(false);
        logIn("13800000002", "654321");
        App.setDoctor(null);
        // Emptying Automatic_Login keeps the new screen from logging in by itself, so the button
        // can be tapped. With no enrolled finger it asks for one to be set up in settings.
        BGSharedPreference.put(app, "Automatic_Login", "");
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.tv_zwdl));
        assertEquals("请到设置中设置指纹", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void faceLoginNeedsEnrolledFaceAndReadsFaceppResult() {
        agree();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With no face user id in facepp_config, face login refuses.
        click(login.findViewById(R.id.tv_kjdl));
        assertEquals("人脸未录入，暂不能使用人脸登录功能", ShadowToast.getTextOfLatestToast());

        // commit writes synchronously, so the id is present when the second tap reads it.
        app.getSharedPreferences("facepp_config", Context.MODE_PRIVATE).edit().putString("userid", "face-1").commit();
        click(login.findViewById(R.id.tv_kjdl));
        Intent camera = shadowOf(login).getNextStartedActivity();
        assertEquals(OpenglActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("face-1", camera.getStringExtra("userid"));
        // OpenglActivity's result is handed back by hand. Without a recognised face the login
        // screen stays open and starts nothing.
        Activity face = Robolectric.buildActivity(OpenglActivity.class, camera).setup().get();
        shadowOf(login).receiveResult(camera, shadowOf(face).getResultCode(), shadowOf(face).getResultIntent());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void forcedUpdatePromptFromHomeFindsNoUpdateAndCloses() throws Exception {
        agree();
        ((JsonObject) backendField(backend, "db")).getAsJsonObject("UpdateConfig").addProperty("IsForceUpdate", "true");
        logIn("13800000002", "654321");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Backend.idleUntil(() -> App.isForceUpdate);
        Intent next;
        // Home starts several screens, so the loop skips to UpdateDialogActivity. If the queue
        // runs out first, next is null and getComponent throws NullPointerException.
        do {
            next = shadowOf(home).getNextStartedActivity();
        } while (!next.getComponent().getClassName().equals(UpdateDialogActivity.class.getName()));

        ActivityController<UpdateDialogActivity> prompt = Robolectric.buildActivity(UpdateDialogActivity.class, next).setup();
        // Cancelling in the prompt's dialog checks again and toasts that there is no newer
        // version. After one second of looper time the prompt has finished, and once it is
        // destroyed App.isForceUpdate is false.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        assertEquals("没有要更新的版本", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(prompt.get().isFinishing());
        prompt.destroy();
        assertFalse(App.isForceUpdate);
    }

    @Test
    public void setClientReportsTheBackendsAnswer() {
        final String[] answer = new String[1];
        SetClientView view = new SetClientView() {
            @Override
            public void setClientSucces() {
                answer[0] = "ok";
            }

            @Override
            public void setClientFail(String msg) {
                answer[0] = msg;
            }
        };
        // A known user id gets setClientSucces; an unknown one gets setClientFail with the
        // backend's message.
        new SetClientPresenterImpl(view).setClient("d-1001", "client-1");
        Backend.idleUntil(() -> answer[0] != null);
        assertEquals("ok", answer[0]);
        // Reset so the second wait ends only on the second answer.
        answer[0] = null;
        new SetClientPresenterImpl(view).setClient("nobody", "client-1");
        Backend.idleUntil(() -> answer[0] != null);
        assertEquals("用户或clientId为空", answer[0]);
    }
}
