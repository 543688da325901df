package com.fentarel.ui;

import net.torvero.app.ui.Draw_SwitchButton;

/**
 * AlarmSetting's on/off switch: it sets settings[0] (1 on) and the status text.
 */
class SwitchChangeListener implements Draw_SwitchButton.OnSwitchChangeListener {

	private final AlarmSetting activity;

	SwitchChangeListener(AlarmSetting activity) {
		this.activity = activity;
	}

	@Override
	public void onSwitchChanged(Draw_SwitchButton switchButton, boolean on) {
		activity.settings[0] = on ? 1 : 0;
		activity.statusView.setText(on ? "打开" : "关闭");
	}
}
