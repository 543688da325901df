/*
 * Binds each summary record to diagnose_item_sumary: the patient name and consultation time with
 * their prefixes, a header view shown only above the first row, and a click that opens
 * SumaryDetailAcitivity. The record's id is passed under "id", which is the extra that screen
 * reads.
 */
package cn.garrotro.miao.diagnose.vp.summary;

import android.content.Intent;
import android.view.View;

import cn.garrotro.data.entity.SummaryListBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SummaryAdapter extends CustomARecyclerViewAdapter<SummaryListBean.RecordListBean> {

    public SummaryAdapter(List<SummaryListBean.RecordListBean> records) {
        super(records);
    }

    /**
     * Starts the detail screen from the clicked view's context.
     */
    private void openDetail(View view, String id) {
        Intent intent = new Intent(view.getContext(), SumaryDetailAcitivity.class);
        intent.putExtra("id", id);
        view.getContext().startActivity(intent);
    }

    @Override
    public void convert(VH vh, final SummaryListBean.RecordListBean o, int position) {
        vh.setText(R.id.tvpersion, "就诊人：" + o.getPatientName());
        vh.setText(R.id.tvtime, "咨询时间：" + o.getStrConsultTime());
        View header = vh.getView(R.id.view_header);
        // Only position 0 shows the header. Other rows set GONE explicitly, because recycled views
        // keep their earlier visibility.
        if (position == 0) {
            header.setVisibility(View.VISIBLE);
        } else {
            header.setVisibility(View.GONE);
        }
        // Each bind sets a new listener that captures this row's record, so a recycled view opens
        // the record it currently shows.
        vh.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                openDetail(view, o.getId());
                // Reports the click to the analytics auto-track helper after the detail screen has
                // been started.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.diagnose_item_sumary;
    }
}
