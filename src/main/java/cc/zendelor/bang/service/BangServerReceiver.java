/*
 * Receives push broadcasts and forwards them to PushUtil by action code. Code 10002 passes the
 * client id as a TOKEN, and 10001 turns the payload bytes into a String and passes it as CONTENT.
 * Other action codes are logged and ignored.
 */
package cc.zendelor.bang.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cc.zendelor.bang.emun.PushType;
import cc.zendelor.bang.util.Logger;
import cc.zendelor.bang.util.PushUtil;

/**
 * 推送 接收消息的广播接收者
 *
 */
public class BangServerReceiver extends BroadcastReceiver {

    /**
     * The tag for class which used for Log info.
     */
    private static final String TAG = "BangServerReceiver";

    @Override
    public void onReceive(final Context context, final Intent intent) {

        final Bundle bundle = intent.getExtras();

        Logger.logDebug(TAG, "onReceive() action=" + bundle.getInt("action"));
        switch (bundle.getInt("action")) {

            case 10002: // 更新推送 clientid

                String tokenString = bundle.getString("clientid");
                PushUtil.getInstance().dispatchPush(PushType.TOKEN, tokenString);

                break;

            case 10001: // 收到推送内容
                byte[] payload = bundle.getByteArray("payload");

                // Decoded with the platform default charset, which is UTF-8 on Android.
                String pushContent = new String(payload);

                PushUtil.getInstance().dispatchPush(PushType.CONTENT, pushContent);
                break;

        }

    }

}
