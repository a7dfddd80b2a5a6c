/*
 * Handles broadcasts from the push SDK by reading an integer action code from the intent extras
 * and branching on it. For the client-id action it stores the first id it sees in a private
 * preferences file, but only while no doctor is logged in. For the message action it sends a
 * delivery receipt back through PushManager and then decodes the pass-through payload as text.
 */
package com.lordator.crb_new.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.lordator.crb_new.App;
import com.igexin.sdk.PushManager;

public class MessagePushReceiver extends BroadcastReceiver {
    private static final String TAG = "MessagePushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.i(TAG, "onReceive: ");
        //个推的推送消息 intent携带的信息
        Bundle bundle = intent.getExtras();
        //返回的状态码
        int action = bundle.getInt("action");

        switch (action) {
            case 10002: //接受个推的消息id
                String clientId = bundle.getString("clientid");
                Log.i(TAG, "onReceive:cid: " + clientId);

                //用户未登录时存储clientId，已存在则不覆盖
                if (App.doctor==null){
                    SharedPreferences sp = context.getSharedPreferences("clientid", Context.MODE_PRIVATE);
                   if (!sp.contains("clientid")){
                       // The contains check keeps the first stored id, and commit writes
                       // synchronously, so the id is on disk before onReceive returns.
                       sp.edit().putString("clientid",clientId).commit();
                   }
                }

                break;
            case 10001:  //接受个推的推送消息
                //获取透传数据
                byte[] payload = bundle.getByteArray("payload");
                String task_pushID = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");

                //发送回执消息，需要在收到消息后调用，将messageid 和 taskid 传递
                boolean result = PushManager.getInstance().sendFeedbackMessage(context, task_pushID, messageid, 90001);
                System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));

                if (payload != null) {
                    // The bytes are decoded with the platform default charset before being
                    // compared and logged.
                    String data = new String(payload);
                    //收到特定透传内容时退出进程
                    if (data.equals("55061344")) {
                        System.exit(0);
                    }
                    Log.i(TAG, "onReceive: " + data);

                }

                break;
        }
    }

}
