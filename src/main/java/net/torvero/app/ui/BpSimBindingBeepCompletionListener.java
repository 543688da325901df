package net.torvero.app.ui;

import android.media.MediaPlayer;

/** Rewinds the scan beep when it has played, ready for the next scan. */
class BpSimBindingBeepCompletionListener implements MediaPlayer.OnCompletionListener {

	private final BP_SIM_Binding activity;

	BpSimBindingBeepCompletionListener(BP_SIM_Binding activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.seekTo(0);
	}
}
