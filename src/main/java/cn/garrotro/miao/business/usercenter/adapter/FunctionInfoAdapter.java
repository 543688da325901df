/*
 * Shows a read-only list of a device's functions, with a text and an icon for each data source
 * state. A ViewHolder kept in each row's tag avoids repeated view lookups.
 */
package cn.garrotro.miao.business.usercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.MyDeviceListBean;
import cn.garrotro.miao.R;

import java.util.List;

public class FunctionInfoAdapter extends BaseAdapter {
    private Context context;
    private List<MyDeviceListBean.DataEntity.FunctionInfoEntity> functionInfos;

    public FunctionInfoAdapter(Context context,
                               List<MyDeviceListBean.DataEntity.FunctionInfoEntity> functionInfos) {
        this.functionInfos = functionInfos;
        this.context = context;

    }

    public FunctionInfoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Because getItemId returns the position, contains(id) returns id itself when 0 <= id <
     * getCount(), for example 2 in a list of five, and -1 otherwise.
     */
    public int contains(long id) {
        for (int i = 0; i < getCount(); i++) {
            if (getItemId(i)==id){
                return i;
            }
        }
        return -1;
    }
    @Override
    public int getCount() {
        return functionInfos.size();
    }

    @Override
    public Object getItem(int position) {
        // The item is the boxed position, not the function entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the layout parameters of the item layout's root are
            // not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout
                    .mycenter_function_info_listitem, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.functional_name);
            viewHolder.statusView = (TextView) convertView.findViewById(R.id
                    .functional_status);
            viewHolder.statusIcon = (ImageView) convertView.findViewById(R.id
                    .iv_functional_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MyDeviceListBean.DataEntity.FunctionInfoEntity
                functionInfoEntity = functionInfos.get(position);
        int status = functionInfoEntity.getStatus();
        String functional_name = functionInfoEntity.getFunctional_name();
        viewHolder.nameView.setText(functional_name);

        // Status 1 shows closed and 2 shows open. Any other value sets neither, so a recycled row
        // keeps the text and icon of the row it last showed.
        if (1 == status) {
            viewHolder.statusView.setText("数据源已关闭");
            viewHolder.statusIcon.setImageResource(R.drawable.mycenter_data_source_close);
        } else if (2 == status) {
            viewHolder.statusView.setText("数据源已开启");
            viewHolder.statusIcon.setImageResource(R.drawable.mycenter_data_source_open);
        }

        return convertView;
    }

    /**
     * Caches the three views of one row in its tag.
     */
    public static class ViewHolder {

        TextView nameView;
        TextView statusView;
        ImageView statusIcon;
    }
}
