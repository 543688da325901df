package cn.garrotro.miao.adapter.sports;

import android.util.SparseArray;
import android.view.View;

/**
 * Holder of one page or item view: the subclass makes the root view (initRootView) and looks up its
 * views (initViews, through bindView, which caches each found view); setData hands it its data and
 * position.
 */
public abstract class BaseHolder<T> {

    protected final View itemView;
    protected final SparseArray<View> viewCache = new SparseArray<>();
    protected T data;
    protected int position;

    public BaseHolder() {
        itemView = initRootView();
        itemView.setTag(this);
        initViews();
    }

    public abstract View initRootView();

    protected abstract void initViews();

    protected abstract void onPositionChanged(int position);

    @SuppressWarnings("unchecked")
    public <V extends View> V bindView(int viewId) {
        View view = viewCache.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return (V) view;
    }

    public View getItemView() {
        return itemView;
    }

    public T getData() {
        return data;
    }

    public void setData(T data, int position) {
        this.data = data;
        this.position = position;
        onPositionChanged(position);
    }
}
