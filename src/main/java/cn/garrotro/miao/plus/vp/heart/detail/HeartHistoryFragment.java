/*
 * Shows one day's heart-rate records inside a history page. The view is built once, with a date
 * header row above a list. Each refresh(date) call fetches that day's records and swaps them into
 * the shared adapter. The header shows the formatted date only when the day has at least one
 * record.
 */
package cn.garrotro.miao.plus.vp.heart.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.garrotro.data.entity.MPHeartDateHistoryBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.fragment.HistoryFragment;
import cn.garrotro.miao.plus.model.MPModel;
import cn.garrotro.miao.utils.CommonTimeUtil;

import java.util.ArrayList;

public class HeartHistoryFragment extends HistoryFragment<Long> {

    protected ListView listView;
    private TextView dateText;
    private MPHeartDetailAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_mp_data_detail,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(R.id.lv_bg_detail);
        // The header row is added before setAdapter, the order older ListView versions require. It
        // takes list position 0, ahead of the adapter rows.
        View headView = LayoutInflater.from(getContext()).inflate(
                R.layout.mp_history_date_item, null);
        listView.addHeaderView(headView);
        dateText = headView.findViewById(R.id.mp_history_date_text);
        adapter = new MPHeartDetailAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void refresh(Long date) {
        MPModel.getInstance().getHeartDateHistoryDate(date, new ProgressSuscriber<ArrayList<MPHeartDateHistoryBean>>() {
            @Override
            public void onNext(ArrayList<MPHeartDateHistoryBean> beans) {
                super.onNext(beans);
                // The response can arrive after the fragment's view is destroyed, when adapter and
                // dateText belong to a layout no longer shown, so the result is dropped.
                if (getView() == null) {
                    return;
                }
                // A null list only hides the header and leaves the adapter's previous rows in
                // place. An empty list replaces the rows with nothing and hides the header.
                if (beans != null) {
                    adapter.setArrayList(beans);
                    adapter.notifyDataSetChanged();
                    if (beans.size() > 0) {
                        dateText.setVisibility(View.VISIBLE);
                        dateText.setText(CommonTimeUtil.fomateTime((long)date, "yyyy-MM-dd"));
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
