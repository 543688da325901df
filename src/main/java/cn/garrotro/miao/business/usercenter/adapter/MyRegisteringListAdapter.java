/*
 * Lists registration orders. Each row shows the appointment date and start time, the doctor name,
 * the zcid text, hospital, department, fee, a status badge and a doctor photo. Rows are inflated
 * once and cached in a ViewHolder, which also records the status view's original background and
 * text colors. That lets a recycled row that was greyed for a finished or cancelled order be
 * restored for a pending one. addData appends to the held list without refreshing.
 */
package cn.garrotro.miao.business.usercenter.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.RegistrationOrderlistBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.image2.ImageLoader;

import java.util.List;

public class MyRegisteringListAdapter extends BaseAdapter {
    private Context context;
    private List<RegistrationOrderlistBean.OrdersEntity> orders;
    private LayoutInflater inflater;
    private int selectedPosition = 0;

    public static class ViewHolder {
        TextView timeView;
        TextView doctorNameView;
        TextView doctorLevelView;
        TextView hospitalView;
        TextView departmentView;
        TextView feeView;
        ImageView doctorImageView;
        TextView statusView;
        TextView feeDuplicateView;
        Drawable statusDefaultBackground;
        ColorStateList statusDefaultTextColors;
    }

    public MyRegisteringListAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Holds the caller's list by reference, and addData appends to that same list.
     */
    public MyRegisteringListAdapter(Context context, List<RegistrationOrderlistBean.OrdersEntity> orders) {
        this.context = context;
        this.orders = orders;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId both return the position itself rather than anything taken from
        // the order.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Because getItemId returns the position, this returns userId itself when 0 <= userId <
     * getCount() (for example 3 in a five-item list) and -1 otherwise.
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
     * Appends in order to the list given at construction. No notifyDataSetChanged happens here,
     * so the caller must trigger the refresh.
     */
    public void addData(List<RegistrationOrderlistBean.OrdersEntity> data) {
        for (int i = 0; i < data.size(); i++) {
            RegistrationOrderlistBean.OrdersEntity order = data.get(i);
            orders.add(order);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mycenter_registration_item, null);
            viewHolder = new ViewHolder();
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_myguahao_time);
            viewHolder.doctorNameView = (TextView) convertView.findViewById(R.id.tv_myguahao_doctor_name);
            viewHolder.doctorLevelView = (TextView) convertView.findViewById(R.id.tv_myguahao_doctor_level);
            viewHolder.hospitalView = (TextView) convertView.findViewById(R.id.tv_myguahao_hospital);
            viewHolder.departmentView = (TextView) convertView.findViewById(R.id.tv_myguahao_keshi);
            viewHolder.feeView = (TextView) convertView.findViewById(R.id.tv_myguahao_feiyong);
            viewHolder.doctorImageView = (ImageView) convertView.findViewById(R.id.iv_myguahao_doctor_image);
            viewHolder.statusView = (TextView) convertView.findViewById(R.id.tv_myguahao_order_stats);
            // These are captured before any status styling is applied, so they hold the layout's
            // own look; the status-1 branch below puts them back on recycled rows.
            viewHolder.statusDefaultBackground = viewHolder.statusView.getBackground();
            viewHolder.statusDefaultTextColors = viewHolder.statusView.getTextColors();
            // Looks up the same id as feeView, so both fields point to one TextView, and the fee
            // text set through feeDuplicateView appears there.
            viewHolder.feeDuplicateView = (TextView) convertView.findViewById(R.id.tv_myguahao_feiyong);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        RegistrationOrderlistBean.OrdersEntity orderlist = orders.get(position);
        String to_date = orderlist.getTo_date();
        String begin_time = orderlist.getBegin_time();
        String image = orderlist.getImage();
        String doctor_name = orderlist.getDoctor_name();
        String zcid = orderlist.getZcid();
        String unit_name = orderlist.getUnit_name();
        String dep_name = orderlist.getDep_name();
        String order_money = orderlist.getOrder_money();
        int order_status = orderlist.getOrder_status();

        // Date and time are joined with one space; a null part appears as the text "null" through
        // string concatenation.
        viewHolder.timeView.setText(to_date + " " + begin_time);
        viewHolder.doctorNameView.setText(doctor_name);
        viewHolder.doctorLevelView.setText(zcid);
        viewHolder.hospitalView.setText(unit_name);
        viewHolder.departmentView.setText(dep_name);
        // The amount string is shown as received, prefixed with the full-width yuan sign and not
        // formatted as a number.
        viewHolder.feeDuplicateView.setText("￥" + order_money);
        // Status 1 restores the saved default style, while 2 and 3 share the gray background and
        // the opaque ARGB gray 0xFF888888. A status outside 1 to 3 changes neither the badge's
        // text nor its style.
        if (1 == order_status) {
            viewHolder.statusView.setText("待就诊");
            viewHolder.statusView.setBackgroundDrawable(viewHolder.statusDefaultBackground);
            viewHolder.statusView.setTextColor(viewHolder.statusDefaultTextColors);
        } else if (2 == order_status) {
            viewHolder.statusView.setText("已完成");
            viewHolder.statusView.setBackgroundResource(R.drawable.mycenter_bg_textview_gray);
            viewHolder.statusView.setTextColor(0xFF888888);
        } else if (3 == order_status) {
            viewHolder.statusView.setText("已取消");
            viewHolder.statusView.setBackgroundResource(R.drawable.mycenter_bg_textview_gray);
            viewHolder.statusView.setTextColor(0xFF888888);
        }

        // A null or empty image uses the bundled doctor placeholder. Both branches set the view,
        // so a recycled row's earlier photo is always replaced.
        if (TextUtils.isEmpty(image)) {
            viewHolder.doctorImageView.setImageResource(R.drawable.mycenter_registration_ic_doctor_pic);
        } else {
            ImageLoader.with(context)
                    .url(image)
                    .into(viewHolder.doctorImageView);
        }
        return convertView;
    }

}
