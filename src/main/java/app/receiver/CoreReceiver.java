package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ads.core.AppLog;
import ads.core.StringDecryptor;

/**
 * Receives the broadcast CoreService registers it for and logs it.
 */
public final class CoreReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.info(StringDecryptor.decrypt(""), String.valueOf(intent.getAction()));
    }
}
