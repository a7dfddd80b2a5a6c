package com.lordator.crb_new;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.chen.concise.http.HttpManager;
import com.lordator.crb_new.common.ApiUrl;
import com.lordator.crb_new.common.ConfigInfoManager;
import com.lordator.crb_new.entity.RAConfig;
import com.lordator.crb_new.ui.activity.LoginActivity;
import com.lordator.crb_new.ui.widget.AgreementsDialog;
import com.lordator.crb_new.ui.widget.PreferenceUtils;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Scanner;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import studybackend.StudyBackend;

/** Test support: the backend stand-in, fresh for each test, and waiting for its answers. */
public final class Backend {
    private Backend() {
    }

    /** Starts the stand-in once per JVM (the pom points ApiUrl at it) and reseeds its store. */
    public static StudyBackend fresh() {
        pinStorage();
        StudyBackend backend = StudyBackend.startShared();
        backend.reset();
        return backend;
    }

    /** One external storage folder for the whole run: FileProvider keeps the roots it first resolved. */
    public static void pinStorage() {
        Path storage = Paths.get(System.getProperty("java.io.tmpdir"), "crb-storage");
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
    }

    /** Runs the main looper until this test's requests are answered, so none lands in the next test. */
    public static void settle() {
        Dispatcher calls = HttpManager.getInstance().getOkHttpClient().dispatcher();
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return calls.runningCallsCount() + calls.queuedCallsCount() == 0;
        });
    }

    /** Runs the main looper until the condition holds (answers arrive there), at most 30 s. */
    public static void idleUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A logged-in start: a fresh stand-in, privacy accepted, the seed doctor signed in through LoginActivity. */
    public static StudyBackend loggedIn() {
        StudyBackend backend = fresh();
        PreferenceUtils.setBoolean(AgreementsDialog.AGREEMENT_STATE, true, RuntimeEnvironment.getApplication());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        idleUntil(login::isFinishing);
        return backend;
    }

    /** loggedIn() in the first project with its menu config cached, as HomeActivity caches it; no screen left queued. */
    public static StudyBackend withMenuConfig() {
        StudyBackend backend = loggedIn();
        App.project_index = 0;
        final boolean[] cached = {false};
        ConfigInfoManager.pushConfigNetwork(RuntimeEnvironment.getApplication(), new ConfigInfoManager.MonitorConfig() {
            public void onConfigMenOk(RAConfig config, String version) {
                cached[0] = true;
            }

            public void onFailConfigMen(String msg) {
                throw new AssertionError(msg);
            }
        });
        idleUntil(() -> cached[0]);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return backend;
    }

    /** The stand-in's answer to a GET of path (e.g. "api/UserInfo?userId=d-1001"; non-ASCII is sent percent-encoded), to check what it stored. */
    public static String get(String path) {
        try (InputStream in = new URL(URI.create(ApiUrl.BASE_URL + path).toASCIIString()).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Drags a SpringView by dy pixels from its middle and lets go (dy < 0 pulls up: load more). */
    public static void pull(View springView, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = springView.getWidth() / 2f;
        float y = springView.getHeight() / 2f;
        springView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 30; i++) {
            springView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y + dy * i / 30f, 0));
        }
        springView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
