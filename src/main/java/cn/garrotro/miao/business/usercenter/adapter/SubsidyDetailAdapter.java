/*
 * Shows subsidy detail rows with a description, a signed amount and a creation time, reusing the
 * row layout of MDetailAdapter. getCount and getView tolerate a null list by showing no rows or
 * blank rows. addData and clean change the held list and call notifyDataSetChanged themselves, so
 * callers need no separate refresh.
 */
package cn.garrotro.miao.business.usercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garrotro.data.entity.SubsidyDetailBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.utils.CommonStringUtil;
import cn.garrotro.miao.utils.CommonTimeUtil;
import cn.garrotro.miao.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 补贴明细列表适配器
 */
public class SubsidyDetailAdapter extends BaseAdapter {

    private Context context;
    private List<SubsidyDetailBean.DataBean> dataList;

    /**
     * Leaves dataList null, which getCount reports as zero rows.
     */
    public SubsidyDetailAdapter(Context context) {
        this.context = context;
    }

    public static class ViewHolder {
        TextView titleView;
        TextView scoreView;
        TextView timeView;
    }

    /**
     * Keeps the given ArrayList by reference, so getData, addData and clean all act on the
     * caller's list.
     */
    public SubsidyDetailAdapter(Context context, ArrayList<SubsidyDetailBean.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of throwing.
        if (null != dataList) {
            return dataList.size();
        }
        return 0;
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
     * getItemId is 0 for every row, so this gives 0 for userId 0 when there is at least one row
     * and -1 otherwise.
     */
    public int contains(long userId) {
        for (int i = 0; i < getCount(); i++) {
            if (getItemId(i) == userId) {
                return i;
            }
        }
        return -1;
    }

    public List<SubsidyDetailBean.DataBean> getData() {
        return dataList;
    }

    /**
     * Appends in the given order, then refreshes attached views at once.
     */
    public void addData(List<SubsidyDetailBean.DataBean> list) {
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Empties the held list in place, so a caller holding the same list also sees it emptied.
     */
    public void clean() {
        dataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.mycenter_m_detail_listitem, null);
            viewHolder.titleView = (TextView) convertView.findViewById(cn.garrotro.clean.data.R.id.tv_title);
            viewHolder.scoreView = (TextView) convertView.findViewById(R.id.tv_score);
            CommonUtils.settingCommonNumberFonts(context, viewHolder.scoreView);
            viewHolder.timeView = (TextView) convertView.findViewById(cn.garrotro.miao.mlib.R.id.tv_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // If the list is null or shorter than the position, the row's three texts are blanked so a
        // recycled row shows no stale values.
        if (null != dataList && dataList.size() > position) {
            SubsidyDetailBean.DataBean dataBean = dataList.get(position);
            String title = dataBean.getDesc();
            viewHolder.titleView.setText(title);
            // value is divided by 100 before formatting, so 250 becomes 2.5 and -250 becomes -2.5.
            // Only zero and positive amounts get a "+" prefix.
            if (dataBean.getValue() < 0) {
                viewHolder.scoreView.setText(CommonStringUtil.formatNumber2decimal(dataBean.getValue() / 100.0F));
            } else {
                viewHolder.scoreView.setText("+" + CommonStringUtil.formatNumber2decimal(dataBean.getValue() / 100.0F));
            }
            String formatUpdateTime = CommonTimeUtil.getFormatTimeFromTimestamp(dataBean.getCreate_time(),
                    "yyyy-MM-dd HH:mm:ss");
            viewHolder.timeView.setText(formatUpdateTime);
        } else {
            viewHolder.titleView.setText("");
            viewHolder.scoreView.setText("");
            viewHolder.timeView.setText("");
        }
        return convertView;
    }


}
