/*
 * Fills each row of the category device list from a list of MPDeviceBean that the activity also
 * holds, and sends row button clicks either to a web detail page or to the scan-code bind screen.
 * Rows reuse a ViewHolder stored as the view's tag. Each button's tag holds its row position, and
 * the one shared click listener uses it to find the bean. The list is the activity's own object,
 * so rows it appends show once notifyDataSetChanged is called.
 */
package cn.garrotro.miao.plus.vp.device.devicebind;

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

import cn.garrotro.data.entity.MPDeviceBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.image2.ImageLoader;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class DeviceClassifyAdapter extends BaseAdapter {
    private static final String logTag = "DeviceClassifyAdapter";
    private LayoutInflater inflater;
    private List<MPDeviceBean> devices;
    private DeviceClassifyActivity activity;
    private String classifyId;
    private Context context;
    private String bindType;//绑定入口来源
    private String followProfileId;//跟随的表id
    /**
     * Keeps a reference to the caller's list rather than a copy; the activity is used for
     * inflating, image loading and starting screens, and followProfileId and bindType are only
     * passed on to the bind screen.
     */
    public DeviceClassifyAdapter(DeviceClassifyActivity activity, List<MPDeviceBean > devices ,String classifyId, String followProfileId,String bindType) {
        this.activity = activity;
        this.devices = devices;
        this.classifyId = classifyId;
        this.bindType = bindType;
        this.followProfileId = followProfileId;
        inflater= LayoutInflater.from(activity);
        context = activity.getApplicationContext();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public MPDeviceBean getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            holder=new ViewHolder();
            convertView=inflater.inflate(R.layout.mp_my_device_item,null);
            holder.nameView=(TextView) convertView.findViewById(R.id.device_name);
            holder.bindCountView=(TextView) convertView.findViewById(R.id.bind_sum);
            holder.comeSoonView=(TextView) convertView.findViewById(R.id.come_soon);
            holder.devicePicView=(ImageView) convertView.findViewById(R.id.device_pic);
            holder.hotLogoView=(ImageView) convertView.findViewById(R.id.hot_logo);
            holder.detailButton=(Button) convertView.findViewById(R.id.device_detail);
            holder.bindButton=(Button) convertView.findViewById(R.id.device_bind);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }

        // Listeners and position tags are set on every call because a recycled row may still carry
        // an earlier position.
        holder.detailButton.setOnClickListener(clickListener);
        holder.bindButton.setOnClickListener(clickListener);
        holder.detailButton.setTag(position);
        holder.bindButton.setTag(position);
        MPDeviceBean deviceBean=devices.get(position);
        holder.nameView.setText(deviceBean.getDevice_name());
        int bindnum =deviceBean.getBindnum();
        holder.bindCountView.setText(bindnum+"人绑定");
        ImageLoader.with(activity).url(deviceBean.getLogo()).into(holder.devicePicView);
        // Calling equals on the literal means a null ishot counts as not hot.
        if("1".equals(deviceBean.getIshot())){
            holder.hotLogoView.setVisibility(View.VISIBLE);
        }else {
            holder.hotLogoView.setVisibility(View.GONE);
        }
        int isbind=deviceBean.getIsbind();
        // isbind 3 replaces the bind button with the come-soon text; any other value shows the
        // bind button.
        if(isbind==3){
            holder.comeSoonView.setVisibility(View.VISIBLE);
            holder.bindButton.setVisibility(View.GONE);
        }else {
            holder.comeSoonView.setVisibility(View.GONE);
            holder.bindButton.setVisibility(View.VISIBLE);
        }
        // The detail button shows only when a commodity number exists, since the detail URL ends
        // with it.
        if(TextUtils.isEmpty(deviceBean.getCommodity_sn())){
            holder.detailButton.setVisibility(View.GONE);
        }else {
            holder.detailButton.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
    View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The tag is the Integer position that getView set on this button, and the cast
            // unboxes it to pick the row's bean.
            MPDeviceBean deviceBean=devices.get((int)v.getTag());
            int id = v.getId();
            if (id == R.id.device_detail) {
                Intent intent = new Intent();
                intent.putExtra("url", H5Urls.getACTION_GOODSDETAILS_URL()+deviceBean.getCommodity_sn());
                ModuleJumpUtil_New.toJump(activity, "AllH5V", intent, false);
            } else if (id == R.id.device_bind) {
                // Opens the scan-code screen with the bean, its connect type as a string, and the
                // follow profile id and bind type that this adapter received from the activity.
                Intent intent1=new Intent(activity, DeviceScanCodeActivity.class);
                intent1.putExtra("deviceInfo",deviceBean);
                intent1.putExtra("type",String.valueOf(deviceBean.getConnect_type()));
                intent1.putExtra("follow_profile_id", followProfileId);
                intent1.putExtra("bind_type",bindType);
                activity.startActivity(intent1);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    /**
     * Caches the row's views so findViewById runs only when a row is first inflated, not on each
     * reuse.
     */
    class ViewHolder{
        TextView nameView;
        TextView bindCountView;
        Button detailButton;
        Button bindButton;
        TextView comeSoonView;
        ImageView devicePicView;
        ImageView hotLogoView;

    }
}
