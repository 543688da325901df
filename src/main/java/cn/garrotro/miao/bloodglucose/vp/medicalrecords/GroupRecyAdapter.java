/*
 * Shows medication records as one flat list that mixes group header rows with record rows. setList
 * flattens an ordered map of group key to records, adding a header bean before each non-empty
 * group, and then refreshes everything. getItemViewType picks the header or record layout from
 * isGroup, and onBindViewHolder fills either the header text or the record's icon, name, dose,
 * unit and time. A tap on a record row passes that record to the registered OnChildClick.
 */
package cn.garrotro.miao.bloodglucose.vp.medicalrecords;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.MedicalRecordsBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.utils.CommonTimeUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 就医记录分组
 *
 */
public class GroupRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private OnChildClick listener;
    /**
     * These values only need to differ from each other, because the same numbers are returned as
     * view types and checked again when binding.
     */
    public int GROUP_ITEM_TYPE = 1;
    public int CHILD_ITEM_TYPE = 2;
    /**
     * Rebuilt by setList, so an adapter position is an index into this list, with headers and
     * records interleaved.
     */
    private List<MedicalRecordsBean.ListBean> items = new ArrayList<MedicalRecordsBean.ListBean>();

    public GroupRecyAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Header rows are the beans that setList builds with the group flag set to true.
        return items.get(position).isGroup() ? GROUP_ITEM_TYPE : CHILD_ITEM_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == GROUP_ITEM_TYPE) {
            View itemView = inflater.inflate(R.layout.item_list_group, parent, false);
            return new GroupViewHolder(itemView);
        } else {
            View itemView = inflater.inflate(R.layout.item_list_child, parent, false);
            return new ChildViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MedicalRecordsBean.ListBean bean = items.get(position);
        if (holder.getItemViewType() == GROUP_ITEM_TYPE) {
            GroupViewHolder groupHolder = (GroupViewHolder) holder;
            // The header text comes from getDrug_name on the bean that setList built from the map
            // key.
            groupHolder.headerView.setText(bean.getDrug_name());
        } else {
            ChildViewHolder childHolder = (ChildViewHolder) holder;
            int type = bean.getType();
            // Type 2 shows the injection icon, and every other type value shows the pill icon.
            if (2 == type) {
                childHolder.icon.setBackgroundResource(R.drawable.bglu_injection);
            } else {
                childHolder.icon.setBackgroundResource(R.drawable.bglu_pill);
            }
            childHolder.nameView.setText(bean.getDrug_name());
            // A trailing ".0" is cut off, so a dose that prints as "5.0" shows "5", while "2.5"
            // stays as it is.
            String temp = bean.getDrug_dose() + "";
            if (temp.endsWith(".0")) {
                temp = temp.substring(0, temp.length() - 2);
            }
            childHolder.doseView.setText(temp + "");
            childHolder.unitView.setText(bean.getDrug_unit());
            // Only the hour and minute of use_time are shown on the row.
            String formatTime = CommonTimeUtil.getFormatTimeFromTimestamp(bean.getUse_time(), "HH:mm");
            childHolder.timeView.setText(formatTime);

            /** 编辑 **/
            childHolder.container.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (GroupRecyAdapter.this.listener != null) {
                                GroupRecyAdapter.this.listener.onClick(bean);
                            }
                        }
                    });
        }
    }

    class ChildViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView nameView;
        TextView timeView;
        TextView unitView;
        TextView doseView;
        RelativeLayout container;

        public ChildViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_medical_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_medical_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_medical_time);
            unitView = (TextView) itemView.findViewById(R.id.tv_medical_unit);
            doseView = (TextView) itemView.findViewById(R.id.tv_medical_drug_dose);
            container = (RelativeLayout) itemView.findViewById(R.id.ll_child);
        }
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView headerView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            headerView = (TextView) itemView.findViewById(R.id.header_time);
        }
    }


    public void setList(LinkedHashMap<String,
            ArrayList<MedicalRecordsBean.ListBean>> lists) {
        // Old rows are dropped, so each call replaces the whole list.
        items.clear();
        Iterator<String> ite = lists.keySet().iterator();
        while (ite.hasNext()) {
            String key = ite.next().toString();
            List<MedicalRecordsBean.ListBean> value = lists.get(key);
            // A group with no records gets no header, and addAll of an empty list adds nothing, so
            // that group disappears from the list.
            if (value.size() > 0) {
                items.add(new MedicalRecordsBean.ListBean(key, true));
            }
            items.addAll(value);
        }
        // Refreshes all rows, because headers and records can shift positions.
        notifyDataSetChanged();
    }

    public void setOnChildClick(OnChildClick listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the records screen to open a tapped record for editing.
     */
    interface OnChildClick {
        void onClick(MedicalRecordsBean.ListBean medicalRecordsBean);
    }
}
