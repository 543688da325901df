/*
 * Screen that lets the user pick a city, grouped by province, and returns the choice to the
 * caller. initData reads the city, order id and type from the intent. If no city was given, it
 * asks for a one-shot location whose result arrives through the handler, then starts the list
 * request. Both the location result and the request result call refreshCityList. That method
 * rebuilds the row list shared with the adapter and the header map passed to the floating
 * decoration. initData uses views and the adapter created in initView, so initView must run first.
 */
package cn.garrotro.miao.lib.webview.choosecity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.CityBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.activity.CustomStatusBarActivity;
import cn.garrotro.miao.lbs.LBSManager;
import cn.garrotro.miao.lib.webview.http.WebViewModel;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择城市
 *
 */

public class ChooseCityActivity extends CustomStatusBarActivity {
    private String selectedCity;
    private String orderId;
    protected ChooseCityAdapter adapter;
    // 存放分组头部的标题
    private Map<Integer, String> sectionTitles = new HashMap<>();
    // 存放所有城市行，第一组为当前定位城市，其后按省份分组
    private ArrayList<ArrayList<String>> sections = new ArrayList<>();
    protected RecyclerView recyclerView;
    private Disposable request;
    protected FloatingItemDecoration itemDecoration;
    protected TextView errorView;

    private int cityType = 1;//1 显示顶部栏及暂无医院入口
    private LinearLayout topLayout;

    /**
     * The `what` code that marks the one-shot location result when it comes back through the
     * handler.
     */
    private final int locationMessage = 500006;

