/*
 * Base adapter that adds an optional item click callback to CustomARecyclerViewAdapter and scales
 * each new row with AutoUtils. onBindViewHolder attaches the click handler when a listener is set
 * and then delegates to convert. Subclasses supply convert and getLayoutId.
 */
package cn.garrotro.miao.pressure.widget;

import android.view.View;
import android.view.ViewGroup;

import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.utils.CommonUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 自动布局的RecyclerView适配器
 */
public abstract class AutoRecyclerViewAdapter<T> extends CustomARecyclerViewAdapter<T> {


    protected AutoRecyclerViewAdapter.OnItemClickListener itemClickListener;

    public AutoRecyclerViewAdapter(List data) {
        super(data);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind is requested.
        return getList() != null ? getList().size() : 0;
    }

    public AutoRecyclerViewAdapter.OnItemClickListener getOnItemClickListener() {
        return itemClickListener;
    }

    public void setOnItemClickListener(AutoRecyclerViewAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {

        // Without a listener, no click handler is attached here.
        if (itemClickListener != null) {
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // A repeated click, as judged by CommonUtils for this view id, is still
                    // tracked but is not forwarded to the callback.
                    if (CommonUtils.isDoubleClick(view.getId())) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // position is the value captured at bind time and indexes the list as it is
                    // when the click happens.
                    itemClickListener.onItemClick(position, getList().get(position));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        // convert runs after the listener is set, so a subclass can still replace it.
        convert(holder, getList().get(position), position);
    }

    @Override
    public abstract int getLayoutId(int viewType);


    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH holder = super.onCreateViewHolder(parent, viewType);
        AutoUtils.auto(holder.getConvertView());
        return holder;
    }


    public interface OnItemClickListener<T> {
        void onItemClick(final int position, T item);
    }
}
