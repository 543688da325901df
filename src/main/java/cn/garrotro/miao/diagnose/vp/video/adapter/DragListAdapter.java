/*
 * Shows a prescription record's medication list in a RecyclerView, one row per medicine. The base
 * adapter creates the holders and calls convert for each position. Each row shows the name and
 * unit joined by a space in one text view, and "x" followed by the count in the other.
 */
package cn.garrotro.miao.diagnose.vp.video.adapter;

import android.widget.TextView;

import cn.garrotro.data.entity.MsgListBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;

import java.util.List;

public class DragListAdapter extends CustomARecyclerViewAdapter<MsgListBean.RecordListBean.MedicationListBean> {


    public DragListAdapter(List<MsgListBean.RecordListBean.MedicationListBean> datas) {
        super(datas);
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.diagnose_item_drag_list;
    }

    @Override
    public void convert(VH holder, MsgListBean.RecordListBean.MedicationListBean data, int position) {
        TextView textViewTile = holder.getView(R.id.tv_drag_msg);
        TextView textViewNum = holder.getView(R.id.tv_drag_num);

        textViewTile.setText(data.getMedicineName() + " " +  data.getMedicineUnit());
        // A count of 3 is shown as "x3".
        textViewNum.setText("x" + data.getMedicineCount());
    }
}
