/*
 * Shows one day's diet records in a non-scrolling list, optionally under a header with the date.
 * refresh passes the date with the pattern yyyy-MM-dd to CommonTimeUtil and requests that day's
 * detail from DietModel. It then flattens the meal groups into one record list and notifies
 * whichever adapter is attached. onResume repeats this for currentDate when a user is logged in.
 * showDate must be set before onViewCreated, since that fixes both the adapter and whether a
 * header exists.
 */
package cn.garrotro.miao.diet.mvp.todaydiet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.home.DietBean;
import cn.garrotro.data.entity.home.HomeFoodBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseactivity.core.UIUtils;
import cn.garrotro.miao.baseview.recycler.HeaderAdapterWrapper;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.custom.fragment.HistoryFragment;
import cn.garrotro.miao.diet._model.DietModel;
import cn.garrotro.miao.diet.mvp.todaydiet.adapter.TodayDetailsAdapter;
import cn.garrotro.miao.utils.CommonTimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 今日饮食界面
 */
public class DietTodayFragment extends HistoryFragment<Long> {

    private List<DietBean.RecordsBean> records;
    private RecyclerView recyclerView;
    private TodayDetailsAdapter adapter;
    private View headerView;
    private TextView dateView;
    private HeaderAdapterWrapper headerAdapter;
    /**
     * Defaults to the creation time; refresh overwrites it with the requested date.
     */
    private Long currentDate = System.currentTimeMillis();
    private boolean showDate = true;

    public static DietTodayFragment newInstance() {
        return new DietTodayFragment();
    }

    public Long getCurrentDate() {
        return currentDate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.diet_fragment_today, container, false);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (UserManager.getInstance(getContext()).isLogin()) {
            refresh(currentDate);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        records = new ArrayList<>();
        recyclerView = view.findViewById(R.id.rvTodayDetail);
        // Vertical scrolling is turned off for this list, so it does not scroll on its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        // records is the list shared with the adapter; refresh clears and refills this same
        // instance rather than replacing it.
        adapter = new TodayDetailsAdapter(DietTodayFragment.this, records);
        //顶部日期布局
        // With showDate, the records adapter is wrapped so a date header sits above the rows.
        // Otherwise the records adapter is attached directly.
        if (showDate) {

            headerAdapter = new HeaderAdapterWrapper(adapter);

            // Inflated without a parent. headerView and dateView stay null when showDate is false,
            // and refresh checks for that before touching the header.
            headerView = UIUtils.inflate(getContext(), R.layout.diet_history_date_item, null);
            dateView = headerView.findViewById(R.id.tv_date);
            AutoUtils.auto(headerView);
            recyclerView.setAdapter(headerAdapter);
            headerAdapter.addHeaderView(headerView);
        } else {
            recyclerView.setAdapter(adapter);
        }
    }

    public void setCurrentDate(Long currentDate) {
        this.currentDate = currentDate;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    /**
     * 刷新某一天的日历
     */
    @Override
    public void refresh(final Long date) {
        // The date is passed on as its decimal millisecond string with the yyyy-MM-dd pattern. The
        // returned text is used both as the query date and as the header label.
        final String time = date + "";
        final String times = CommonTimeUtil.getTime2(time, "yyyy-MM-dd");
        DietModel.getInstance().getTodayDetail("1,2,3,4,5,6", times, 1, new ProgressSuscriber<HomeFoodBean>() {
            @Override
            public void onNext(HomeFoodBean homeFoodBean) {
                super.onNext(homeFoodBean);
                //今日饮食详情
                List<DietBean> diet = homeFoodBean.getDiet();
                List<DietBean.RecordsBean> record = new ArrayList<>();
                //遍历diet，并将每一种饮食放到集合集合中，准备数据给适配器
                for (int i = 0; i < diet.size(); i++) {
                    ArrayList<DietBean.RecordsBean> dietBean = diet.get(i).getRecords();
                    // Example: groups with 2, 0 and 1 records give three records. Each carries its
                    // group's type, and the first record of each non-empty group also gets that
                    // type as titleType.
                    if (dietBean != null && dietBean.size() != 0) {

                        //每种中的第一道菜加上类型数据，用来判断是否需要添加item头部
                        for (int j = 0; j < dietBean.size(); j++) {
                            dietBean.get(0).setTitleType(diet.get(i).getType());
                            dietBean.get(j).setType(diet.get(i).getType());
                        }
                        record.addAll(dietBean);
                    }
                }


                // An empty day hides the header and leaves records empty; otherwise the header
                // shows the date and the records are copied in.
                records.clear();
                if (record.size() == 0) {
                    if (headerView != null) {
                        headerView.setVisibility(View.GONE);
                    }
                } else {
                    if (headerView != null) {
                        headerView.setVisibility(View.VISIBLE);
                        dateView.setText(times);
                    }
                    records.addAll(record);

                }
                // The wrapper is notified when it is attached, since it is what the RecyclerView
                // holds in that case.
                if (showDate) {

                    headerAdapter.notifyDataSetChanged();
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // Set as soon as the request is made, before its response arrives, so currentDate names
        // the last day asked for rather than the last one shown.
        this.currentDate = date;

    }

}
