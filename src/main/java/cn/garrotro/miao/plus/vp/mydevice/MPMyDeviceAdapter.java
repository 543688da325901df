/*
 * Draws the device list as swipeable rows, with a group header wherever the functional id changes,
 * and turns row gestures into presenter calls. Each row's checkbox mirrors the bean's status, and
 * toggling it asks the presenter to change the device source. Swiping reveals an unbind button,
 * which asks for confirmation in a dialog and checks the network first. Tapping a row passes the
 * bean and a type code to the OnItemClickListener. The list is held by reference, so the owner
 * changes it and then calls notifyDataSetChanged.
 */
package cn.garrotro.miao.plus.vp.mydevice;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.data.entity.MPHomeBean;
import cn.garrotro.data.entity.MPMyDeviceListBean.DeviceListBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.custom.SwipeMenuLayout;
import cn.garrotro.miao.custom.dialog.CommonMsgDialog;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.utils.CommonNetUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class MPMyDeviceAdapter extends BaseAdapter {

    /**
     * Replaced by reference in setArrayList; the adapter itself never copies or edits it.
     */
    private ArrayList<DeviceListBean> deviceList = new ArrayList<>();
    private Context context;
    private OnItemClickListener onItemClickListener;
    private MPMyDevicePresenter presenter;

    public MPMyDeviceAdapter(Context context, MPMyDevicePresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public int getCount() {
        return deviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return deviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is reused only when its tag is a ViewHolder. Otherwise a new row is inflated and
        // its view lookups are cached in the tag.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mp_view_my_device_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DeviceListBean model = deviceList.get(position);

        // A recycled row may still be swiped open from its previous position; closing it unless it
        // is hovered keeps the new item from appearing with its menu open.
        if (!holder.swipeMenuLayout.isHovered()) {
            holder.swipeMenuLayout.quickClose();
        }

        // Rows with serial "-1" cannot be swiped open.
        if (model.getDevice_sn().equals("-1")) {
            holder.swipeMenuLayout.setSwipeEnable(false);
        } else {
            holder.swipeMenuLayout.setSwipeEnable(true);
        }

        //是否显示标题
        if (position == 0 || model.getFunctional_id() != deviceList.get(position - 1).getFunctional_id()) {
            // A header shows on the first row and on any row whose functional id differs from the
            // row above. For example, ids 1, 1, 2 put headers on rows 0 and 2. The title is the
            // group name followed by "设备".
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.titleText.setText(model.getFunctional_name() + "设备");
        } else {
            holder.titleLayout.setVisibility(View.GONE);
        }

        holder.nameText.setText(model.getDevice_name());
        // A row without a logo shows a local phone picture. A logo URL loads at 100x100, with the
        // default icon used as placeholder and on error.
        if (!TextUtils.isEmpty(model.getLogo())) {
            ImageLoader.with(context).url(model.getLogo()).error(R.drawable.mp_default_img_icon)
                    .widthHeight(100, 100)
                    .placeHolder(R.drawable.mp_default_img_icon)
                    .into(holder.iconImage);
        } else {
            holder.iconImage.setImageResource(R.drawable.mp_pic_phone);
        }

        // a recycled row still holds the listener of its previous position
        holder.checkBox.setOnCheckedChangeListener(null);
        // Status 1 shows the box unchecked, and every other status shows it checked.
        if (model.getStatus() == 1) {
            holder.checkBox.setChecked(false);
        } else {
            holder.checkBox.setChecked(true);
        }

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The bean is read at toggle time, using the position captured when the row was
                // bound.
                DeviceListBean currentBean = deviceList.get(position);
                // Checking a status-1 row requests source 1, and unchecking a status-2 row
                // requests source 2; any other combination sends nothing. The bean's status is not
                // changed here, so the row keeps its old state until a reload or a redraw.
                if (isChecked && currentBean.getStatus() == 1) {
                    if (currentBean.getStatus() == 1) {
                        presenter.changeDeviceSource2(currentBean.getId(),
                                currentBean.getFunctional_id(), 1, currentBean.getDevice_sn());
                    }
                } else if (!isChecked && currentBean.getStatus() == 2) {
                    presenter.changeDeviceSource2(currentBean.getId(),
                            currentBean.getFunctional_id(), 2, currentBean.getDevice_sn());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        holder.rlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The type string comes from MPHomeBean.getTypeCode applied to the row's
                    // functional id.
                    onItemClickListener.onItemClick(deviceList.get(position),
                            MPHomeBean.getTypeCode(deviceList.get(position).getFunctional_id()));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.unbindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Unbinding needs confirmation, and a new dialog is built on every tap.
                new CommonMsgDialog.Builder(context, null, context.getString(R.string.mp_unbinding_device), null)
                        .setDialogIcon(R.drawable.mp_unbinding_icon)
                        .setPositiveButton(context.getString(R.string.mp_confirm), new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Without a network connection only a toast appears and nothing is
                                // sent.
                                if (CommonNetUtil.chackNetStatus(context)) {
                                    if (deviceList.get(position) != null) {
                                        long deviceId = deviceList.get(position).getId();
                                        presenter.unbindDevice3(context, deviceId, deviceList.get(position));
                                    }
                                } else {
                                    MToast.showToast(context.getString(R.string.mp_net_err));
                                }
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        }).setNegativeButton(context.getString(R.string.mp_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).create().show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }


    /**
     * Caches the view lookups for one row and is stored as that row's tag.
     */
    static class ViewHolder {
        protected RelativeLayout rlContent;
        protected View titleView;
        protected TextView titleText;
        protected RelativeLayout titleLayout;
        protected ImageView iconImage;
        protected TextView nameText;
        protected CheckBox checkBox;
        protected Button unbindButton;
        protected SwipeMenuLayout swipeMenuLayout;

        ViewHolder(View convertView) {
            bindViews(convertView);
        }

        private void bindViews(View convertView) {
            rlContent = (RelativeLayout) convertView.findViewById(R.id.rlcontent);
            titleView = convertView.findViewById(R.id.v_my_device_item_title);
            titleText = (TextView) convertView.findViewById(R.id.tv_my_device_item_title);
            titleLayout = (RelativeLayout) convertView.findViewById(R.id.ll_my_device_item_title);
            iconImage = (ImageView) convertView.findViewById(R.id.iv_my_device_item_icom);
            nameText = (TextView) convertView.findViewById(R.id.tv_my_device_item_name);
            checkBox = (CheckBox) convertView.findViewById(R.id.cb_my_device_item);
            unbindButton = (Button) convertView.findViewById(R.id.btn_my_device_item_unbundling);
            swipeMenuLayout = (SwipeMenuLayout) convertView.findViewById(R.id.sml_my_device);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(DeviceListBean deviceListBean, String type);
    }

    /**
     * Stores the given list itself, not a copy; the caller calls notifyDataSetChanged afterwards
     * to redraw.
     */
    public void setArrayList(ArrayList<DeviceListBean> list) {
        deviceList = list;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }
}
