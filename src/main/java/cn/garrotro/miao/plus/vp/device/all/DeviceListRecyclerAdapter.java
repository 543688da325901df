/*
 * Binds each device entry to a list row showing its name, logo, bound-user count and
 * HTML-formatted description. Once changeState marks the list as complete, the last row also shows
 * an extra text view.
 */
package cn.garrotro.miao.plus.vp.device.all;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.MPDeviceBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.image2.ImageLoader;

import java.util.List;

/**
 * 设备列表适配器
 */

public class DeviceListRecyclerAdapter extends CustomARecyclerViewAdapter<MPDeviceBean> {

    private Context context;
    private List<MPDeviceBean> devices;
    /**
     * When true, the last row shows item_textView; it is cleared only through setAll.
     */
    private boolean all = false;

    public DeviceListRecyclerAdapter(Context context, List<MPDeviceBean> datas) {
        super(datas);
        this.context = context;
        this.devices = datas;
    }

    /**
     * With a non-empty list, sets the flag and refreshes only the last row so its extra text
     * appears. With an empty list it redraws everything and leaves the flag unchanged.
     */
    public void changeState(int size) {
        if (devices.size() > 0) {
            this.all = true;
            notifyItemChanged(devices.size() - 1);
        } else {
            notifyDataSetChanged();
        }
    }

    public void setAll(boolean all) {
        this.all = all;
    }

    @Override
    public void convert(VH holder, MPDeviceBean data, int position) {
        TextView device_name = (TextView) holder.getView(R.id.device_name);
        TextView content = (TextView) holder.getView(R.id.content);
        TextView total_num = (TextView) holder.getView(R.id.total_num);
        ImageView image = (ImageView) holder.getView(R.id.iv_device);
        TextView item_textView = (TextView) holder.getView(R.id.item_textView);
        device_name.setText(devices.get(position).getDevice_name());
        ImageLoader.with(context)
                .url(devices.get(position).getLogo())
                .placeHolder(R.drawable.mp_default_img_bg)
                .error(R.drawable.mp_default_img_bg)
                .scale(2)
                .into(image);
        total_num.setText(devices.get(position).getBindnum() + "人已绑定");

        // From API 24 the fromHtml overload that takes flags is used; the one-argument form is
        // deprecated there.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            content.setText(Html.fromHtml(devices.get(position).getDevice_des(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            content.setText(Html.fromHtml(devices.get(position).getDevice_des()));
        }
        // Both branches are needed because rows are recycled: a view that once showed the text
        // must hide it again at other positions.
        if(all && position == devices.size() - 1){
            item_textView.setVisibility(View.VISIBLE);
        }else {
            item_textView.setVisibility(View.GONE);
        }

    }

    @Override
    public int getLayoutId(int itemResId) {
        return R.layout.mp_recycler_item;
    }
}
