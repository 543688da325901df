/*
 * Shows a user's device list, one row per entry with the device name, a source tip and a picture.
 * Each row's views are looked up once at inflation and kept in a ViewHolder tag. getView then sets
 * every field on each call, including the empty-value fallbacks, so a recycled row never keeps the
 * previous device's picture or tip. The list given to the constructor is read directly, not
 * copied.
 */
package cn.garrotro.miao.business.usercenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.MyDeviceListBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.image2.ImageLoader;

import java.util.List;

/**
 * @description: 我的设备适配器
 */

public class MyDeviceAdapter extends BaseAdapter {

    private List<MyDeviceListBean.DataEntity> devices;
    private Context context;
    private UserManager userManager;

    /**
     * Besides storing the list and context, this fetches the UserManager instance for this
     * context.
     */
    public MyDeviceAdapter(Context context, List<MyDeviceListBean.DataEntity> devices) {
        this.devices = devices;
        this.context = context;
        userManager = UserManager.getInstance(this.context);
    }

    public MyDeviceAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Since getItemId is fixed at 0, the result is 0 for userId 0 on a non-empty list and -1 for
     * any other input.
     */
    public int contains(long userId) {
        for (int i = 0; i < getCount(); i++) {
            if (getItemId(i) == userId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @return View
     * @method getView
     * @description 视图复用
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the cached holder when convertView is supplied, so findViewById runs only once
        // per inflated row.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.mycenter_mydevice_listitem, null);
            viewHolder.deviceNameView = (TextView) convertView.findViewById(R.id.device_name);
            viewHolder.dataSourceView = (TextView) convertView.findViewById(R.id.tv_data_source);
            viewHolder.pictureView = (ImageView) convertView.findViewById(R.id.img_device_picture);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MyDeviceListBean.DataEntity data = devices.get(position);
        String device_name = data.getDevice_name();
        String source = data.getTips();
        String pictureUrl = data.geMLogo();
        viewHolder.deviceNameView.setText(device_name);
        // A null or empty logo URL falls back to the bundled phone drawable. Setting the image in
        // both branches matters because a recycled ImageView may still hold the previous row's
        // picture.
        if (!TextUtils.isEmpty(pictureUrl)) {
            ImageLoader.with(context).url(pictureUrl).into(viewHolder.pictureView);
        } else {
            viewHolder.pictureView.setImageResource(R.drawable.mycenter_pic_phone);
        }

        // Setting "" in the else branch stops a recycled row from showing the earlier device's
        // tip.
        if (!TextUtils.isEmpty(source)) {
            viewHolder.dataSourceView.setText(source);
        } else {
            viewHolder.dataSourceView.setText("");
        }
        return convertView;
    }

    /**
     * Holds one row's child views, saved as the row view's tag.
     */
    public static class ViewHolder {
        TextView deviceNameView;

        TextView dataSourceView;

        ImageView pictureView;

    }

}
