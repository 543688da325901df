/*
 * Adapter listing devices for binding: each row shows logo, name, bound-user count, a bind button
 * whose look follows the relation flag, and a detail button for devices that have a commodity
 * serial. Tapping bind on an unbound device records it in selectedItem and starts the scan-code
 * activity for a result with request code 1, and getItemData hands that device back. The detail
 * button opens the goods page in an H5 view.
 */
package cn.garrotro.miao.careold.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.OldDeviceInfo;
import cn.garrotro.miao.R;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.image2.ImageLoader;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 功    能：绑定设备适配器
 */
public class OldBindDeviceAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<OldDeviceInfo.DataBean> devices;
    private Activity activity;
    /**
     * Set to the row last bound in getView and to the row whose bind button was last tapped, so
     * its value depends on scroll and tap order.
     */
    private OldDeviceInfo.DataBean selectedItem;

    public OldBindDeviceAdapter(Activity context, List<OldDeviceInfo.DataBean> devices) {
        this.activity = context;
        this.devices = devices;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns selectedItem as left by the last bind or tap; after a bind tap it holds the tapped
     * device until getView binds another row.
     */
    public OldDeviceInfo.DataBean getItemData(){
        return selectedItem;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BindDeviceViewHolder holder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.old_bind_device_item,null);
            holder = new BindDeviceViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.bindNumView = (TextView) convertView.findViewById(R.id.tv_num);
            holder.bindButton = (Button) convertView.findViewById(R.id.btn_bind);
            holder.detailButton = (Button) convertView.findViewById(R.id.btn_detail);
            convertView.setTag(holder);
        }else{
            holder = (BindDeviceViewHolder) convertView.getTag();
        }

        selectedItem = (OldDeviceInfo.DataBean)devices.get(position);
        int is_relation = selectedItem.getIs_relation();
        // Flag 1 shows a gray "已绑定" button and 0 a filled "绑定" button; the click handler later
        // keys off this text, not the flag.
        if (is_relation == 1){
            holder.bindButton.setBackgroundResource(R.drawable.old_shape_btn_bg_full_gray);
            holder.bindButton.setText("已绑定");
        }else if (is_relation == 0){
            holder.bindButton.setBackgroundResource(R.drawable.old_shape_btn_bg_full);
            holder.bindButton.setText("绑定");
        }

        ImageLoader.with(activity).url(devices.get(position).getLogo()).into(holder.iconView);
        holder.nameView.setText(devices.get(position).getDevice_name());
        // The count is concatenated into a string, for example 3 gives "3人已绑定"; passing a bare int
        // to setText would be read as a resource id.
        holder.bindNumView.setText(devices.get(position).getBindnum()+"人已绑定");
        final BindDeviceViewHolder finalHolder = holder;
        finalHolder.bindButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Only a button showing "绑定", meaning an unbound device, starts binding; taps on
                // bound rows are only tracked.
                if ("绑定".equals(finalHolder.bindButton.getText().toString())){
                    selectedItem = devices.get(position);
                    Intent intent = new Intent();
                    intent.setClassName(activity, "cn.garrotro.miao.plus.vp.device.devicebind.DeviceScanCodeActivity");
                    intent.setPackage("cn.garrotro.miao");
                    // Request code 1 lets the hosting activity recognise the scan result in
                    // onActivityResult.
                    activity.startActivityForResult(intent, 1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // INVISIBLE rather than GONE keeps the detail button's space in the row layout when there
        // is no serial.
        if(TextUtils.isEmpty(selectedItem.getCommodity_sn())){
            finalHolder.detailButton.setVisibility(View.INVISIBLE);
        }else {
            finalHolder.detailButton.setVisibility(View.VISIBLE);
        }
        finalHolder.detailButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent();
                // The page URL is the goods-details base URL with the device's commodity serial
                // appended.
                intent.putExtra("url", H5Urls.getACTION_GOODSDETAILS_URL()+devices.get(position).getCommodity_sn());
                ModuleJumpUtil_New.toJump(activity, "AllH5V", intent, false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }

    private class BindDeviceViewHolder{
        private ImageView iconView;
        private TextView nameView;
        private TextView bindNumView;
        private Button detailButton;
        private Button bindButton;
    }

}
