/*
 * Lists the logged-in profile's orders with status 2 in a pull-to-refresh list, twenty per page.
 * Pull-down reloads page 1 and replaces the list. Pull-up increments pageNum and appends the next
 * page, undoing the increment if that request fails. The orders list and the adapter's copy are
 * both extended on each append, so a tapped row's position finds its order for
 * ReservationDetailActivity.
 */
package cn.garrotro.miao.business.usercenter.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.garrotro.data.entity.RegistrationOrderlistBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appmain.tab.mine.model.UsercenterModel;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;
import cn.garrotro.miao.business.usercenter.adapter.MyRegisteringListAdapter;
import cn.garrotro.miao.custom.fragment.MiaoFragment;
import cn.garrotro.miao.utils.CommonUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description：就诊完成
 */

public class ClinicalVisitedFragment extends MiaoFragment {
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private LinearLayout emptyLayout;


    private MyRegisteringListAdapter listAdapter;
    private RegistrationOrderlistBean orderListBean;
    /**
     * Backs item clicks. The adapter holds a separate copy, so appends go to both to keep
     * positions aligned.
     */
    private List<RegistrationOrderlistBean.OrdersEntity> orders;

    private UserManager userManager;
    //当前页码
    private int pageNum = 1;//1，下拉刷新，只会在第一页，向上加载随pageNum++
    //预约状态，2 为已就诊
    private int orderStatus = 2;

    @Override
    public void initData() {
        userManager = UserManager.getInstance(getActivity());
        // The dialog is shown only when logged in, because loadOrders returns without a request
        // otherwise and nothing would hide it.
        if (userManager.isLogin()) showProgressDialog();
        loadOrders(pageNum, "myregistration_refresh");
    }

    @Override
    public void initView() {
        emptyLayout = (LinearLayout) getViewById(R.id.ll_empty);
        refreshListView = (PullToRefreshListView) getViewById(R.id.prlv_my_registration);
        refreshListView.setVerticalScrollBarEnabled(false);

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                pageNum = 1;
                loadOrders(pageNum, "myregistration_refresh");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // The page advances before the request; a failed load decrements it again, so the
                // next pull-up asks for the same page.
                pageNum++;
                loadOrders(pageNum, "myregistration_load");
            }
        });

        listView = refreshListView.getRefreshableView();
        listView.setVerticalScrollBarEnabled(false);
        listView.setCacheColorHint(0x00000000);
        listView.setDividerHeight(CommonUtils.dip2px(getActivity(), 10));
        listView.setSelector(R.color.mycenter_full_transparent);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ReservationDetailActivity.class);
                // position indexes orders, which mirrors the adapter's rows.
                intent.putExtra("order", orders.get(position));
                getActivity().startActivity(intent);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    public int getContentViewName() {
        return R.layout.mycenter_clinical_visit_fragment;
    }

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void loadOrders(final int page_num, final String requestTag) {

        if (userManager.isLogin() == false) return;

        // Double-brace initialisation builds the request parameters; page_size is fixed at 20.
        HashMap<String, String> params = new HashMap<String, String>() {
            {
                put("token", userManager.getToken());
                put("profile_id", "" + userManager.getProfile_id());
                put("order_status", "" + orderStatus);
                put("page_num", "" + page_num);
                put("page_size", "20");
            }
        };

        UsercenterModel.getIns().getHospitalOrderList(params, new ProgressSuscriber<RegistrationOrderlistBean>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                ClinicalVisitedFragment.this.hideProgressDialog();
                // A failed refresh hides the list and shows the empty layout, even if rows were
                // shown before.
                if ("myregistration_refresh".equals(requestTag)) {
                    MToast.showToast(msg);
                    refreshListView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    refreshListView.onPullDownRefreshComplete();
                } else if ("myregistration_load".equals(requestTag)) {
                    MToast.showToast(msg);
                    pageNum--;
                    refreshListView.onPullUpRefreshComplete();
                }
            }

            @Override
            public void onNext(RegistrationOrderlistBean orderList) {
                super.onNext(orderList);
                ClinicalVisitedFragment.this.hideProgressDialog();
                if ("myregistration_refresh".equals(requestTag)) {
                    orderListBean = orderList;
                    orders = orderListBean.getOrders();
                    // A null or empty page shows the empty layout. Otherwise a new adapter
                    // replaces any earlier one, and pull-up loading is turned back on, since an
                    // earlier load may have disabled it.
                    if (orders == null || orders.size() <= 0) {
                        refreshListView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        listAdapter = new MyRegisteringListAdapter(getActivity(), new ArrayList<>(orders));
                        listView.setAdapter(listAdapter);
                        refreshListView.setPullLoadEnabled(true);
                    }
                    refreshListView.onPullDownRefreshComplete();
                } else if ("myregistration_load".equals(requestTag)) {
                    orderListBean = orderList;
                    // Rows are appended only when the response's page_num exceeds the requested
                    // page. Requesting page 2 and receiving 3 appends; receiving 2 appends
                    // nothing, disables pull-up loading and leaves pageNum at 2.
                    if (orderListBean.getPage_num() > page_num) {
                        List<RegistrationOrderlistBean.OrdersEntity> more = orderListBean.getOrders();
                        // orders must already be set by a successful refresh, since this appends
                        // to it without a null check.
                        orders.addAll(more);
                        listAdapter.addData(more);
                        listAdapter.notifyDataSetChanged();
                    } else {
                        refreshListView.setPullLoadEnabled(false);
                    }
                    refreshListView.onPullUpRefreshComplete();
                }
            }
        });
    }

}
