/*
 * Screen listing the user's bound devices for one function type, with a footer row to bind a new
 * device and one to open history. Requests go out through MorePresenter, and results come back
 * through setData and setChangeDataSourceResult. After a successful toggle or unbind the list is
 * requested again. The adapter is created on the first result and only refreshed after that.
 */
package cn.garrotro.miao.bloodglucose.vp.more;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.BloodGlucoseDeviceListBean;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.miao.baseview.recycler.FooterAdapterWrapper;
import cn.garrotro.miao.bloodglucose.vp.bloodglucosehistory.BloodGlucoseHistory;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;

import com.xuexiang.xui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreActivity extends MiaoActivity implements MoreContract.IMoreContractView {
    protected RecyclerView recyclerView;
    protected TextView titleView;//标题
    protected View footerView;
    protected TextView footerTitleView;

    /**
     * Function type 4 is used both as the list query's functional_id and as the adapter's
     * functionalType, so the query and the switch states refer to the same function.
     */
    protected int functionalId = 4;
    protected MorePresenter presenter;
    protected DeviceListAdapter adapter;
    protected FooterAdapterWrapper footerAdapter;

    @Override
    public int getContentViewName() {
        return cn.garrotro.miao.R.layout.activity_more;
    }

    @Override
    public void initData() {
        presenter = new MorePresenter(this, context);
        setHeaderTitleName("更多");
        loadData();
    }

    private void loadData() {
        Map<String, Object> params = new HashMap<String, Object>() {
            {
                put("functional_id", functionalId);
                // Asks for one page with page_size 1000; the screen has no paging.
                put("page_size", 1000);
            }
        };
        presenter.getData(params);
    }

    @Override
    public void initView() {
        setStatusBarBackgroundColor(Color.WHITE);
        // The unqualified R here is the imported library's R; the other ids come from the app's R,
        // named in full.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The footer is inflated once with the list as parent but not attached; setData later adds
        // it to the wrapper, and its two rows send clicks to this activity.
        footerView = LayoutInflater.from(this).inflate(cn.garrotro.miao.R.layout.activity_more_footer, recyclerView, false);
        footerView.findViewById(cn.garrotro.miao.R.id.rl_add).setOnClickListener(this);
        footerView.findViewById(cn.garrotro.miao.R.id.rl_history_data).setOnClickListener(this);
        titleView = (TextView) findViewById(cn.garrotro.clean.data.R.id.tv_title);
        footerTitleView = (TextView) footerView.findViewById(cn.garrotro.miao.R.id.tv_footer_title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before initData created the presenter; afterwards the
        // presenter drops its view and the activity drops the presenter.
        if (null == presenter) return;
        presenter.unBind();
        presenter = null;
    }

    @Override
    public void setPresenter(MoreContract.IMoreContractPresenter presenter) {

    }

    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        // Routes only the two footer rows; clicks on any other id are ignored here.
        int id = v.getId();
        if (id == cn.garrotro.miao.R.id.rl_history_data) {
            openHistory();
        } else if (id == cn.garrotro.miao.R.id.rl_add) {
            openBindDevice();
        }
    }

    //血糖历史
    protected void openHistory() {
        startActivity(new Intent(context, BloodGlucoseHistory.class));
    }

    //绑定新设备
    protected void openBindDevice() {
        Intent toIntent = new Intent();
        toIntent.putExtra("TypeName", "血糖");
        ModuleJumpUtil_New.toJump(getApplication(), "mjk://bindDevice", toIntent, false);
    }

    /**
     * The unbind response type is ignored; any successful response reloads the list.
     */
    public void onUnbundlingCallback(int status) {
        loadData();
    }

    public void showLoding() {
        showProgressBarDialog();
    }

    public void hideLoading() {
        hideProgressBar();
    }

    @Override
    public void onError(int code, String msg) {

    }

    @Override
    public void setChangeDataSourceResult(StatusBean status) {
        if (status == null) return;
        // Only status 1 counts as success and triggers a reload, which redraws the switches from
        // server state; any other status leaves the list as it was.
        if (1 == status.getStatus()) {
            loadData();
        }
    }

    @Override
    public void setData(BloodGlucoseDeviceListBean data) {
        if (null == data) return;
        List<BloodGlucoseDeviceListBean.DataEntity> dataEntityList = data.getData();
        if (dataEntityList == null) dataEntityList = new ArrayList<>();
        // The first result builds the adapter, wraps it so the footer follows the rows, and
        // installs it. Later results swap the list and notify the wrapper, because the wrapper is
        // what the RecyclerView observes. A missing list is shown as empty.
        if (adapter == null) {
            adapter = new DeviceListAdapter(context, dataEntityList, presenter, functionalId);
            footerAdapter = new FooterAdapterWrapper(adapter);
            footerAdapter.addFooterView(footerView);
            recyclerView.setAdapter(footerAdapter);
        } else {
            adapter.setList(dataEntityList);
            footerAdapter.notifyDataSetChanged();
        }

    }
}
