/*
 * Turns a day's MPBPDateHistoryBean list into list rows. Each row shows the reading as high/low in
 * mmHg, the HH:mm part of its measure time, an icon chosen by data type, and a text color chosen
 * by level. setArrayList swaps in the caller's list object, and the caller then calls
 * notifyDataSetChanged, as both screens do. Row views are recycled through a ViewHolder stored in
 * the view's tag.
 */
package cn.garrotro.miao.plus.vp.bloodpressure.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.MPBPDateHistoryBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.utils.CommonTimeUtil;
import cn.garrotro.miao.utils.CommonUtils;

import java.util.ArrayList;

public class MPBPDetailAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty, so getCount is 0 until the first non-null setArrayList.
     */
    private ArrayList<MPBPDateHistoryBean> items = new ArrayList<>();

    public MPBPDetailAdapter(Context context) {
        this.context = context;
    }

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
        // The id is simply the position; both click handlers work from the position, not the id.
        return i;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view whose tag is not a ViewHolder is inflated fresh, so the cast in the else
        // branch cannot fail.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mp_view_common_detail_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MPBPDateHistoryBean data = items.get(position);


        // The unit and hidden type label are set on every bind because recycled rows may come from
        // any earlier state.
        holder.unitView.setText("mmHg");
        holder.typeView.setVisibility(View.GONE);

        String formattedTime = CommonTimeUtil.getFormatTimeFromTimestamp(data.getMeasure_time(), "yyyy-MM-dd HH:mm");
        // show only the "HH:mm" part
        if (!TextUtils.isEmpty(formattedTime) && formattedTime.length() > 11) {
            // The "yyyy-MM-dd" part plus its space is 11 characters, so substring(11) keeps the
            // five-character "HH:mm" tail. The length check avoids an exception on a short or
            // empty result.
            holder.timeView.setText(formattedTime.substring(11));
        }
        // Types 1 to 4 each get their own icon. Any other type clears the image so a recycled row
        // does not keep the previous icon.
        if (data.getData_type() == 1) {
            holder.iconView.setImageResource(R.drawable.mp_bp_detail_icon);
        } else if (data.getData_type() == 2) {
            holder.iconView.setImageResource(R.drawable.mp_manual_detail_icon);
        } else if (data.getData_type() == 3) {
            holder.iconView.setImageResource(R.drawable.mp_voice_detail_icon);
        } else if (data.getData_type() == 4) {
            holder.iconView.setImageResource(R.drawable.mp_one_device_detail_icon);
        } else {
            holder.iconView.setImageDrawable(null);
        }


        // This initial value is replaced in every branch below. Levels 0 and 1 share the low
        // color, 2 is normal, 3 to 6 rise through the high colors, and any level outside 0–6 falls
        // back to normal.
        int color = R.color.mp_data_low;
        int level = data.getLevel();
        if (0 == level || 1 == level) {
            color = R.color.mp_data_low;
        } else if (2 == level) {
            color = R.color.mp_data_normal;
        } else if (3 == level) {
            color = R.color.mp_data_little_high;
        } else if (4 == level) {
            color = R.color.mp_data_high1;
        } else if (5 == level) {
            color = R.color.mp_data_high2;
        } else if (6 == level) {
            color = R.color.mp_data_high3;
        } else {
            color = R.color.mp_data_normal;
        }


        // For example, high 120 and low 80 display as "120/80".
        holder.dataView.setText(data.getHigh_press() + "/" + data.getLow_press());
        CommonUtils.settingCommonNumberFonts2(context, holder.dataView);
        // color holds a resource id, so it is resolved to an actual color before use.
        holder.dataView.setTextColor(context.getResources().getColor(color));

        return convertView;
    }


    /**
     * A null argument is ignored and the previous list is kept. The list is held by reference, not
     * copied, so later changes by the caller appear after the next notifyDataSetChanged.
     */
    public void setArrayList(ArrayList<MPBPDateHistoryBean> items) {
        if (items != null) {
            this.items = items;
        }
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        protected ImageView iconView;
        protected TextView dataView;
        protected TextView unitView;
        protected TextView typeView;
        protected TextView timeView;
        protected ImageView arrowView;

        ViewHolder(View view) {
            bindViews(view);
        }

        private void bindViews(View view) {
            iconView = view.findViewById(R.id.iv_view_common_detail_icon);
            dataView = view.findViewById(R.id.tv_view_common_detail_data);
            unitView = view.findViewById(R.id.tv_view_common_detail_company);
            typeView = view.findViewById(R.id.tv_view_common_detail_type);
            timeView = view.findViewById(R.id.tv_view_common_detail_time);
            arrowView = view.findViewById(R.id.iv_view_common_detail_right_arrow);
        }

    }
}
