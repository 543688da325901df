/*
 * Backs the horizontal device list: each item shows a device logo, which falls back to a default
 * image while loading and on error, and the device name. The adapter itself is the click listener
 * shared by all item views. onBindViewHolder stores each position in the view's tag, and onClick
 * reads it back to report the tapped index to the OnItemClickListener before recording the click
 * with the Sensors Data tracker.
 */
package cn.garrotro.miao.plus.vp.common.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.MPDeviceBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.image2.ImageLoader;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块首页设备列表的adapter
 */

public class MPModuleMainAdapter extends RecyclerView.Adapter<MPModuleMainAdapter.ViewHolder> implements View.OnClickListener {

    private ArrayList<MPDeviceBean> deviceBeans = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    /**
     * Returns the live list rather than a copy; the activity indexes it with the clicked position.
     */
    public ArrayList<MPDeviceBean> getDeviceBeans() {
        return deviceBeans;
    }

    @Override
    public int getItemCount() {
        return deviceBeans.size();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (itemClickListener != null) {
            // The tag holds the boxed position set in onBindViewHolder, unboxed here; it is the
            // position from the last bind.
            itemClickListener.onItemClick(view, (int) view.getTag());
        }

        // The click is tracked after the listener runs, and it is tracked even when no listener is
        // set.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Appends to the current items instead of replacing them; the caller must notify the adapter
     * afterwards.
     */
    public void setDeviceBeans(List<MPDeviceBean> deviceBeans) {
        this.deviceBeans.addAll(deviceBeans);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder != null) {
            // Rebinding a recycled view overwrites the tag, so clicks always report the position
            // currently shown.
            holder.rootView.setTag(position);
            ImageLoader.with(holder.logoView.getContext())
                    .error(R.drawable.mp_default_img_bg)
                    .placeHolder(R.drawable.mp_default_img_bg)
                    .url(deviceBeans.get(position).getLogo())
                    .into(holder.logoView);
            holder.nameView.setText(deviceBeans.get(position).getDevice_name());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mp_view_module_main_item, parent, false);
        // A single listener is attached at creation, so binding only needs to update the tag.
        itemView.setOnClickListener(this);
        return new ViewHolder(itemView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        protected View rootView;
        protected ImageView logoView;
        protected TextView nameView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            initView(itemView);
        }


        private void initView(View rootView) {
            logoView = (ImageView) rootView.findViewById(R.id.iv_mp_module_main_item);
            nameView = (TextView) rootView.findViewById(R.id.tv_mp_module_main);
        }
    }


    /**
     * recycleview的监听事件
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
