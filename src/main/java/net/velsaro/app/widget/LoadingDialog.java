package net.velsaro.app.widget;

import android.content.Context;

/**
 * The old screens' loading dialog: the app's loading dialog, whose message line the old code
 * sets with setMessage.
 */
public class LoadingDialog extends cn.garrotro.miao.module_home.widget.LoadingDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public void setMessage(String message) {
        setLoadText(message);
    }
}
