/*
 * Fragment that lists one day's fat measurements under a header row showing that day.
 * refresh(date), part of the HistoryFragment<Long> contract, fetches the day's records with
 * MPModel, hands the list to MPFatDetailAdapter and keeps the same list in dateHistoryList so that
 * taps can be mapped back to records. Tapping a record whose level is not 0 opens MPReportActivity
 * for that record_id.
 */
package cn.garrotro.miao.plus.vp.fat.detail;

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

import cn.garrotro.data.entity.MPFatDateHistoryBean;
import cn.garrotro.data.entity.MPFatDateHistoryListBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.fragment.HistoryFragment;
import cn.garrotro.miao.plus.model.MPModel;
import cn.garrotro.miao.plus.vp.report.MPReportActivity;
import cn.garrotro.miao.utils.CommonTimeUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 体脂历史记录
 */

public class FatHistoryFragment extends HistoryFragment<Long> implements AdapterView.OnItemClickListener {

    protected ListView listView;
    private MPFatDetailAdapter adapter;
    private ArrayList<MPFatDateHistoryBean> dateHistoryList;
    /**
     * The list always has a header row added in onViewCreated, and nothing here sets this to
     * false, so tap positions are shifted by one.
     */
    private boolean hasHeaderView = true;
    private TextView dateText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_mp_data_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.lv_bg_detail);
        listView.setOnItemClickListener(this);
        View headview = LayoutInflater.from(getContext()).inflate(R.layout.mp_history_date_item,null);
        // The header is added before setAdapter, which ListView on older Android versions
        // requires.
        listView.addHeaderView(headview);
        dateText = (TextView)headview.findViewById(R.id.tv_history_date);
        adapter = new MPFatDetailAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        int position = i;
        if (hasHeaderView){
            // Removes the header offset, so i=3 means record 2. A tap on the header (i=0) gives
            // -1 and opens no record.
            position = i-1;
        }
        // Level 0 rows open nothing, matching the adapter, which hides their arrow. The
        // trackListView call below runs for every tap, header included.
        if (position >= 0 && dateHistoryList != null && dateHistoryList.size() > position && dateHistoryList.get(position).getLevel() != 0){
            Intent intent = new Intent(getContext(), MPReportActivity.class);
            intent.putExtra("type", "fat");
            intent.putExtra("record_id",dateHistoryList.get(position).getRecord_id());
            startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
    }

    @Override
    public void refresh(final Long date) {
        MPModel.getInstance().getFatDateHistoryDate(date, new ProgressSuscriber<MPFatDateHistoryListBean>(){
            @Override
            public void onNext(MPFatDateHistoryListBean mpFatDetailListBean) {
                super.onNext(mpFatDetailListBean);
                // A null response or null list hides the date header and leaves the old rows and
                // dateHistoryList untouched; an empty list clears the rows and also hides the
                // header.
                if (mpFatDetailListBean != null && mpFatDetailListBean.getList() != null){
                    dateHistoryList = mpFatDetailListBean.getList();
                    adapter.setArrayList(mpFatDetailListBean.getList());
                    adapter.notifyDataSetChanged();
                    if( mpFatDetailListBean.getList().size() > 0){
                        dateText.setVisibility(View.VISIBLE);
                        // The header shows the requested date formatted as yyyy-MM-dd, not the
                        // measure times of the records.
                        dateText.setText(CommonTimeUtil.fomateTime(date,"yyyy-MM-dd"));
                    } else {
                        dateText.setVisibility(View.GONE);
                    }
                } else {
                    dateText.setVisibility(View.GONE);
                }
            }
        });
    }
}
