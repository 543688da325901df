/*
 * Adds three things to CustomARecyclerViewAdapter: an item count that copes with a null list, an
 * optional listener for whole-row clicks, and AutoUtils scaling of each new row view.
 * onBindViewHolder attaches the row listener only when one is registered, then calls the
 * subclass's convert with the item and its position.
 */
package cn.garrotro.miao.diet.widget;

import android.view.View;
import android.view.ViewGroup;

import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.utils.CommonUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public abstract class CustomBRecyclerViewAdapter<T> extends CustomARecyclerViewAdapter<T> {
    protected OnItemClickListener itemClickListener;

    public CustomBRecyclerViewAdapter(List<T> list) {
        super(list);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return getList() != null ? getList().size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T item);
    }

    @Override
    public void onBindViewHolder(final VH vh, final int position) {
        // The position is captured at bind time, and a click that isDoubleClick flags for the same
        // view id is dropped but still tracked.
        if (itemClickListener != null)
            vh.getConvertView().setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    if (CommonUtils.isDoubleClick(v.getId())) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    itemClickListener.onItemClick(position, getList().get(position));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        // convert runs after the row listener is set, so a subclass that sets a click listener on
        // the convert view replaces this one.
        convert(vh, getList().get(position), position);
    }

    @Override
    public abstract int getLayoutId(int viewType);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH vh = super.onCreateViewHolder(parent, viewType);
        // Each row view is passed through AutoUtils.auto once, when it is created, before its
        // first bind.
        AutoUtils.auto(vh.getConvertView());
        return vh;
    }
}
