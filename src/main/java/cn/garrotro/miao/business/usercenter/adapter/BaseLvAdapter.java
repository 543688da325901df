/*
 * Adapts a list to a ListView by handing each row to a BaseHolder from getHolder. A new view gets
 * a new holder, a recycled view gets back the holder in its tag, and the holder then binds
 * dataList.get(i).
 */
package cn.garrotro.miao.business.usercenter.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 项目中ListView的Adapter的基类
 */
public abstract class BaseLvAdapter<T> extends BaseAdapter {

    // 存放itemView的集合
    public SparseArray<BaseHolder> mViews = new SparseArray<>();
    protected List<T> dataList;
    private BaseHolder currentHolder;

    public BaseLvAdapter(List<T> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {

        // A null list counts as empty, so getItem and getView are never asked for a row.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int i) {

        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {

        // Row ids are simply positions.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * mViews keeps the holder last used at each position. Because views are recycled, one holder
     * can be stored under several positions.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // 如果view为空，才去创建holder对象，然后调用holder.initView(),View初始化
        if (view == null) {
            // 在子类adapter创建holder对象
            currentHolder = getHolder();

        } else if (view.getTag() != null) {
            // 如果不为null,拿到tag当成一个holder对象，从而拿到里面存储的itemview的对象
            currentHolder = (BaseHolder) view.getTag();
        }
        // 每个item的view不一样，所以需要逐个保存比如key为i , holder为当前值
        mViews.put(i, currentHolder);
        // 给holder设置数据，根据position获得每个个体的数据
        currentHolder.setData(dataList.get(i), i);
        // 把holder中得到的根视图返回
        return currentHolder.getItemView();
    }

    // 需要返回holder对象，然后解析
    public abstract BaseHolder getHolder();

}
