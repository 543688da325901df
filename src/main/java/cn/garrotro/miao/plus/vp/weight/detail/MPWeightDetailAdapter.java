/*
 * Renders weight records as list rows for both the weight detail screen and the history fragment.
 * Each row is inflated once from the common detail layout, and its child views are cached in an
 * ItemViewHolder stored as the view's tag, so recycled rows skip the lookups. getView fills in the
 * unit text, hides the type label, shows the hour and minute of the measurement, picks an icon
 * from the record's data type and colours the weight by its level. The adapter holds whatever list
 * setArrayList last gave it, and callers call notifyDataSetChanged afterwards.
 */
package cn.garrotro.miao.plus.vp.weight.detail;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.MPWeightDateHistoryBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.utils.CommonTimeUtil;
import cn.garrotro.miao.utils.CommonUtils;

import java.util.ArrayList;

public class MPWeightDetailAdapter extends BaseAdapter {
    /**
     * 数据
     */
    private ArrayList<MPWeightDateHistoryBean> items = new ArrayList<>();

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View listItemView, ViewGroup parent) {
        ItemViewHolder itemViewHolder;
        // The instanceof check also rejects a recycled view whose tag is not a holder; such a view
        // is dropped and a fresh row is inflated.
        if (listItemView != null && listItemView.getTag() instanceof ItemViewHolder) {
            itemViewHolder = (ItemViewHolder)listItemView.getTag();
        } else {
            // Inflating with a null parent skips the parent's layout params, so the item root's
            // own layout_width and layout_height are not applied.
            listItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mp_view_common_detail_item,null);
            itemViewHolder = new ItemViewHolder(listItemView);
            listItemView.setTag(itemViewHolder);
        }

        MPWeightDateHistoryBean item = items.get(position);
        itemViewHolder.company.setText("公斤");
        itemViewHolder.type.setVisibility(View.GONE);
        // The pattern yields 16 characters, a date, a space and then the time, so substring(11)
        // keeps only "HH:mm"; a reading taken at 14:05 shows "14:05".
        String time = CommonTimeUtil.getFormatTimeFromTimestamp(item.getMeasure_time(), "yyyy-MM-dd HH:mm");
        if (!TextUtils.isEmpty(time) && time.length() > 11) {
            itemViewHolder.time.setText(time.substring(11));
        }
        // Data types 1 to 4 each map to one icon; any other value clears the image so a recycled
        // row does not keep an old icon.
        if (1 == item.getData_type()) {
            itemViewHolder.icon.setImageResource(R.drawable.mp_weight_detail_icon);
        } else if (2 == item.getData_type()) {
            itemViewHolder.icon.setImageResource(R.drawable.mp_manual_detail_icon);
        } else if (3 == item.getData_type()) {
            itemViewHolder.icon.setImageResource(R.drawable.mp_voice_detail_icon);
        } else if (4 == item.getData_type()) {
            itemViewHolder.icon.setImageResource(R.drawable.mp_one_device_detail_icon);
        } else {
            itemViewHolder.icon.setImageDrawable(null);
        }

        // The colour starts as normal, so levels outside 1 to 4 render like level 2; level 1 picks
        // the low colour and level 3 the little-high colour.
        int levelColor = R.color.mp_data_normal;
        int level = item.getLevel();
        if (1 == level) {
            levelColor = R.color.mp_data_low;
        } else if (2 == level) {
            levelColor = R.color.mp_data_normal;
        } else if (3 == level) {
            levelColor = R.color.mp_data_little_high;
        } else if (4 == level){
            levelColor = R.color.mp_data_high1;
        }
        itemViewHolder.data.setText(item.getWeight() + "");
        CommonUtils.settingCommonNumberFonts2(parent.getContext(),itemViewHolder.data);
        itemViewHolder.data.setTextColor(parent.getContext().getResources().getColor(levelColor));
        return listItemView;
    }

    public void setArrayList(ArrayList<MPWeightDateHistoryBean> arrayList) {
        // A null list is ignored and the current rows stay; otherwise the caller's list is held
        // directly, so later changes to it appear after the next notifyDataSetChanged.
        if (arrayList != null) {
            items = arrayList;
        }
    }

    /**
     * Caches one row's child views so each is looked up only once per inflated row.
     */
    static class ItemViewHolder{
        /**
         * 图标
         */
        protected ImageView icon;
        /**
         * 右箭头
         */
        protected ImageView rightArrow;
        /**
         * 时间
         */
        protected TextView time;
        /**
         * 类型
         */
        protected TextView type;
        /**
         * 数据
         */
        protected TextView data;
        /**
         * 单位
         */
        protected TextView company;
        ItemViewHolder(View view) {
            bindViews(view);
        }

        private void bindViews(View itemView){
            icon = (ImageView) itemView.findViewById(R.id.iv_view_common_detail_icon);
            data = (TextView) itemView.findViewById(R.id.tv_view_common_detail_data);
            company = (TextView) itemView.findViewById(R.id.tv_view_common_detail_company);
            type = (TextView) itemView.findViewById(R.id.tv_view_common_detail_type);
            time = (TextView) itemView.findViewById(R.id.tv_view_common_detail_time);
            rightArrow = (ImageView) itemView.findViewById(R.id.iv_view_common_detail_right_arrow);
        }
    }

}
