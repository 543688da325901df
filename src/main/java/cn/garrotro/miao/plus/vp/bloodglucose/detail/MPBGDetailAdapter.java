/*
 * Binds blood glucose readings to rows of a shared detail-item layout, reusing row views through a
 * ViewHolder stored in each view's tag. Each row shows the value colored by its level, the mmol/L
 * unit, the time of day and an icon for the data source. setArrayList replaces the data by
 * reference. Both callers here follow it with notifyDataSetChanged so the list redraws.
 */
package cn.garrotro.miao.plus.vp.bloodglucose.detail;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.MPBGDateHistoryBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.utils.CommonTimeUtil;
import cn.garrotro.miao.utils.CommonUtils;

import java.util.ArrayList;

public class MPBGDetailAdapter extends BaseAdapter{

    /**
     * Starts empty, so getCount is 0 before any data arrives; setArrayList stores the caller's own
     * list, not a copy.
     */
    private ArrayList<MPBGDateHistoryBean> dataList = new ArrayList<>();

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id does not stay with its record when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view is reused only when its tag holds a ViewHolder; otherwise a fresh row is
        // inflated and tagged.
        if(convertView == null || !(convertView.getTag() instanceof ViewHolder)){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mp_view_common_detail_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (MPBGDetailAdapter.ViewHolder) convertView.getTag();
        }

        MPBGDateHistoryBean bgDetailBean = dataList.get(position);
        holder.companyView.setText("mmol/L"); //显示血糖单位
        // The part-of-day label is hidden, although its text is still set further down.
        holder.typeView.setVisibility(View.GONE);
        String timeText = CommonTimeUtil.getFormatTimeFromTimestamp(bgDetailBean.getMeasure_time(),"yyyy-MM-dd HH:mm");
        // With the pattern yyyy-MM-dd HH:mm, characters 0 to 10 are the date and the space, so
        // substring(11) of the 16-character text keeps only the time, such as "08:30".
        if (!TextUtils.isEmpty(timeText) && timeText.length() > 11){
            holder.timeView.setText(timeText.substring(11));
        }
        //数据来源
        if (bgDetailBean.getData_type() == 1){
            // Type 1 gets the glucose device icon; types 2 to 4 each get their own icon below.
            holder.icon.setImageResource(R.drawable.mp_bg_detail_icon);
        }else if (bgDetailBean.getData_type() == 2 ){  //手动录入
            holder.icon.setImageResource(R.drawable.mp_manual_detail_icon);
        }else if(bgDetailBean.getData_type() == 3 ){   //语音录入
            holder.icon.setImageResource(R.drawable.mp_voice_detail_icon);
        }else if(bgDetailBean.getData_type() == 4 ){
            holder.icon.setImageResource(R.drawable.mp_one_device_detail_icon);
        }else{
            // Other types clear the icon so a recycled row does not keep the previous row's image.
            holder.icon.setImageDrawable(null);
        }

        //血糖级别显示颜色
        int levelType = bgDetailBean.getLevel();
        // Level 0 and any unlisted level keep the normal color; for example level -2 maps to the
        // low color and level 3 to the high color.
        int colorTypeId = R.color.mp_data_normal;
        if (-1 == levelType || -2 == levelType){  //低血糖
            colorTypeId = R.color.mp_data_low;
        }else if (1 == levelType){  //偏高
            colorTypeId = R.color.mp_data_little_high;
        }else if (4 == levelType || 2 == levelType || 3 == levelType){  //高血糖
            colorTypeId = R.color.mp_data_high1;
        }

        holder.typeView.setText(formatPartOfDay(bgDetailBean.getPart_of_day()));
        // Concatenating with an empty string turns the value into its default text form.
        holder.dataView.setText("" + bgDetailBean.getGlucose_value());
        CommonUtils.settingCommonNumberFonts2(parent.getContext(),holder.dataView);
        holder.dataView.setTextColor(parent.getContext().getResources().getColor(colorTypeId));

        return convertView;
    }

    public void setArrayList(ArrayList<MPBGDateHistoryBean> arrayList){
        // A null argument is ignored and the current rows stay.
        if (arrayList != null){
            dataList = arrayList;
        }
    }

    /**
     * Maps codes 1 to 8 to meal-time labels; any other code, such as 0, gives an empty string.
     */
    private String formatPartOfDay(int partOfDay){
        String des = "";
        if (1 == partOfDay){
            des = "空腹";
        }else if (2 == partOfDay){
            des = "早餐后";
        }else if (3 == partOfDay){
            des = "午餐前";
        }else if (4 == partOfDay){
            des = "午餐后";
        }else if (5 == partOfDay){
            des = "晚餐前";
        }else if (6 == partOfDay){
            des = "晚餐后";
        }else if ( 7 == partOfDay ){
            des = "睡前";
        }else if ( 8 == partOfDay ){
            des = "凌晨";
        }
        return des;
    }



    /**
     * Holds a row's child views, looked up once when the row is inflated, so getView does not
     * search for them on every bind.
     */
    static class ViewHolder{

        protected ImageView icon;
        protected TextView dataView;
        protected TextView companyView;
        protected TextView typeView;
        protected TextView timeView;
        protected ImageView arrowView;

        ViewHolder(View view){
            bindViews(view);
        }

        private void bindViews(View view){
            icon = (ImageView) view.findViewById(R.id.iv_view_common_detail_icon);
            dataView = (TextView) view.findViewById(R.id.tv_view_common_detail_data);
            companyView = (TextView) view.findViewById(R.id.tv_view_common_detail_company);
            typeView = (TextView) view.findViewById(R.id.tv_view_common_detail_type);
            timeView = (TextView) view.findViewById(R.id.tv_view_common_detail_time);
            arrowView = (ImageView) view.findViewById(R.id.iv_view_common_detail_right_arrow);
        }
    }
}
