/*
 * Shows one day's weight records inside a history page, with a date header above the list, and
 * opens a record's report when a row is tapped. onViewCreated uses the same list layout as the
 * detail screen and adds the header before attaching the adapter. refresh fetches the given day
 * straight from MPModel rather than through a presenter. The fetched list is kept both in the
 * adapter and in weightList, which onItemClick indexes after subtracting the header's position.
 */
package cn.garrotro.miao.plus.vp.weight.detail;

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

import cn.garrotro.data.entity.MPWeightDateHistoryBean;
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
 * 历史记录fragment
 */
public class WeightHistoryFragment extends HistoryFragment<Long> implements AdapterView.OnItemClickListener {
    /**
     * 数据列表控件
     */
    protected ListView listView;
    /**
     * 适配器
     */
    private MPWeightDetailAdapter adapter;
    /**
     * 当前的体重数据
     */
    private ArrayList<MPWeightDateHistoryBean> weightList;
    /**
     * listView是否有header
     */
    private boolean hasHeader = true;
    /**
     * 日期view
     */
    private TextView dateView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.activity_mp_data_detail, container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view. findViewById(R.id.lv_bg_detail);
        listView.setOnItemClickListener(this);
        View header = LayoutInflater.from(getContext()).inflate(R.layout.mp_history_date_item,null);
        // The header takes position 0 in the ListView, which is why hasHeader is true and
        // onItemClick shifts every position down by one.
        listView.addHeaderView(header);
        dateView = (TextView) header.findViewById(R.id.tv_mp_history_item_date);
        adapter = new MPWeightDetailAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void refresh(Long aLong) {
        // Unboxing the Long means a null argument throws a NullPointerException before any request
        // is sent.
        final long date = aLong;
        // Only onNext is overridden here, so on failure the list and the header keep their
        // previous contents.
        MPModel.getInstance().getWeightDateHistoryDate(date, new ProgressSuscriber<ArrayList<MPWeightDateHistoryBean>>() {
            @Override
            public void onNext(ArrayList<MPWeightDateHistoryBean> item) {
                super.onNext(item);
                // A null view means the fragment's view is gone, so the adapter and the header
                // must not be touched.
                if (getView() == null) {
                    return;
                }
                if (item != null) {
                    weightList = item;
                    adapter.setArrayList(item);
                    adapter.notifyDataSetChanged();
                    // The date header shows only when the day has records; an empty list clears
                    // the rows and hides the header, and a null result hides the header but keeps
                    // the old rows.
                    if (item.size() > 0) {
                        dateView.setVisibility(View.VISIBLE);
                        // The header shows the requested day, not a time taken from the records.
                        dateView.setText(CommonTimeUtil.fomateTime(aLong, "yyyy-MM-dd"));
                    } else {
                        dateView.setVisibility(View.GONE);
                    }
                } else {
                    dateView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position;
        // Position 0 is the header. Position 3 opens weightList index 2, and a header tap gives
        // -1 and opens no record.
        if (hasHeader) {
            index = position - 1;
        }
        if (index >= 0 && weightList != null && weightList.size() > index) {
            Intent intent = new Intent(getContext(), MPReportActivity.class);
            intent.putExtra("type", "weight");
            intent.putExtra("record_id", weightList.get(index).getRecord_id());
            startActivity(intent);
        }
        // Analytics receives the raw position, with the header counted.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
