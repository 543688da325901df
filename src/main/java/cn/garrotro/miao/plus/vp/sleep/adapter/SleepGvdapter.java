/*
 * Binds SleepGvBean items for the page grids of SleepDataVpAdapter, putting each bean's styled
 * value text and name into a grid cell.
 */
package cn.garrotro.miao.plus.vp.sleep.adapter;

import android.widget.TextView;

import cn.garrotro.data.entity.sleep.SleepGvBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;

import java.util.List;

public class SleepGvdapter extends CustomARecyclerViewAdapter<SleepGvBean> {
    public SleepGvdapter(List datas) {
        super(datas);
    }

    @Override
    public void convert(VH holder, SleepGvBean itemData, int position) {
        TextView tvValue01 = (TextView) holder.getView(R.id.tvValue01);
        // The value is a Spannable, so any styling spans on it show in the TextView.
        tvValue01.setText(itemData.getSpannable());
        holder.setText(R.id.tvName,itemData.getName());
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.mp_sleep_report_grid_item;
    }
}
