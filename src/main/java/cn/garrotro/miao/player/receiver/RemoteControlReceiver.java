/*
 * Turns media-button key events carried by an intent into PlayService commands. It reads the
 * KeyEvent extra and acts only when the key is released. It maps headset hook, play/pause, play,
 * pause, next and previous to one of three action strings.
 */
package cn.garrotro.miao.player.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import cn.garrotro.miao.player.service.PlayService;

public class RemoteControlReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Intents that carry no key event are ignored.
        if (event == null) {
            return;
        }
        // Each press delivers a down event and an up event; acting only on ACTION_UP sends one
        // command per press.
        if (event.getAction() != KeyEvent.ACTION_UP) {
            return;
        }
        int i = event.getKeyCode();
        switch (i) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:

                PlayService.startCommand(context, "cn.garrotro.miao.ACTION_MEDIA_PLAY_PAUSE");
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:

                PlayService.startCommand(context, "cn.garrotro.miao.ACTION_MEDIA_NEXT");
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:

                PlayService.startCommand(context, "cn.garrotro.miao.ACTION_MEDIA_PREVIOUS");
                break;
            // Separate play and pause keys both send the same toggle action as play/pause. Keys
            // not listed fall through the switch and send no command.
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:

                PlayService.startCommand(context, "cn.garrotro.miao.ACTION_MEDIA_PLAY_PAUSE");
                break;
        }
    }
}
