/*
 * Binds a list of records to list rows, each showing a description, a signed value and a formatted
 * creation time. Each row is inflated once, and its three text views are cached in a ViewHolder
 * stored as the view tag, so recycled rows only rebind data. The record list is held by reference
 * and returned by getData, so a caller can change it and then ask the list to refresh.
 */
package cn.garrotro.miao.business.usercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garrotro.data.entity.MDetailBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.utils.CommonTimeUtil;
import cn.garrotro.miao.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class MDetailAdapter extends BaseAdapter {

    private Context context;
    private List<MDetailBean.DataEntity> dataList;

    /**
     * Starts with an empty list, so getCount is 0 until entries are added through the list
     * returned by getData.
     */
    public MDetailAdapter(Context context) {
        this.context = context;
        this.dataList = new ArrayList<>();
    }

    public static class ViewHolder {
        TextView titleView;
        TextView scoreView;
        TextView timeView;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to that list are what
     * getView reads.
     */
    public MDetailAdapter(Context context, List<MDetailBean.DataEntity> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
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
     * getItemId is 0 for every row, so this returns 0 when userId is 0 and the list is non-empty,
     * and -1 in every other case.
     */
    public int contains(long userId) {
        for (int i = 0; i < getCount(); i++) {
            if (getItemId(i) == userId) {
                return i;
            }
        }
        return -1;
    }

    public List<MDetailBean.DataEntity> getData() {
        return dataList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.mycenter_m_detail_listitem, null);
            viewHolder.titleView = (TextView) convertView.findViewById(cn.garrotro.clean.data.R.id.tv_title);
            viewHolder.scoreView = (TextView) convertView.findViewById(R.id.tv_score);
            // The number font is applied only when the row is first inflated, and recycled rows
            // keep it.
            CommonUtils.settingCommonNumberFonts(context, viewHolder.scoreView);
            viewHolder.timeView = (TextView) convertView.findViewById(cn.garrotro.miao.mlib.R.id.tv_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MDetailBean.DataEntity dataEntity = dataList.get(position);
        String title = dataEntity.getDescribe();
        viewHolder.titleView.setText(title);
        // A negative value already carries its minus sign when turned into a string, so only zero
        // and positive values get a "+" prefix: 5 shows "+5", -3 shows "-3" and 0 shows "+0".
        if (dataEntity.getM_value() < 0) {
            viewHolder.scoreView.setText("" + dataEntity.getM_value());
        } else {
            viewHolder.scoreView.setText("+" + dataEntity.getM_value());
        }
        // create_time is passed straight to the shared formatter with a full date pattern down to
        // seconds.
        String formatUpdateTime = CommonTimeUtil.getFormatTimeFromTimestamp(dataEntity.getCreate_time(),
                "yyyy-MM-dd HH:mm:ss");
        viewHolder.timeView.setText(formatUpdateTime);
        return convertView;
    }


}
