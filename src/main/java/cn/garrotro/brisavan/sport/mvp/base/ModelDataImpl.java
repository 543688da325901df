/*
 * Base for models that fetch data; subclasses report through the protected listener, which is null
 * until setListener runs.
 */
package cn.garrotro.brisavan.sport.mvp.base;

import android.content.Context;

/**
 * 取数据的模型：getData 按 type 取数据，结果交给 setListener 设置的 listener
 */
public abstract class ModelDataImpl extends ModelImpl {

    protected MvpInteface.common listener;

    public void setListener(MvpInteface.common listener) {
        this.listener = listener;
    }

    public abstract void getData(Context context, String type);
}
