/*
 * Binds a list of DeviceData into selectable rows that show each device's name and logo. A tap on
 * a row copies the device's number, serial, name, link type and connect type into a
 * DataSourceOpenData. It then opens MPDeviceInputActivity for a result, passing that object
 * together with the type string given to the constructor. The context passed in must be an
 * Activity, because the click handler casts it to start the activity.
 */
package cn.garrotro.miao.plus.vp.selectdevice.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.connectdevice.DataSourceOpenData;
import cn.garrotro.data.entity.connectdevice.DeviceData;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.plus.vp.connectdevice.MPDeviceInputActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SelectDeviceAdapter extends CustomARecyclerViewAdapter<DeviceData> {
    private Context context;
    private String type;
    private List<DeviceData> devices;

    /**
     * The same list goes to the base adapter, which renders it, and is also kept in devices.
     */
    public SelectDeviceAdapter(Context context, List<DeviceData> devices,String type) {
        super(devices);
        this.context = context;
        this.type = type;
        this.devices = devices;
    }

    @Override
    public void convert(final VH holder, final DeviceData data, int position) {
        ImageView ivIcon = (ImageView) holder.getView(R.id.ivIcon);
        //设备名
        TextView tvName = (TextView) holder.getView(R.id.tvName);
        tvName.setText(data.getDevice_name());
        // An empty or null logo URL skips the loader and sets the default icon directly. This way
        // a recycled row never keeps the image of the device it showed before.
        if (!TextUtils.isEmpty(data.getLogo())) {
            ImageLoader.with(context).
                    url(data.getLogo()).placeHolder(R.drawable.mp_default_img_icon).error(R.drawable.mp_default_img_icon).
                    into(ivIcon);
        } else {
            ivIcon.setImageResource(R.drawable.mp_default_img_icon);
        }

        //条目点击
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Only these five fields of the tapped device are forwarded; anything else on
                // DeviceData is not sent to the input screen.
                DataSourceOpenData dodata = new DataSourceOpenData();
                String sn = data.getDevice_sn();
                String no = data.getDevice_no();
                String name = data.getDevice_name();
                int connectType = data.getConnect_type();
                int linkType = data.getLink_type();
                dodata.setDevice_no(no);
                dodata.setDevice_sn(sn);
                dodata.setDevice_name(name);
                dodata.setLink_type(linkType);
                dodata.setConnect_type(connectType);
                // The request code is 1, which is the value the hosting activity sees in
                // onActivityResult. The extras are keyed "type" and "data".
                Intent intent = new Intent(context, MPDeviceInputActivity.class);
                intent.putExtra("type",type);
                intent.putExtra("data",dodata);
                ((Activity)context).startActivityForResult(intent,1);
                // The click is reported to the Sensors analytics SDK after the activity has been
                // started.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.mp_selectdevice_item;
    }
}
