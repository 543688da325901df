/*
 * Base for list row holders. Construction builds the row view, tags the view with the holder so an
 * adapter can recover it from a recycled view, and looks up child views once. setData stores the
 * item and position, then redraws the row.
 */
package cn.garrotro.miao.business.usercenter.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * ListView Adapter的Holder的基类
 */
public abstract class BaseHolder<T> {

    /**
     * ListView中当前item视图对象
     */
    public View rootView;
    /**
     * 当前item的位置
     */
    public int position;
    /**
     * 存放当前View的缓存器
     */
    protected final SparseArray<View> viewCache = new SparseArray<>();
    /**
     * 对应的数据对象
     */
    protected T data;

    /**
     * initRootView and initViews run here, before a subclass's own field initializers, so they
     * must not depend on subclass fields set in declarations.
     */
    public BaseHolder() {
        rootView = initRootView();
        // 给rootView设置tag，把自己作为一个对象传进去
        rootView.setTag(this);
        // 初始化控件
        initViews();
    }

    /**
     * 初始化根视图，由子界面Holder自己实现根视图的初始化
     */
    public abstract View initRootView();

    /**
     * 初始化视图，Holder子类如果想使用初始化后的视图，直接调用get(R.id.XX)
     */
    protected abstract void initViews();

    /**
     * 数据填充视图，Holder子类如果需要使用data对象，直接调用getData()即可
     */
    protected abstract void bindData();

    public <T extends View> T bindView(int viewId) {
        // Caches each lookup by id. A missing view caches null and is searched again next time.
        // The cast is unchecked, so a wrong type fails at the caller.
        View result = viewCache.get(viewId);
        if (result == null) {
            result = rootView.findViewById(viewId);
            viewCache.put(viewId, result);
        }
        return (T) result;
    }

    public <T extends View> T get(int viewId) {
        return bindView(viewId);
    }

    public T getData() {
        return data;
    }

    public View getItemView() {
        return rootView;
    }

    /**
     * 给当前ListView 的Item绑定数据
     */
    public void setData(T data, int index) {
        this.position = index;
        this.data = data;
        bindData();
    }
}
