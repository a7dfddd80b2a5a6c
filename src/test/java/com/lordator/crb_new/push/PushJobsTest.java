/*
 * Sends broadcasts with the push SDK's action through the application, so the receiver declared in
 * the manifest handles them. It then checks the stored client id, its later registration, and the
 * log line a message payload leaves. Each broadcast runs the main looper until idle, so the
 * receiver has finished before any assertion. settle after each test lets answers to requests
 * HomeActivity started arrive.
 */
package com.lordator.crb_new.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lordator.crb_new.App;
import com.lordator.crb_new.Backend;
import com.lordator.crb_new.ui.activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The push client id and messages, through the manifest's receiver. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    @After
    public void settle() {
        Backend.settle();
    }
    /**
     * Every broadcast here is sent with this action, which the manifest's receiver must match.
     */
    private static final String GETUI = "com.igexin.sdk.action.YOUR_GETUI_APP_ID";

    private static void broadcast(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent.setAction(GETUI));
        // sendBroadcast only queues delivery; idling the main looper runs onReceive before the
        // caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void clientIdFromTheReceiverIsStoredAndRegisteredAfterLogin() {
        // With no doctor signed in, the id can only be stored, not registered yet.
        App.setDoctor(null);
        broadcast(new Intent().putExtra("action", 10002).putExtra("clientid", "cid-42"));
        // A second id with the same action does not replace the first: cid-42 is expected to stay
        // in the preferences.
        broadcast(new Intent().putExtra("action", 10002).putExtra("clientid", "cid-later"));
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("cid-42", app.getSharedPreferences("clientid", Context.MODE_PRIVATE).getString("clientid", null));

        Backend.loggedIn();
        // Starting Home with a doctor signed in sends the stored id. The wait ends once the
        // backend's user info holds cid-42 as ClientId.
        Robolectric.buildActivity(HomeActivity.class).setup();
        Backend.idleUntil(() -> Backend.get("api/UserInfo?userId=d-1001").contains("\"ClientId\":\"cid-42\""));
    }

    @Test
    public void aMessageBroadcastIsHandled() {
        // Action 10001 carries a message. The payload bytes are turned back into text and logged
        // under the MessagePushReceiver tag.
        broadcast(new Intent().putExtra("action", 10001).putExtra("payload", "病例已审核".getBytes())
                .putExtra("taskid", "t-1").putExtra("messageid", "m-1"));
        assertTrue(ShadowLog.getLogsForTag("MessagePushReceiver").stream().anyMatch(l -> l.msg.equals("onReceive: 病例已审核")));
    }
}
