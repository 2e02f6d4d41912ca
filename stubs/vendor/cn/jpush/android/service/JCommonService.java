// Stand-in for the JPush SDK service cn.jpush.android.service.JCommonService (the push SDK is not
// served): a plain Service the app's PushService extends without adding anything.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
