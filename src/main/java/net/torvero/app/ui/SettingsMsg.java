/*
 * Shows one checkbox per message setting. Each box is loaded from and saved back to an app
 * property as soon as it changes, with no separate save step.
 */
package net.torvero.app.ui;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import net.torvero.app.AppContext;

/**
 * The message settings: whether messages are told at all, with a sound, with a vibration (kept
 * as the app's properties "msg_push", "msg_sound", "msg_vibrate").
 */
public class SettingsMsg extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final AppContext app = (AppContext) getApplication();
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		LinearLayout page = new LinearLayout(this);
		page.setOrientation(LinearLayout.VERTICAL);
		page.setPadding(padding, padding, padding, padding);
		// keys and labels are parallel arrays that are matched by index.
		String[] keys = {"msg_push", "msg_sound", "msg_vibrate"};
		String[] labels = {"接收消息通知", "声音", "振动"};
		for (int i = 0; i < keys.length; i++) {
			// A final copy of the key is captured by the listener for this box.
			final String key = keys[i];
			CheckBox box = new CheckBox(this);
			box.setText(labels[i]);
			// Any value other than "0", including a property never set, counts as on.
			box.setChecked(!"0".equals(app.getProperty(key)));
			box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// The choice is stored at once as "1" or "0".
					app.setProperty(key, isChecked ? "1" : "0");
				}
			});
			page.addView(box);
		}
		setContentView(page);
		setTitle("消息设置");
	}
}
