/*
 * Listens for broadcasts with the ACTION_LEB_IPC action, rebuilds the carried value with a
 * ValueDecoder and reposts it on the in-process LiveEventBus under the Intent's "key" extra.
 */
package cn.garrotro.miao.dataswap.bus.ipc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.dataswap.bus.ipc.decode.DecodeException;
import cn.garrotro.miao.dataswap.bus.ipc.decode.IDecoder;
import cn.garrotro.miao.dataswap.bus.ipc.decode.ValueDecoder;

public class LebIpcReceiver extends BroadcastReceiver {
    private IDecoder decoder = new ValueDecoder();

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("intent.action.ACTION_LEB_IPC".equals(intent.getAction())) {
            String key = intent.getStringExtra("key");
            Object value;
            try {
                value = decoder.decode(intent);
                // A missing key still decodes the value but posts nothing; a DecodeException is
                // printed and the broadcast is dropped.
                if (key != null) {
                    LiveEventBus.get().with(key).post(value);
                }
            } catch (DecodeException e) {
                e.printStackTrace();
            }
        }
    }
}
