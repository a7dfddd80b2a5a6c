package com.lordator.crb_new;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import studybackend.StudyBackend;

/** Test support: the backend stand-in, fresh for each test, and waiting for its answers. */
public final class Backend {
    private Backend() {
    }

    /** Starts the stand-in once per JVM (the pom points ApiUrl at it) and reseeds its store. */
    public static StudyBackend fresh() {
        StudyBackend backend = StudyBackend.startShared();
        backend.reset();
        return backend;
    }

    /** Runs the main looper until the condition holds (answers arrive there), at most 10 s. */
    public static void idleUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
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
}
