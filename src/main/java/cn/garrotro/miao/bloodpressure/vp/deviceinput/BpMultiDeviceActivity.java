/*
 * Shows a two-column grid of devices that can be opened for data entry. initView creates the
 * presenter and the adapter over the shared devices list. initData then asks the presenter for the
 * list, which arrives in onDeviceListCallback and refills that same list. loadOpenDeviceList uses
 * the presenter, which only exists after initView, so initView has to run before initData. Tapping
 * a row opens BpDeviceInputActivity, and tapping the top layout routes to the home container.
 */
package cn.garrotro.miao.bloodpressure.vp.deviceinput;

import android.content.Intent;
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
 * 多设备录入页面
 */
public class BpMultiDeviceActivity extends MiaoActivity implements BpMultiDeviceInputContract.IBpMultiDeviceInputView{

    private RelativeLayout topLayout;
    private RecyclerView deviceRecyclerView;
    /**
     * The adapter's constructor receives this same object, and it is later refilled in place
     * rather than reassigned.
     */
    private ArrayList<BgBindDeviceBean> devices = new ArrayList<>();
    private CustomARecyclerViewAdapter<BgBindDeviceBean> adapter;
    /**
     * This is null until initView creates it.
     */
    private BpMultiDeviceInputPresenter presenter;

    @Override
    public void setPresenter(BpMultiDeviceInputContract.IBpMultiDeviceInputPresenter iBpMultiDeviceInputPresenter) {

    }

    private void loadOpenDeviceList(){
        // Double-brace initialisation builds an anonymous HashMap subclass whose single entry
        // sends functional_id 4 with the request.
        HashMap params = new HashMap<String, Object>(){{
            put("functional_id",4);
        }};
        presenter.getOpenDeviceList(params);
    }

    @Override
    public void initData() {
        loadOpenDeviceList();
    }

    @Override
    public int getContentViewName() {
        return R.layout.activity_bp_multi_device;
    }

    @Override
    public void initView() {
        setStatusBarBackgroundColor(0xFFFFFFFF);
        // This activity is passed as both the Context and the view, so results come back to
        // onDeviceListCallback.
        presenter = new BpMultiDeviceInputPresenter(this,this);
        setHeaderTitleName("记血糖");
        // 修改分隔高度
        titleBarView.setDividerHeight(1);
        topLayout = (RelativeLayout) findViewById(R.id.top);
        // The click routes through ARouter to the container activity with the home-page module
        // string, then reports the click to Sensors Data tracking.
        topLayout.setOnClickListener((v) -> {
            ARouter.getInstance().build("/appmain/ContainerActivity").withString("module","mjk://homePage").navigation();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // This id comes from the XUI library's R class, not from the app's own R.
        deviceRecyclerView = (RecyclerView) findViewById(com.xuexiang.xui.R.id.recyclerView);

        adapter = new CustomARecyclerViewAdapter<BgBindDeviceBean>(devices) {

            // Every row gets the same fixed icon and label, and the bean and position are not read
            // here.
            @Override
            public void convert(VH holder, BgBindDeviceBean bgBindDeviceBean, int position) {
                ((ImageView)holder.getView(R.id.icon)).setImageResource(R.drawable.res_back_black);
                ((TextView)holder.getView(R.id.device_name)).setText("康康智能血糖仪");
                // Any row opens BpDeviceInputActivity with no extras, so nothing about the tapped
                // device is passed on.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        Intent intent = new Intent(BpMultiDeviceActivity.this, BpDeviceInputActivity.class);
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            @Override
            public int getLayoutId(int layoutId) {
                return R.layout.multi_device_item;
            }
        };

        // The decoration uses the same span count of 2 as the layout manager, and its 20dp gap is
        // converted to pixels for this screen's density.
        deviceRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        deviceRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtil.dip2px(this, 20), false));
        deviceRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onDeviceListCallback(List<BgBindDeviceBean> list) {
        // The list is replaced rather than appended to, using clear, then addAll, then a full
        // refresh. A null list would throw at addAll.
        devices.clear();
        devices.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
