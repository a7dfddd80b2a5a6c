/*
 * Checks whether the device can use a fingerprint in a fixed order: sensor present, then a secure
 * lock screen, then an enrolled finger. It stops at the first check that fails and calls the
 * matching listener method. Only when all three pass does it start an authentication through
 * FingerprintManagerCompat, forwarding every framework callback unchanged to the caller's
 * listener. The running authentication's CancellationSignal sits in a static field that
 * callFingerPrint and cancel share, so cancel always acts on the most recently started
 * authentication.
 */
package com.lordator.crb_new.common;

import android.app.KeyguardManager;
import android.content.Context;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;

import com.lordator.crb_new.App;

/**
 * 指纹验证：checks the device and starts a fingerprint authentication, reporting each outcome to
 * the listener.
 */
public class FingerprintUtil {

    /**
     * Shared by callFingerPrint, which replaces it on each start, and cancel, which clears it.
     */
    private static CancellationSignal cancellationSignal;

    /**
     * No sensor gives onSupportFailed, no secure lock screen onInsecurity, no enrolled finger
     * onEnrollFailed; otherwise onAuthenticationStart and the authentication's own callbacks.
     */
    public static void callFingerPrint(final OnCallBackListenr listener) {
        // Uses the application-wide context, so callers pass only a listener.
        FingerprintManagerCompat manager = FingerprintManagerCompat.from(App.context);
        if (!manager.isHardwareDetected()) {
            listener.onSupportFailed();
            return;
        }
        KeyguardManager keyguardManager = (KeyguardManager) App.context.getSystemService(Context.KEYGUARD_SERVICE);
        // A missing KeyguardManager service is treated the same as a lock screen without a PIN,
        // pattern or password.
        if (keyguardManager == null || !keyguardManager.isKeyguardSecure()) {
            listener.onInsecurity();
            return;
        }
        if (!manager.hasEnrolledFingerprints()) {
            listener.onEnrollFailed();
            return;
        }
        // Called before authenticate, so the caller can show its prompt before any result arrives.
        listener.onAuthenticationStart();
        // A new signal for each run, because a CancellationSignal stays cancelled once cancel has
        // been called on it.
        cancellationSignal = new CancellationSignal();
        // Passes no crypto object, flags 0 and no handler, so a success only proves an enrolled
        // finger matched and carries no key.
        manager.authenticate(null, 0, cancellationSignal, new FingerprintManagerCompat.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                listener.onAuthenticationError(errMsgId, errString);
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                listener.onAuthenticationHelp(helpMsgId, helpString);
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                listener.onAuthenticationSucceeded(result);
            }

            @Override
            public void onAuthenticationFailed() {
                listener.onAuthenticationFailed();
            }
        }, null);
    }

    /**
     * Stops a running authentication, if any.
     */
    public static void cancel() {
        // The null check lets cancel run with nothing started; clearing the field makes a second
        // call a no-op.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    /**
     * For one callFingerPrint call, either one of the first three methods fires alone, or
     * onAuthenticationStart fires followed by the forwarded authentication callbacks.
     */
    public interface OnCallBackListenr {
        void onSupportFailed();

        void onInsecurity();

        void onEnrollFailed();

        void onAuthenticationStart();

        void onAuthenticationError(int errMsgId, CharSequence errString);

        void onAuthenticationFailed();

        void onAuthenticationHelp(int helpMsgId, CharSequence helpString);

        void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result);
    }
}
