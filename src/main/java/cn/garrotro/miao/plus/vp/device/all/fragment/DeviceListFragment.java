/*
 * Shows a paged, pull-to-refresh list of the devices of one type_code, fetched through
 * MPModel.getDeviceList ten at a time. initView must run before initData, because initData uses
 * the RecyclerView and refresh layout that initView looks up. Pulling down reloads page 1, and
 * pulling up asks for the page after the last one the server reported. Becoming visible while the
 * list is empty also triggers a load. requestDeviceList's callback either replaces or extends
 * deviceList, and switches pull-up loading off once a short or empty page shows the end. Tapping a
 * row opens either the explain screen or the bind screen for that device.
 */
package cn.garrotro.miao.plus.vp.device.all.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.MPDeviceBean;
import cn.garrotro.data.entity.MPDeviceListBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshRecycleView;
import cn.garrotro.miao.baseview.recycler.RecyclerViewClickListener;
import cn.garrotro.miao.custom.fragment.MiaoFragment;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.plus.model.MPModel;
import cn.garrotro.miao.plus.vp.device.all.DeviceListRecyclerAdapter;
import cn.garrotro.miao.plus.vp.device.all.SpacesItemDecoration;
import cn.garrotro.miao.plus.vp.device.bind.DeviceBindActivity;
import cn.garrotro.miao.plus.vp.device.explain.DeviceExplainActivity;
import cn.garrotro.miao.utils.CommonNetUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceListFragment extends MiaoFragment implements RecyclerViewClickListener.OnItemClickListener, PullToRefreshBase.OnRefreshListener<RecyclerView> {

    protected PullToRefreshRecycleView refreshLayout;
    private RecyclerView recyclerView;
    private DeviceListRecyclerAdapter adapter;
    private LinearLayoutManager layoutManager;
    private int itemCount;
    private ImageView no_net;
    /**
     * ViewPagerAdapter uses this value as the page title.
     */
    private String tabName;
    /**
     * This is the device category sent with every request; requestDeviceList does nothing while it
     * is null.
     */
    private String type_code;
    private int total = 0;
    /**
     * Holds the last page number the server reported; a pull-up asks for page_no + 1.
     */
    private int page_no = 1;
    private List<MPDeviceBean> deviceList;
    /**
     * Sent as the page size with every request.
     */
    private final int pageSize = 10;
    /**
     * Notified after a non-empty page arrives while this fragment is the visible page.
     */
    private RefreshOverListener myOverListener;

    public RefreshOverListener getMyOverListener() {
        return myOverListener;
    }

    public void setMyOverListener(RefreshOverListener myOverListener) {
        this.myOverListener = myOverListener;
    }

    public void setType_code(String type_code) {
        this.type_code = type_code;
    }

    public String getType_code() {
        return type_code;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    public int getContentViewName() {
        return R.layout.mp_devicelist_fragment;
    }

    @Override
    public void initData() {
        deviceList = new ArrayList<>();
        // The adapter wraps the same deviceList instance, so the clear and add calls in
        // requestDeviceList show up after notifyDataSetChanged.
        adapter = new DeviceListRecyclerAdapter(activity, deviceList);
        recyclerView.addItemDecoration(new SpacesItemDecoration(activity, 5));
        recyclerView.setAdapter(adapter);
        refreshLayout.setAdapter(adapter);
        // Offline, the list is hidden and the no_net image shown; online, the reverse. INVISIBLE
        // keeps the list's layout space.
        boolean b = CommonNetUtil.chackNetStatus(activity);
        if (!b) {
            if (recyclerView != null) {
                recyclerView.setVisibility(View.INVISIBLE);
                no_net.setVisibility(View.VISIBLE);
            }
        } else {
            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
                no_net.setVisibility(View.INVISIBLE);
            }
        }
        refreshLayout.doPullRefreshing(true, 0);
    }

    @Override
    public void initView() {
        // Paging restarts from page 1 each time the views are built.
        page_no = 1;
        refreshLayout = (PullToRefreshRecycleView) baseView.findViewById(R.id.ptrll_device_lisy_frgment);
        refreshLayout.setOnRefreshListener(this);
        // Pull-up loading starts enabled; requestDeviceList turns it off once the last page is
        // reached and turns it back on when a full first page arrives.
        refreshLayout.setPullLoadEnabled(true);
        recyclerView = refreshLayout.getRefreshableView();
        no_net = (ImageView) baseView.findViewById(R.id.no_net);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerViewClickListener clickListener = new RecyclerViewClickListener(activity, recyclerView, this);
        recyclerView.addOnItemTouchListener(clickListener);
        View view = baseView.findViewById(R.id.shadow);
        // On API 21 and above the shadow view is hidden; on lower levels it stays visible.
        if (Build.VERSION.SDK_INT >= 21){
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions past the end of deviceList are ignored, so get(position) below stays in range.
        if (position < deviceList.size()) {
            if(!CommonNetUtil.chackNetStatus(activity)){
                MToast.showNetToast();
                return;
            }
            // A profile id of 0 means no logged-in user, so the tap goes to the login route
            // instead of a device screen.
            if(0 == UserManager.getInstance(activity).getProfile_id()){
                ModuleJumpUtil_New.toJump(activity, "mjk://login");
                return;
            }
            Intent intent = new Intent();
            MPDeviceBean mpDeviceBean = deviceList.get(position);
            // If is_relation is 0 the device opens in DeviceExplainActivity; any other value opens
            // DeviceBindActivity.
            if (mpDeviceBean.getIs_relation() == 0) {
                intent.setClass(getContext(), DeviceExplainActivity.class);
            } else {
                intent.setClass(getContext(), DeviceBindActivity.class);
            }
            // DeviceBindActivity reads "data" with getParcelableExtra. It is not given
            // "bind_result", so its default of true applies and it shows the bind layout.
            intent.putExtra("data", mpDeviceBean);
            intent.putExtra("type_code", type_code);
            startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // The header is closed after 2000 ms whether or not a response has arrived; the request
        // below only runs when online, visible and with views built.
        postRefreshComplete(2000);
        if (activity != null) {
            boolean hasNet = CommonNetUtil.chackNetStatus(activity);
            if (hasNet) {
                if (getUserVisibleHint() && recyclerView != null) {
                    requestDeviceList("get_classify_device_list", 1);
                }
            }
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // This path does not check the network or visibility. With page 2 loaded, it requests page
        // 3.
        postRefreshComplete(2000);
        requestDeviceList("get_classify_device_list", page_no + 1);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (activity != null && isVisibleToUser) {
            boolean b = CommonNetUtil.chackNetStatus(activity);
            if (!b) {
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.INVISIBLE);
                    no_net.setVisibility(View.VISIBLE);
                }
            } else {
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                    no_net.setVisibility(View.INVISIBLE);
                }
            }
        }
        // Loads only into an empty list. page_no is still 1 here unless an earlier response has
        // changed it.
        if (isVisibleToUser && recyclerView != null && deviceList.size() == 0) {
            requestDeviceList("get_classify_device_list", page_no);
        }
    }

    /**
     * Runs after i milliseconds on the handler inherited from MiaoFragment, closing both the
     * header and the footer; if handler is null, nothing is scheduled.
     */
    private void postRefreshComplete(int i) {
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                    refreshLayout.onPullDownRefreshComplete();
                    refreshLayout.onPullUpRefreshComplete();
                }
            }, i);
        }
    }

    /**
     * A page_num of 1 replaces the list's contents, and any other value appends to it.
     */
    private void requestDeviceList(String actionType, final int page_num) {
        if(null != type_code) {
            MPModel.getInstance().getDeviceList(type_code, page_num, pageSize, new ProgressSuscriber<MPDeviceListBean>() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    adapter.changeState(RecyclerView.SCROLL_STATE_SETTLING);
                    // Only the pull-down header is closed here; a pending pull-up footer is left
                    // to the delayed close in postRefreshComplete.
                    refreshLayout.onPullDownRefreshComplete();
                }

                @Override
                public void onNext(MPDeviceListBean mpDeviceListBean) {
                    super.onNext(mpDeviceListBean);
                    List<MPDeviceBean> data = mpDeviceListBean.getData();
                    if (data == null || data.size() == 0) {
                        // An empty first page clears the list. The clear comes after the fetch, so
                        // old rows stay visible until the reply arrives.
                        if (page_num == 1) {
                            deviceList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        // The end is marked only for a non-null empty list with a non-zero server
                        // page; a null data list on a later page leaves pull-up loading on.
                        if (mpDeviceListBean.getPage_no() != 0 && data != null && data.size() == 0) {
                            adapter.setAll(true);
                            refreshLayout.setPullLoadEnabled(false);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A short page means the end was reached: with page_size 10 and 7 items,
                        // pull-up is turned off. A full first page turns it back on; a full later
                        // page changes nothing.
                        if (data.size() < mpDeviceListBean.getPage_size()) {
                            adapter.setAll(true);
                            refreshLayout.setPullLoadEnabled(false);
                        } else if (page_num == 1) {
                            adapter.setAll(false);
                            refreshLayout.setPullLoadEnabled(true);
                        }
                        if (myOverListener != null && getUserVisibleHint()) {
                            myOverListener.refreshOver();
                        }
                        // The next pull-up follows the server's page number, not the one that was
                        // requested.
                        page_no = mpDeviceListBean.getPage_no();
                        if (page_num == 1) {
                            deviceList.clear();
                        }
                        for (int i = 0; i < data.size(); i++) {
                            MPDeviceBean model = data.get(i);
                            deviceList.add(model);
                        }
                        total = mpDeviceListBean.getTotal();
                        adapter.notifyDataSetChanged();
                        // This closes the control that started the load: the footer for later
                        // pages, the header for page 1.
                        if (page_num != 1) {
                            refreshLayout.onPullUpRefreshComplete();
                        } else {
                            refreshLayout.onPullDownRefreshComplete();
                        }
                    }
                }
            });
        }
    }


    /**
     * Implemented by the host to hear when a visible page has finished loading data.
     */
    public interface RefreshOverListener {
        void refreshOver();
    }
}
