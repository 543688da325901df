// Stand-in for the Medzone measuring SDK's service (com.medzone.mcloud, not served), which MeasureHelper binds and
// talks to by Messenger: no measuring device is in reach, so it takes the messages and answers none.
package com.medzone.mcloud.background;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Messenger;

public class MMeasureService extends Service {
    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()));

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }
}
