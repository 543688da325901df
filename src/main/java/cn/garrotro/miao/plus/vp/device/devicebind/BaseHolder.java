/*
 * Base class for list-row holders. The constructor gets the row view from the subclass, tags that
 * view with this holder so an adapter can recover it from a recycled view, then lets the subclass
 * find its child views. Both hooks run from this constructor, before subclass field initializers,
 * so they must not rely on subclass fields. setData stores the item and position before it calls
 * bindData.
 */
package cn.garrotro.miao.plus.vp.device.devicebind;

import android.util.SparseArray;
import android.view.View;

/**
 * Holder    基础父类
 *
 */

public abstract class BaseHolder<T> {

    public View rootView;
    protected final SparseArray<View> viewCache = new SparseArray<>();
    protected T data;
    public int position;

    public BaseHolder() {
        this.rootView = initRootView();
        rootView.setTag(this);
        initViews();
    }

    /**
     * 子类必须重写此方法, 初始化孩子布局
     *
     * @return
     */
    public abstract View initRootView();

    /**
     * 重写此方法, 实现对子控件的初始化
     */
    protected abstract void initViews();


    /**
     * Looks each id up once and caches the result. An id that is not found caches null and is
     * searched again on the next call. The unchecked cast fails at the caller if the view has a
     * different type.
     */
    public <T extends View> T bindView(int viewId) {
        View childView = viewCache.get(viewId);
        if (childView == null) {
            childView = rootView.findViewById(viewId);
            viewCache.put(viewId, childView);
        }
        return (T) childView;
    }

    public <T extends View> T get(int id) {
        return bindView(id);
    }

    /**
     * @return the data
     */
    public T getData() {
        return data;
    }

    public View getItemView() {
        return rootView;
    }

    /**
     * @param data the data to set
     */
    public void setData(T data, int position) {
        this.position = position;
        this.data = data;
        bindData(position);
    }


    /**
     * 子类必须重写, 完成对控件的数据绑定
     */
    protected abstract void bindData(int position);
}