    /**
     * 刷新城市列表
     */
    private void refreshCityList() {
        // Both collections are cleared in place rather than replaced, because the adapter was
        // built around this same sections list and reads it directly.
        sectionTitles.clear();
        sections.clear();
        // 当前定位城市，有城市时再显示
        if (!TextUtils.isEmpty(selectedCity)) {
            errorView.setVisibility(View.GONE);
            // The key is the row index where a header starts; here it is 0, so the located-city
            // header sits above the first row.
            sectionTitles.put(sections.size(), "当前定位城市");
            ArrayList<String> list = new ArrayList<>();
            list.add(selectedCity);
            sections.add(list);
        } else {
            errorView.setVisibility(View.VISIBLE);
        }
        if (adapter != null) {
            adapter.setSelectCity(selectedCity);
        }
        int city_num = 0;
        // 城市列表按省份分组，每行最多三个城市
        if (cityGroups != null) {
            for (int i = 0; i < cityGroups.size(); i++) {
                // Each group must hold at least one city, since its first entry supplies the
                // province title keyed at the group's first row. Example: a group of 7 cities
                // gives j = 0, 3, 6, so rows of 3, 3 and 1 cities, and city_num rises by 7.
                sectionTitles.put(sections.size(), cityGroups.get(i).get(0).getProvince());
                for (int j = 0; j < cityGroups.get(i).size(); j += 3) {
                    ArrayList<String> list = new ArrayList<>();
                    if (cityGroups.get(i).size() > j) {
                        city_num++;
                        list.add(cityGroups.get(i).get(j).getCityName());
                    }

                    if (cityGroups.get(i).size() > j + 1) {
                        city_num++;
                        list.add(cityGroups.get(i).get(j + 1).getCityName());
                    }

                    if (cityGroups.get(i).size() > j + 2) {
                        city_num++;
                        list.add(cityGroups.get(i).get(j + 2).getCityName());
                    }
                    sections.add(list);
                }
            }
        }
        // The total city count is passed on for the no-hospital link.
        adapter.setCity_num(city_num);
        // 末尾加一个空行，用于显示暂无医院入口
        if (cityType == 1) {
            // The adapter treats the last row as the no-hospital entry when the type is 1, so this
            // empty row must be the final item.
            sections.add(new ArrayList<String>());
        }
        if (itemDecoration != null) {
            itemDecoration.setKeys(sectionTitles);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // This also closes the progress dialog opened in loadData, including on the error path.
        hideProgressBar();
    }

    /**
     * Replaced wholesale by each successful response; after an error it keeps whatever it held
     * before (at first, an empty list).
     */
    private List<List<CityBean>> cityGroups = new ArrayList<List<CityBean>>();

    private ProgressSuscriber<List<List<CityBean>>> cityListSubscriber = new ProgressSuscriber<List<List<CityBean>>>() {
        @Override
        protected void onErro(int code, String msg) {
            // Even on failure the list is rebuilt, so the located-city row and the no-hospital
            // entry still appear.
            super.onErro(code, msg);
            refreshCityList();
        }

        @Override
        public void onNext(List<List<CityBean>> lists) {
            super.onNext(lists);
            cityGroups = lists;
            refreshCityList();
        }
    };

    /**
     * 加载数据
     */
    private void loadData() {
        showProgressBarDialog();
        // Type 1 uses the first city-list request and any other type uses the V3 one. The returned
        // disposable is kept so onDestroy can cancel it.
        if (cityType == 1) {
            request = WebViewModel.getInstance().getCityList(orderId, cityListSubscriber);
        } else {
            request = WebViewModel.getInstance().getCityListV3(orderId, cityListSubscriber);
        }
    }

    @Override
    public void handleMessages(Message msg) {
        super.handleMessages(msg);
        // The location callback posts here instead of refreshing directly. Because the location
        // and the city list arrive independently, this may run before or after the list refresh;
        // each run rebuilds everything from scratch.
        if (msg.what == locationMessage) {
            refreshCityList();
        }
    }

    @Override
    public int getContentViewName() {
        return R.layout.activity_choose_city;
    }

    @Override
    public void initData() {
        selectedCity = getIntent().getStringExtra("locationCity");
        orderId = getIntent().getStringExtra("order_id");
        // A missing type extra defaults to 1, which shows the top bar and the trailing no-hospital
        // row.
        cityType = getIntent().getIntExtra("type", 1);
        if (cityType == 1) {
            topLayout.setVisibility(View.VISIBLE);
        } else {
            topLayout.setVisibility(View.GONE);
        }
        adapter.setType(cityType);
        adapter.setOrder_id(orderId);
        new ArrayList<ArrayList<String>>();
        // 未传入城市时进行定位
        if (TextUtils.isEmpty(selectedCity)) {
            LBSManager.getInstance(getApplicationContext()).onceLocation(getApplicationContext(), new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // The message is sent even when the location is null or has a nonzero error
                    // code. In that case selectedCity stays empty and the refresh shows the error
                    // view instead of a located-city row.
                    Message message = new Message();
                    message.what = locationMessage;
                    if (null != aMapLocation) {
                        if (aMapLocation.getErrorCode() == 0) {
                            selectedCity = aMapLocation.getCity();
                            message.obj = selectedCity;
                        }
                    }
                    sendHandlerMessage(message);
                }
            });
        }
        loadData();
    }

    @Override
    public void initView() {
        topLayout = (LinearLayout) findViewById(R.id.ll_choose_city_top);
        recyclerView = (RecyclerView) findViewById(R.id.lv_choose_city);
        setHeaderTitleName("选择城市");
        errorView = (TextView) findViewById(R.id.tv_choose_city_err);
        // The header height is converted from 34dp to pixels for the current screen density.
        itemDecoration = new FloatingItemDecoration(ChooseCityActivity.this, 0, 1, 0);
        itemDecoration.setKeys(sectionTitles);
        itemDecoration.setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34f, getResources().getDisplayMetrics()));
        recyclerView.addItemDecoration(itemDecoration);
        // The adapter is built with the field's default type; initData later overrides it with
        // setType using the intent value.
        adapter = new ChooseCityAdapter(getApplicationContext(), cityType, sections, new ChooseCityAdapter.OnCitySelectListener() {
            @Override
            public void onCitySelectListener(String selectedCity) {
                Intent intent = new Intent();
                intent.putExtra("locationCity", selectedCity);
                // The chosen city goes back under the same locationCity key this screen reads from
                // its intent, with result code 1.
                ChooseCityActivity.this.setResult(1, intent);
                ChooseCityActivity.this.finish();
            }
        });
        recyclerView.setAdapter(adapter);
        // A single span is used because each item already lays out up to three city buttons
        // across.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
    }

    @Override
    protected boolean isTooltipTitleBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the pending request stops the subscriber from rebuilding the list after the
        // screen is gone.
        if (request != null && !request.isDisposed()) {
            request.dispose();
            request = null;
        }
    }
}
