/*
 * Binds BedTimeBean items to a grid of toggleable cells and records which sleep states the user
 * has picked. Each adapter position maps to a key in stateNames. Both binding and the click
 * listener edit one shared comma-terminated buffer, which getSleepState reads back. Holders are
 * cached by position so a toggle can restyle the cell it belongs to.
 */
package cn.garrotro.miao.sleep.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.data.entity.BedTimeBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class InputSleepStateAdapter extends CustomARecyclerViewAdapter<BedTimeBean> {
    /**
     * Looked up by adapter position, so a preselected or clicked cell at position six or above
     * would index past this array.
     */
    private String[] stateNames = {
            "drink_wine",
            "high_pressure", "midnight_snack",
            "strange_bed", "had_sport", "tea_coffee"
    };
    private SparseArray<VH> viewHolders = new SparseArray<>();
    /**
     * Holds each chosen key followed by a comma, such as "drink_wine,had_sport,".
     */
    private StringBuffer selectedStates = new StringBuffer();

    public InputSleepStateAdapter(List mDatas) {
        super(mDatas);
    }

    public String getSleepState() {
        String s = "";
        if (selectedStates.length() > 1) {
            // Cuts the trailing comma, so "drink_wine,had_sport," becomes "drink_wine,had_sport";
            // an empty buffer yields "".
            s = selectedStates.substring(0, selectedStates.length() - 1);
        }
        return s;
    }

    @Override
    public void convert(VH holder, BedTimeBean bedTimeBean, final int position) {
        LinearLayout llSleepState = holder.getView(R.id.llSleepState);
        // Stored first so that updateItemSelected, called below and from the click listener, finds
        // this holder by position.
        viewHolders.put(position, holder);
        ImageView ivIcon = holder.getView(R.id.ivIcon);
        TextView tvName = holder.getView(R.id.tvName);

        if (bedTimeBean != null) {

            ivIcon.setImageResource(bedTimeBean.getIvIcon());
            tvName.setText(bedTimeBean.getTvName());
            if (bedTimeBean.isSelect()) {
                updateItemSelected(position, bedTimeBean.isSelect());
                // Rebinding a preselected item must not append its key a second time.
                if (selectedStates.indexOf(stateNames[position] + ",") < 0) {
                    selectedStates.append(stateNames[position] + ",");
                }
            }

        }

        llSleepState.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View itemView) {
                if (itemView.isSelected()) {
                    // Removes this key together with its comma, then rebuilds the buffer from the
                    // result.
                    String states = selectedStates.toString().replace(stateNames[position]+",","");
                    selectedStates.delete(0,selectedStates.length());
                    selectedStates.append(states);
                } else {
                    selectedStates.append(stateNames[position]+",");
                }
                // Uses the view state from before this click, so the row, icon and label all flip
                // together.
                updateItemSelected(position, !itemView.isSelected());
                SensorsDataAutoTrackHelper.trackViewOnClick(itemView);
            }
        });
    }

    private void updateItemSelected(int position, boolean selected) {
        VH vh = viewHolders.get(position);
        ImageView ivIcon = vh.getView(R.id.ivIcon);
        TextView tvName = vh.getView(R.id.tvName);
        LinearLayout llSleepState = vh.getView(R.id.llSleepState);
        llSleepState.setSelected(selected);
        ivIcon.setSelected(selected);
        tvName.setSelected(selected);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.sleep_input_grid_item;
    }
}
