/*
 * Default model that forwards results to whichever listener is set, and quietly drops them when
 * none is.
 */
package cn.garrotro.miao.sport.mvp.base;

import android.content.Context;

/**
 * 运动页面模型的基类：取到的数据经 listener 交回 presenter。不取数据的页面直接用它。
 */
public class MvpModel implements MvpInteface.Model {

    protected MvpInteface.onDataBackListener listener;

    public void setListener(MvpInteface.onDataBackListener listener) {
        this.listener = listener;
    }

    @Override
    public void getData(Context context, String url) {
    }

    protected void back(String type, Object data) {
        // Copying the listener first means a detach that races with a callback cannot cause a null
        // dereference; after detach the result is simply lost.
        MvpInteface.onDataBackListener l = listener;
        if (l != null) {
            l.onDataBack(type, data);
        }
    }

    protected void error(String type, String msg) {
        MvpInteface.onDataBackListener l = listener;
        if (l != null) {
            l.onDataError(type, msg);
        }
    }
}
