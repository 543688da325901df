/*
 * Binds BedTimeBean items into grid cells that show an icon and a name and mark whether the cell
 * is selected. Each holder passed to convert is remembered by its position in a SparseArray.
 * setItemSelected looks the holder up there to flip the selected state of the cell's background,
 * icon and text.
 */
package cn.garrotro.miao.plus.vp.sleep.adapter;

import android.util.SparseArray;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.data.entity.sleep.BedTimeBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;

import java.util.List;

public class SleepBedTimeRvAdapter extends CustomARecyclerViewAdapter<BedTimeBean> {
    /**
     * Maps adapter position to the holder last bound at it; a later bind at the same position
     * replaces the entry.
     */
    private SparseArray<VH> viewHolders = new SparseArray<>();
    public SleepBedTimeRvAdapter(List datas) {
        super(datas);
    }

    // 设置选中的状态
    private void setItemSelected(int position,boolean isSelected){

        // The holder must already be stored for this position, so this is only reached from
        // convert after the put.
        VH holder = viewHolders.get(position);
        //设备图标
        ImageView ivIcon = (ImageView) holder.getView(R.id.ivIcon);
        //设备名
        TextView tvName = (TextView) holder.getView(R.id.tvName);
        //背景
        LinearLayout llSleepState = (LinearLayout) holder.getView(R.id.llSleepState);
        llSleepState.setSelected(isSelected);
        ivIcon.setSelected(isSelected);
        tvName.setSelected(isSelected);
    }



    @Override
    public void convert(VH holder, BedTimeBean itemData, int position) {
        // The holder is stored before setItemSelected runs, because that method reads it back from
        // this map.
        viewHolders.put(position, holder);
        //设备图标
        ImageView ivIcon = (ImageView) holder.getView(R.id.ivIcon);
        //设备名
        TextView tvName = (TextView) holder.getView(R.id.tvName);

        // A null item leaves the icon, name and selection exactly as the recycled holder last had
        // them.
        if (itemData != null) {
            ivIcon.setImageResource(itemData.getIvIcon());
            tvName.setText(itemData.getTvName());
            //设置选中状态
            setItemSelected(position,itemData.isSelect());
        }

    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.mp_sleep_report_bedtime_grid_item;
    }
}
