/*
 * Shows up to three dream-state cells as a single-choice grid and reports the chosen state as a
 * string. Each cell's position indexes states, so the selection maps to "fond_dream", "nightmare"
 * or "no_dream". convert stores every holder by position and restores the cell flagged as selected
 * in its bean. A click clears the previously selected cell, selects the clicked one, updates
 * selectState and passes selectState to the OnDreamStateClick listener.
 */
package cn.garrotro.miao.plus.vp.sleep.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.data.entity.sleep.DreamStateBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SleepDreamStateRvAdapter extends CustomARecyclerViewAdapter<DreamStateBean> {
    /**
     * Position 0, 1 or 2 picks the state string. A selected item at any higher position would
     * index past the end of this array.
     */
    private String[] states = {"fond_dream", "nightmare", "no_dream"};
    /**
     * Stays empty until a cell is selected or setSelectState is called.
     */
    private String selectState  = "";
    private SparseArray<VH> viewHolders = new SparseArray<>();

    private View selectedView;
    /**
     * Together with selectedView, this tracks the currently highlighted cell so the next click can
     * clear it.
     */
    private int selectedPosition;

    public SleepDreamStateRvAdapter(List datas) {
        super(datas);
    }

    public String getSelectState() {
        return selectState;
    }

    public void setSelectState(String selectState) {
        this.selectState = selectState;
    }

    public static interface OnDreamStateClick {
        public void onClick(String selectState);
    }

    private OnDreamStateClick listener;

    public void setDreamLintener(OnDreamStateClick listener) {
        this.listener = listener;
    }

    public OnDreamStateClick getDreamLintener() {
        return this.listener;
    }

    @Override
    public void convert(final VH holder, DreamStateBean itemData, final int position) {
        //背景
        final LinearLayout llSleepState = (LinearLayout) holder.getView(R.id.llSleepState);
        viewHolders.put(position, holder);
        //设备图标
        ImageView ivIcon = (ImageView) holder.getView(R.id.ivIcon);
        //设备名
        TextView tvName = (TextView) holder.getView(R.id.tvName);

        if (itemData != null) {
            ivIcon.setImageResource(itemData.getIcon());
            tvName.setText(itemData.getName());
            //设置选中状态
            if(itemData.isSelect()){
                // Only beans flagged as selected record themselves. If several are flagged, the
                // last one bound becomes the tracked selection.
                selectedPosition = position;
                selectedView = llSleepState;
                setItemSelected(position, itemData.isSelect());
            }
        }

        //条目的点击事件
        llSleepState.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
               // The previous cell is cleared first. So a click on the cell that is already
               // selected finds it unselected at the next step, and !v.isSelected() turns it back
               // on: a click always leaves exactly the clicked cell selected.
               if (selectedView != null) {
                    setItemSelected(selectedPosition,false);
                }
                setItemSelected(position,!v.isSelected());
                selectedView = v;
                selectedPosition = position;
                if (listener != null) {
                    // By this point setItemSelected has already written the clicked cell's state,
                    // so the listener receives the new value.
                    listener.onClick(selectState);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.mp_sleep_report_dream_grid_item;
    }
    // 设置选中的状态
    private void setItemSelected(int position,boolean isSelected){
        // Deselecting leaves selectState at its last value; it changes only when a cell becomes
        // selected.
        if(isSelected){
            selectState = states[position];
        }
        VH holder = viewHolders.get(position);
        //背景
        LinearLayout llSleepState = (LinearLayout) holder.getView(R.id.llSleepState);
        //设备图标
        ImageView ivIcon = (ImageView) holder.getView(R.id.ivIcon);
        //设备名
        TextView tvName = (TextView) holder.getView(R.id.tvName);
        ivIcon.setSelected(isSelected);
        tvName.setSelected(isSelected);
        llSleepState.setSelected(isSelected);
    }
}
