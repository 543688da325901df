/*
 * Lists the signed-in user's registration orders with order_status 1 in a pull-to-refresh list,
 * twenty per page, and opens ReservationDetailActivity for a tapped row. onResume and pull-down
 * both reset to page 1 and call loadOrders with the refresh tag, while pull-up bumps pageNum and
 * uses the load tag. Each callback checks the tag to decide whether the list is replaced or
 * appended to. The orders field and the adapter's own copy of the list grow together, so a row
 * position points to the same order in both.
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
 * 未就诊
 */

public class  NoClinicalVisitFragment extends MiaoFragment {

    private LinearLayout emptyView;
    private PullToRefreshListView refreshListView;
    private UserManager userManager;
    private RegistrationOrderlistBean orderListBean;
    private List<RegistrationOrderlistBean.OrdersEntity> orders;
    private MyRegisteringListAdapter adapter;
    private ListView listView;
    /**
     * Last page requested, counting from 1. Pull-up increments it before the request, and a failed
     * load undoes that.
     */
    private int pageNum = 1;
    /**
     * Fixed status filter sent with every request. Nothing here changes it.
     */
    private int orderStatus = 1;

    @Override
    public int getContentViewName() {
        return R.layout.mycenter_clinical_visit_fragment;
    }

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    public void initData() {
        userManager = UserManager.getInstance(getActivity());
    }

    @Override
    public void initView() {
        emptyView = (LinearLayout) getViewById(R.id.ll_empty);
        refreshListView = (PullToRefreshListView) getViewById(R.id.prlv_my_registration);
        refreshListView.setVerticalScrollBarEnabled(false);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {  //刷新的监听事件
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                pageNum = 1;
                loadOrders(pageNum,"myregistration_refresh");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                pageNum++;
                loadOrders(pageNum,"myregistration_load");
            }

        });

        listView = refreshListView.getRefreshableView();
        listView.setVerticalScrollBarEnabled(false);
        listView.setCacheColorHint(0);
        // The 10dp divider is converted to pixels for the current screen density.
        listView.setDividerHeight(CommonUtils.dip2px(getActivity(), 10.0F));
        listView.setSelector(R.color.mycenter_full_transparent);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ReservationDetailActivity.class);
                // The order travels as a serializable intent extra, and ReservationDetailActivity
                // reads it back under the same "order" key. The position indexes orders, which
                // stays aligned with the adapter only because both are appended together in
                // onNext.
                intent.putExtra("order", orders.get(position));
                getActivity().startActivity(intent);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog is shown only when logged in, because loadOrders sends nothing otherwise and
        // only its callbacks hide the dialog.
        if (userManager.isLogin()) showProgressDialog();
        pageNum = 1;
        loadOrders(pageNum, "myregistration_refresh");
    }

    private void loadOrders(int page_num, String tag){
        if(userManager.isLogin()){
            // This is an anonymous HashMap subclass filled in its instance initializer. page_num
            // comes from the argument, not the field, so each callback compares against the page
            // it actually asked for.
            HashMap<String, String> params = new HashMap<String, String>(){
                {
                    put("token", userManager.getToken());
                    put("profile_id", userManager.getProfile_id()+"");
                    put("order_status", orderStatus+"");
                    put("page_num", page_num+"");
                    put("page_size", "20");
                }
            };
            UsercenterModel.getIns().getHospitalOrderList(params, new ProgressSuscriber<RegistrationOrderlistBean>(){
                @Override
                protected void onErro(int errorcode, String msg) {
                    super.onErro(errorcode, msg);
                    hideProgressDialog();
                    // A failed refresh replaces whatever was shown with the empty view, even if
                    // earlier pages had loaded.
                    if ("myregistration_refresh".equals(tag)){
                        MToast.showToast(msg);
                        refreshListView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        refreshListView.onPullDownRefreshComplete();
                    }
                    else if ("myregistration_load".equals(tag)){
                        MToast.showToast(msg);
                        // Undoes the increment from onPullUpToRefresh so the next pull-up asks for
                        // the same page again.
                        pageNum--;
                        refreshListView.onPullUpRefreshComplete();
                    }
                }

                @Override
                public void onNext(RegistrationOrderlistBean orderlistBean) {
                    super.onNext(orderlistBean);
                    hideProgressDialog();
                    if ("myregistration_refresh".equals(tag)){
                        orderListBean = orderlistBean;
                        orders = orderListBean.getOrders();
                        // A null list and an empty list are both treated as nothing to show.
                        if (null == orders || orders.size() <= 0){  //返回为空
                            refreshListView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }else {
                            refreshListView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            // Turns paging back on, which an earlier load may have switched off
                            // when it ran out of pages.
                            refreshListView.setPullLoadEnabled(true);
                            // The adapter gets its own copy, so later appends go to orders and to
                            // the adapter separately.
                            adapter = new MyRegisteringListAdapter(getActivity(), new ArrayList<RegistrationOrderlistBean.OrdersEntity>(orders));
                            listView.setAdapter(adapter);
                        }
                        refreshListView.onPullDownRefreshComplete();
                    }else if ("myregistration_load".equals(tag)){
                        orderListBean = orderlistBean;
                        // More pages exist only when the server's page_num is greater than the one
                        // requested. For example, asking for page 2 and getting back 3 appends
                        // this response's orders, while getting back 2 turns pull-up loading off.
                        // pageNum stays as it is until the next refresh resets it.
                        if (orderListBean.getPage_num() > page_num){
                            List<RegistrationOrderlistBean.OrdersEntity> newOrders = orderListBean.getOrders();
                            orders.addAll(newOrders);
                            adapter.addData(newOrders);
                            adapter.notifyDataSetChanged();
                        }else {
                            refreshListView.setPullLoadEnabled(false);
                        }
                        refreshListView.onPullUpRefreshComplete();
                    }
                }
            });
        }
    }
}
