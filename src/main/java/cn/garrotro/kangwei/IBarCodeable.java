/*
 * Callbacks a scanning host supplies: a Handler, its Activity, a decoded-text sink and crop
 * bounds.
 */
package cn.garrotro.kangwei;

import android.app.Activity;
import android.os.Handler;

public interface IBarCodeable {
	Handler getHandler();

	Activity getActivity();

	void handleDecode(String rawResult);

	int getX();

	int getY();

	int getCropWidth();

	int getCropHeight();
}
