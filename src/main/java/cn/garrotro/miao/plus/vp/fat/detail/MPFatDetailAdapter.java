/*
 * List adapter that draws one fat measurement per row: the fat ratio with a "%" unit, the time of
 * day, an icon for how the value was entered and a colour for its level. setArrayList swaps in the
 * backing list, and callers follow it with notifyDataSetChanged. ViewHolder caches each row's
 * child views in the row's tag so that recycled rows skip findViewById.
 */
package cn.garrotro.miao.plus.vp.fat.detail;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.MPFatDateHistoryBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.utils.CommonTimeUtil;
import cn.garrotro.miao.utils.CommonUtils;

import java.util.ArrayList;

/**
 * 体脂详情adapter
 */

public class MPFatDetailAdapter extends BaseAdapter{


    /**
     * Starts empty so that getCount is 0 before any data arrives; setArrayList replaces this
     * reference with the caller's list rather than copying it.
     */
    private ArrayList<MPFatDateHistoryBean> dataList = new ArrayList<>();

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids do not stay with a record when the data changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A recycled view whose tag is not a ViewHolder is inflated anew instead of being cast.
        if (view == null || !(view.getTag() instanceof ViewHolder)){
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mp_view_common_detail_item,null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        MPFatDateHistoryBean bean = dataList.get(i);
        holder.companyText.setText("%");
        holder.typeText.setVisibility(View.GONE);
        String time = CommonTimeUtil.getFormatTimeFromTimestamp(bean.getMeasure_time(),"yyyy-MM-dd HH:mm");
        // From "yyyy-MM-dd HH:mm", index 11 skips the 10-character date and the space, so only
        // "HH:mm" is shown; an empty or too short string leaves a recycled row's old time text.
        if (!TextUtils.isEmpty(time) && time.length() > 11){
            holder.timeText.setText(time.substring(11));
        }
        // 设备号 -2 为手动录入，-3 为语音录入
        if ("-2".equals(bean.getDevice_sn())){
            holder.icon.setImageResource(R.drawable.mp_manual_detail_icon);
        } else if("-3".equals(bean.getDevice_sn())){
            holder.icon.setImageResource(R.drawable.mp_voice_detail_icon);
        }else {
            holder.icon.setImageResource(R.drawable.mp_weight_detail_icon);
        }
        int level = bean.getLevel();
        holder.rightArrow.setVisibility(View.VISIBLE);
        int color = R.color.mp_data_normal;
        // Level 0 is drawn black with no arrow, matching the screens that open no report for it;
        // levels 1 to 5 each get their own colour, and any other value keeps mp_data_normal.
        if (level == 0){
            color = R.color.black;
            holder.rightArrow.setVisibility(View.INVISIBLE);
        } else if (1 == level){
            color = R.color.mp_data_low0;
        } else if (2 == level){
            color = R.color.mp_data_low;
        } else if (3 == level){
            color = R.color.mp_data_normal;
        } else if (4 == level){
            color = R.color.mp_data_little_high;
        } else if (5 == level){
            color = R.color.mp_data_high1;
        }
        holder.dataText.setText(""+bean.getFat_ratio());

        CommonUtils.settingCommonNumberFonts2( viewGroup.getContext(), holder.dataText);
        holder.dataText.setTextColor(viewGroup.getContext().getResources().getColor(color));

        return view;
    }

    public void setArrayList(ArrayList<MPFatDateHistoryBean> arrayList){
        // A null list is ignored, so the previous rows stay.
        if (arrayList != null){
            dataList = arrayList;
        }
    }

    static class ViewHolder{
        protected ImageView icon;
        protected TextView dataText;
        protected TextView companyText;
        protected TextView typeText;
        protected TextView timeText;
        protected ImageView rightArrow;

        ViewHolder(View view){
            bindViews(view);
        }

        private void bindViews(View view) {
            icon = (ImageView) view.findViewById(R.id.iv_view_common_detail_icon);
            dataText = (TextView) view.findViewById( R.id.tv_view_common_detail_data);
            companyText =(TextView) view.findViewById( R.id.tv_view_common_detail_company);
            typeText = (TextView) view.findViewById(R.id.tv_view_common_detail_type);
            timeText = (TextView) view.findViewById(R.id.tv_view_common_detail_time);
            rightArrow = (ImageView) view.findViewById(R.id.iv_view_common_detail_right_arrow);
        }
    }
}
