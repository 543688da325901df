/*
 * Shows one day's blood-pressure readings inside a history screen. refresh(Long) asks MPModel for
 * that day's records, and the callback passes the list to an MPBPDetailAdapter and shows the
 * formatted day in a header row. The callback relies on the list, adapter and header built in
 * onViewCreated, and it skips all view work once the fragment has no view. Tapping a reading opens
 * a route with that record's id.
 */
package cn.garrotro.miao.plus.vp.bloodpressure.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.garrotro.data.entity.MPBPDateHistoryBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.fragment.HistoryFragment;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.plus.model.MPModel;
import cn.garrotro.miao.utils.CommonTimeUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class BPHistoryFragment extends HistoryFragment<Long> implements AdapterView.OnItemClickListener {
    protected ListView listView;
    private MPBPDetailAdapter adapter;
    /**
     * The last non-null list delivered by refresh. It is the same list object given to the
     * adapter, so click positions index into exactly what the rows show.
     */
    private ArrayList<MPBPDateHistoryBean> records;
    /**
     * True because onViewCreated always adds one header row, which takes list position 0.
     */
    private boolean hasHeader = true;
    /**
     * Header text that shows the loaded day; it is hidden when the day has no readings.
     */
    private TextView dateView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.activity_mp_data_detail,container,false);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With the header at position 0, a tap at position 3 opens records.get(2). A tap on the
        // header gives -1, and the ps >= 0 check below skips it.
        int ps = position;
        // the list has a header view, so shift the position to the data index
        if(hasHeader){
            ps = position - 1;
        }

        // Also skips taps before the first load, while records is still null.
        if(ps >= 0 && records!=null && records.size()>ps ) {
            Intent intent = new Intent();
            intent.putExtra("record_id", records.get(ps).getRecord_id());
            ModuleJumpUtil_New.toJump(getContext(), "mjk://bp_data_unscramble",intent,true);
        }

        // Tracking gets the raw list position, which counts the header row.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(R.id.lv_bg_detail);
        listView.setOnItemClickListener(this);
        adapter = new MPBPDetailAdapter(getContext());

        // The header is inflated without a parent and added before setAdapter, because older
        // Android versions require addHeaderView to be called before the adapter is set.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.mp_history_date_item,null);
        dateView = header.findViewById(R.id.mp_header_text);
        listView.addHeaderView(header);
        listView.setAdapter(adapter);

    }

    @Override
    public void refresh(Long s) {
        // s is used both as the query key and, below, as an epoch time formatted to yyyy-MM-dd.
        MPModel.getInstance().getBPDateHistoryData(s, new ProgressSuscriber<ArrayList<MPBPDateHistoryBean>>() {
            @Override
            public void onNext(ArrayList<MPBPDateHistoryBean> mpdefBloodPressureBeans) {
                super.onNext(mpdefBloodPressureBeans);
                // The response can arrive after the fragment's view is destroyed; returning here
                // avoids touching detached widgets.
                if(getView() == null){
                    return;
                }
                // On a null response only the date header is hidden, and the previous records and
                // rows stay. On an empty list the adapter is cleared and the header is hidden.
                if(mpdefBloodPressureBeans!= null ) {
                    records = mpdefBloodPressureBeans;
                    adapter.setArrayList(records);
                    adapter.notifyDataSetChanged();
                    if(mpdefBloodPressureBeans.size() > 0){
                        dateView.setVisibility(View.VISIBLE);
                        dateView.setText(CommonTimeUtil.fomateTime(s,"yyyy-MM-dd"));
                    }else{
                        dateView.setVisibility(View.GONE);
                    }
                }else{
                    dateView.setVisibility(View.GONE);
                }



            }
        });
    }


}
