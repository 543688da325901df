/*
 * Turns a list of LovePartnerErrBean entries into rows of a ListView for the partner's abnormal
 * health readings. Each row shows the type, the value joined with its unit, the description and
 * the time. The list is held as given and not copied, so a caller that changes it must call
 * notifyDataSetChanged to refresh the view.
 */
package cn.garrotro.miao.love.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garrotro.miao.love.R;
import cn.garrotro.miao.love.bean.LovePartnerErrBean;

import java.util.List;

/**
 * TA 的异常健康数据：类型、数值与单位、说明和时间
 */
public class AbnormalAdapter extends BaseAdapter {

    private final Context context;
    private final List<LovePartnerErrBean> list;

    public AbnormalAdapter(Context context, List<LovePartnerErrBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The row count is taken straight from the list on every call, so the adapter follows changes
     * the caller makes to that same list.
     */
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public LovePartnerErrBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. All four text fields are set again below, so nothing
        // from the row's earlier position stays on screen.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.love_abnormal_item, parent, false);
        }
        // The value and unit are joined by one space, so a value of 5 with unit "x" shows as "5
        // x".
        LovePartnerErrBean err = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_err_type)).setText(err.getErrType());
        ((TextView) convertView.findViewById(R.id.tv_err_value)).setText(err.getErrValue() + " " + err.getErrUnit());
        ((TextView) convertView.findViewById(R.id.tv_err_desc)).setText(err.getErrDesc());
        ((TextView) convertView.findViewById(R.id.tv_err_time)).setText(err.getErrTime());
        return convertView;
    }
}
