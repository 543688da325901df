/*
 * Lists the devices the presenter returns in a two-column grid under the title 记血糖, with a top
 * area that routes elsewhere through ARouter. initView builds the presenter, the click handlers
 * and an adapter over deviceList. initData then asks the presenter for the list, and
 * onDeviceListCallback refills deviceList in place and redraws the grid. Every cell opens
 * BgDeviceInputActivity.
 */
package cn.garrotro.miao.bloodglucose.vp.deviceinput;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.BgBindDeviceBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.bloodglucose.customview.GridSpacingItemDecoration;
import cn.garrotro.miao.custom.activity.MiaoActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 智能设备列表
 */
public class BgMultiDeviceActivity extends MiaoActivity implements BgMultiDeviceInputContract.IBgMultiDeviceInputView {

    private RecyclerView recyclerView;
    private CustomARecyclerViewAdapter<BgBindDeviceBean> adapter;
    /**
     * Backing list handed to the adapter at construction. It is only changed in place and is
     * assigned only here, so the adapter keeps holding the same object.
     */
    private ArrayList<BgBindDeviceBean> deviceList = new ArrayList<>();
    private BgMultiDeviceInputPresenter presenter;

    private RelativeLayout topLayout;

    @Override
    public void initData() {
        // Uses the presenter that initView creates; if this ran before initView, the call would
        // hit a null presenter.
        loadOpenDeviceList();
    }

    private void loadOpenDeviceList(){
        // Double-brace initialization builds an anonymous HashMap subclass holding the single
        // request parameter functional_id = 4.
        HashMap<String,Object> map = new HashMap<String, Object>(){{put("functional_id", 4);}};
        presenter.getOpenDeviceList(map);
    }

    @Override
    public void initView() {

        setStatusBarBackgroundColor(Color.WHITE);

        presenter = new BgMultiDeviceInputPresenter(this,this);

        setHeaderTitleName("记血糖");
        titleBarView.setDividerHeight(1);

        topLayout = findViewById(R.id.top);

        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Navigates by route path through ARouter and passes the module string as an
                // extra. The analytics call after it records the click.
                ARouter.getInstance()
                        .build("/appmain/ContainerActivity")
                        .withString("module", "mjk://homePage")
                        .navigation();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        recyclerView = findViewById(com.xuexiang.xui.R.id.recyclerView);

        // Each cell gets the same icon and name text; only its click handler is set again on each
        // bind.
        adapter = new CustomARecyclerViewAdapter<BgBindDeviceBean>(deviceList) {
            @Override
            public void convert(VH holder, BgBindDeviceBean bindDeviceBean, int position) {

                ((ImageView)holder.getView(R.id.icon)).setImageResource(R.drawable.res_back_black);
                ((TextView)holder.getView(R.id.device_name)).setText("康康智能血糖仪");

                // The listener is reset on every bind so a recycled view does not keep an old
                // handler. It opens BgDeviceInputActivity without extras.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        Intent intent = new Intent(BgMultiDeviceActivity.this, BgDeviceInputActivity.class);
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            @Override
            public int getLayoutId(int index) {
                return R.layout.multi_device_item;
            }
        };

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The spacing is 20dp converted to pixels for the current screen density, for 2 columns to
        // match the layout manager's span count.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtil.dip2px(this,20f), false));
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void setPresenter(BgMultiDeviceInputContract.IBgMultiDeviceInputPresenter presenter) {

    }

    @Override
    public int getContentViewName() {
        return R.layout.activity_bg_multi_device;
    }

    @Override
    public void onDeviceListCallback(List<BgBindDeviceBean> list) {
        // Clearing and then calling addAll replaces the contents but keeps the list object the
        // adapter holds. list must be non-null, since ArrayList.addAll throws on null.
        // notifyDataSetChanged then redraws every cell.
        deviceList.clear();
        deviceList.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
