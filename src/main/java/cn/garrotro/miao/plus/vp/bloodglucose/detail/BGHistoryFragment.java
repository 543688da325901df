/*
 * Lists one day's blood glucose readings inside the HistoryFragment base, fetching them each time
 * refresh is called with a day timestamp. A header row above the list shows that day's date, but
 * only when readings exist. Rows are drawn by MPBGDetailAdapter. The fetched list is also kept in
 * historyList, so a tapped row can be mapped back to its record once the header offset is removed.
 * Tapping a reading routes to its interpretation screen with the record_id.
 */
package cn.garrotro.miao.plus.vp.bloodglucose.detail;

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

import cn.garrotro.data.entity.MPBGDateHistoryBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.fragment.HistoryFragment;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.plus.model.MPModel;
import cn.garrotro.miao.utils.CommonTimeUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class BGHistoryFragment extends HistoryFragment<Long> implements AdapterView.OnItemClickListener {

    protected ListView listView;
    private MPBGDetailAdapter adapter;


    /**
     * Must match whether a header was added in onViewCreated, since onItemClick shifts positions
     * by one when it is true.
     */
    private boolean hasHeaderView = true;
    private TextView dateText;
    private ArrayList<MPBGDateHistoryBean> historyList;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_mp_data_detail,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = (ListView)view.findViewById(R.id.lv_bg_detail);
        listView.setOnItemClickListener(this);
        // The header is added before setAdapter, which older platform versions require for header
        // views.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.mp_history_date_item,null);
        listView.addHeaderView(headerView);
        dateText = (TextView) headerView.findViewById(R.id.tv_time_item);
        adapter = new MPBGDetailAdapter();
        listView.setAdapter(adapter);
    }

    @Override
	public void refresh(final Long date) {
		// The fetch is asynchronous; date is final so the callback can still format it into the
		// header when results arrive.
		MPModel.getInstance().getBGDateHistoryDate(date, new ProgressSuscriber<ArrayList<MPBGDateHistoryBean>>(){
			@Override
			public void onNext(ArrayList<MPBGDateHistoryBean> arrayList) {
				super.onNext(arrayList);
                // The response can arrive after the fragment's view is gone; returning here keeps
                // it from touching the list and header.
                if (getView() == null){
                    return;
                }
                // A null result only hides the date header; the adapter keeps the rows it already
                // had.
                if (arrayList != null){
                    historyList = arrayList;
                    adapter.setArrayList(historyList);
                    adapter.notifyDataSetChanged();
                    if (arrayList.size() > 0 ){
                        dateText.setVisibility(View.VISIBLE);
                        // The header shows only the day part of the timestamp, in yyyy-MM-dd form.
                        dateText.setText(CommonTimeUtil.fomateTime(date,"yyyy-MM-dd"));
                    }else {
                        dateText.setVisibility(View.GONE);
                    }
                }else {
                    dateText.setVisibility(View.GONE);
                }
            }
		});
    }


    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header; after subtracting one it becomes -1, so tapping the header
        // opens no record.
        int pos  = position;
        if (hasHeaderView){
            pos -= 1;
        }
        // These checks also ignore taps before any data has loaded and positions past the end of
        // the current list.
        if (pos >= 0 && historyList != null && historyList.size() > pos){
            MPBGDateHistoryBean bean = historyList.get(pos);
            Intent intent = new Intent();
            intent.putExtra("record_id", bean.getRecord_id());
            ModuleJumpUtil_New.toJump(getContext(), "mjk://bg_data_unscramble", intent, true);
        }
        // Analytics tracking runs for every tap, the header and ignored positions included.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
