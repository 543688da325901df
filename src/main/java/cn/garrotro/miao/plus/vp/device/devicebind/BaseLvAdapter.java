/*
 * Generic BaseAdapter over a list that hands row creation and binding to BaseHolder subclasses.
 * getView reuses the holder stored in a recycled row's tag, or asks getHolder for a new one, then
 * binds the item at that position.
 */
package cn.garrotro.miao.plus.vp.device.devicebind;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 基类  adapter
 *
 * @param <T>
 */
public abstract class BaseLvAdapter<T> extends BaseAdapter {
    protected List<T> items;
    public SparseArray<BaseHolder> mViews = new SparseArray<>();
    private BaseHolder holder;

    public BaseLvAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is not asked for any.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            /** 子类必须复写的父类的初始化holder的方法, 完成自己holder的初始化工作 */
            holder = getHolder();
        } else {
            if (convertView.getTag() != null) {

                holder = (BaseHolder) convertView.getTag();
            }

        }

        /** 缓存该位置的holder */
        mViews.put(position, holder);

        /** 绑定数据 */
        holder.setData(items.get(position), position);

        return holder.getItemView();
    }

    public abstract BaseHolder getHolder();
}
