package net.torvero.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the install channel from the manifest's meta-data and keeps it in the settings, where the
 * about screen shows it.
 */
public class ChannelReader {

	private final Context context;

	public ChannelReader(Context context) {
		this.context = context;
	}

	/** The meta-data value under key, defaultValue when the manifest has none. */
	public String getMetaData(String key, String defaultValue) {
		String value = null;
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get(key) != null) {
				value = String.valueOf(info.metaData.get(key));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (value == null || value.length() == 0) {
			value = defaultValue;
		}
		new PreferencesHelper(context).putString(key, value);
		return value;
	}
}
