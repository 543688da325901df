/*
 * Binds one day's heart-rate records to list rows. Each row shows the reading in a number font
 * beside a fixed unit label, the clock time of the measurement, and an icon picked from the
 * record's data type. Rows reuse their views through a view holder stored as the view's tag.
 * setArrayList replaces the whole data list.
 */
package cn.garrotro.miao.plus.vp.heart.detail;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.MPHeartDateHistoryBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.utils.CommonTimeUtil;
import cn.garrotro.miao.utils.CommonUtils;

import java.util.ArrayList;

public class MPHeartDetailAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount is 0 before any data arrives. setArrayList stores the caller's
     * list itself, so later changes to that list appear after notifyDataSetChanged.
     */
    private ArrayList<MPHeartDateHistoryBean> items = new ArrayList<>();

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        HeartDetailViewHolder holder;
        // A recycled view is reused only when its tag is this holder type. Otherwise a fresh row
        // is inflated and the holder is attached as its tag.
        if (view != null && view.getTag() instanceof HeartDetailViewHolder) {
            holder = (HeartDetailViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.mp_view_common_detail_item, null);
            holder = new HeartDetailViewHolder(view);
            view.setTag(holder);
        }
        MPHeartDateHistoryBean bloodOxygen = items.get(i);
        holder.companyText.setText("次/分");
        holder.typeText.setVisibility(View.GONE);
        String formatTimeFromTimestamp = CommonTimeUtil.getFormatTimeFromTimestamp(bloodOxygen.getMeasure_time(), "yyyy-MM-dd HH:mm");
        // Show only the "HH:mm" part after the date
        if (!TextUtils.isEmpty(formatTimeFromTimestamp) && formatTimeFromTimestamp.length() > 11){
            String s = formatTimeFromTimestamp.substring(11);
            holder.timeText.setText(s);
        }
        // Type codes 1 to 4 each map to their own icon. Any other code clears the icon, so a
        // recycled row shows no leftover icon.
        if (bloodOxygen.getData_type() == 1) {
            holder.icon.setImageResource(R.drawable.mp_heart_detail_icon);
        } else if (bloodOxygen.getData_type() == 2) {
            holder.icon.setImageResource(R.drawable.mp_manual_detail_icon);
        } else if (bloodOxygen.getData_type() == 3) {
            holder.icon.setImageResource(R.drawable.mp_voice_detail_icon);
        } else if (bloodOxygen.getData_type() == 4) {
            holder.icon.setImageResource(R.drawable.mp_one_device_detail_icon);
        } else {
            holder.icon.setImageDrawable(null);
        }
        holder.dataText.setText(""+ bloodOxygen.getHeart_rate());

        CommonUtils.settingCommonNumberFonts2(viewGroup.getContext(), holder.dataText);
        holder.dataText.setTextColor(Color.BLACK);

        return view;
    }


    static class HeartDetailViewHolder {
        protected ImageView icon;
        protected TextView companyText;
        protected TextView dataText;
        protected TextView timeText;
        protected TextView typeText;
        protected ImageView rightArrow;


        HeartDetailViewHolder(View view) {
            bindViews(view);
        }

        private void bindViews(View view) {
            icon = view.findViewById(R.id.iv_view_common_detail_icon);
            dataText = view.findViewById(R.id.tv_view_common_detail_data);
            companyText = view.findViewById(R.id.tv_view_common_detail_company);
            typeText = view.findViewById(R.id.tv_view_common_detail_type);
            timeText = view.findViewById(R.id.tv_view_common_detail_time);
            rightArrow = view.findViewById(R.id.iv_view_common_detail_right_arrow);
            // INVISIBLE keeps the arrow's space in the row while hiding it.
            rightArrow.setVisibility(View.INVISIBLE);
        }
    }

    public void setArrayList(ArrayList<MPHeartDateHistoryBean> arrayList) {
        // A null list is ignored and the current rows stay.
        if (arrayList != null) {
            this.items = arrayList;
        }
    }
}
