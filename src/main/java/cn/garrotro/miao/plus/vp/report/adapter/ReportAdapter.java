/*
 * Shows each report level label as one item whose text view width is the list's width divided by
 * the number of labels, so all labels share the row equally.
 */
package cn.garrotro.miao.plus.vp.report.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;

import java.util.List;

/**
 * 报告等级文字列表，每项按列表宽度平分
 */

public class ReportAdapter extends CustomARecyclerViewAdapter<String> {

    private Context hostContext;
    private List items;
    private RecyclerView recyclerView;

    public ReportAdapter(Context context, List<String> data, RecyclerView recyclerView) {
        super(data);
        this.recyclerView = recyclerView;
        hostContext = context;
        this.items = data;
    }

    @Override
    public int getLayoutId(int itemType) {
        return R.layout.mp_report_item;
    }

    @Override
    public void convert(CustomARecyclerViewAdapter.VH vh, String s, int position) {
        TextView tvValue = (TextView) vh.getView(R.id.tvValue);
        // For example a 600 px wide list with 4 labels gives each 150 px; before the list is laid
        // out its width is 0, so the items get width 0.
        tvValue.setWidth(recyclerView.getWidth() / items.size());
        tvValue.setText(s);
    }

}
