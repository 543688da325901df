/*
 * Shows drug search results in a RecyclerView with one row per SearchDrugBean.DataBean, every row
 * using the item_drug_type layout with its arrow hidden. A listener set through
 * setmOncliclelstener receives the tapped item.
 */
package cn.garrotro.miao.bloodglucose.vp;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.garrotro.data.entity.SearchDrugBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 搜索药物adapter
 */

public class SearchDrugAdapter extends CustomARecyclerViewAdapter<SearchDrugBean.DataBean>{
    private int viewType;
    private OnItemClickListener onItemClickListener;
    private Activity activity;

    public SearchDrugAdapter(Activity activity, List<SearchDrugBean.DataBean> datas, int viewType) {
        super(datas);
        this.activity = activity;
        this.viewType = viewType;
    }


    public interface OnItemClickListener {
        void onItemClick(SearchDrugBean.DataBean item);
    }

    public void setmOncliclelstener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void convert(VH holder, final SearchDrugBean.DataBean item, int position) {
        View arrow=holder.getView(R.id.iv_arrow);
        TextView tv_type_name = holder.getView(R.id.tv_type_name);
        // Hidden on every bind, so a recycled row never shows the arrow.
        arrow.setVisibility(View.GONE);
        // Joins name and spec with no separator, then a slash and the unit: name "A", spec "5mg",
        // unit "box" gives "A5mg/box".
        tv_type_name.setText(item.getDrug_name()+item.getDrug_spec()+"/"+item.getDrug_unit());
        // Checked at bind time, so rows bound before a listener is set get no click handler until
        // they are rebound. A handler already attached to a recycled row is not removed.
        if(onItemClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    onItemClickListener.onItemClick(item );
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }


    @Override
    public int getLayoutId(int position) {
        return R.layout.item_drug_type;
    }
}
