/*
 * Device search screen. Before a search it shows hot devices as tags, either handed over in the
 * intent extra "data" or fetched with MPModel.getDeviceHot; after a search it shows paged results
 * in a RecyclerView. startSearchClickListener resets to page 1, clears deviceList and calls
 * requestSearchDevices, whose onNext appends each page to deviceList and records total. The scroll
 * listener asks for the next page when scrolling stops on the last row while fewer than total
 * items are loaded. Tapping a tag or a result opens DeviceBindActivity or DeviceExplainActivity,
 * depending on the device's is_relation value.
 */
package cn.garrotro.miao.plus.vp.device.search;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.MPDeviceBean;
import cn.garrotro.data.entity.MPDeviceHotBean;
import cn.garrotro.data.entity.MPDeviceListBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.recycler.RecyclerViewClickListener;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.searchview.SearchHeaderView;
import cn.garrotro.miao.custom.tagview.TagContainerLayout;
import cn.garrotro.miao.custom.tagview.TagView;
import cn.garrotro.miao.plus.model.MPModel;
import cn.garrotro.miao.plus.vp.device.all.DeviceListRecyclerAdapter;
import cn.garrotro.miao.plus.vp.device.all.SpacesItemDecoration;
import cn.garrotro.miao.plus.vp.device.bind.DeviceBindActivity;
import cn.garrotro.miao.plus.vp.device.explain.DeviceExplainActivity;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonNetUtil;

import java.util.ArrayList;
import java.util.List;

public class BrisaVanSearchActivity extends MiaoActivity implements SearchHeaderView.SearchHeaderViewListener,SearchHeaderView.SearchHeaderRightViewListener,TagView.OnTagClickListener,RecyclerViewClickListener.OnItemClickListener {
    //顶部SearchView
    private SearchHeaderView  searchHeaderView;
    private TagContainerLayout tagContainerLayout;
    private LinearLayout listLayout;
    private LinearLayout tagLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    //滑动到最后一项出现加载更多的背景
    private int lastVisiblePosition;
    private DeviceListRecyclerAdapter adapter;
    //当前页
    private int page = 1;
    //总记录数
    private int total = 0;
    /**
     * Stored from each response, but the paging in this class reads only total, not totalPage or
     * pageNo.
     */
    private int totalPage;
    private int  pageNo;
    //热门搜索
    private List<MPDeviceBean> hotDeviceList;
    //搜索结果
    private List<MPDeviceBean> deviceList;
    @Override
    public int getContentViewName() {
        return R.layout.mp_activity_brisavan_search;
    }

    @Override
    public int getHeaderViewName() {
        return R.layout.mp_search_head;
    }


    @Override
    public void rightTextClickListener() {
        StatisticsUtil.statisticsOnEvent(this, "34-01-003");
        finish();
    }

    @Override
    public void searchClearListener() {
        // Clearing the input returns to the hot-tag view, but loaded results stay in deviceList
        // until the next search.
        searchHeaderView.clearInputContent();
        showTagView();
    }

    @Override
    public void startSearchClickListener() {
        StatisticsUtil.statisticsOnEvent(this, "34-01-002");
        // Empty input only shows a toast and sends no request.
        if (TextUtils.isEmpty(searchHeaderView.getrInputContent())){
            MToast.showToast("输入框为空");
        }else {
            //每次搜索从第一页开始加载数据
            page = 1;
            searchHeaderView.closeKeyboard();
            // Old results are dropped before the request so that the first page replaces them
            // instead of being appended to them in onNext.
            deviceList.clear();
            if (adapter != null ) {
                adapter.notifyDataSetChanged();
                adapter.changeState(1);
            }
            requestSearchDevices("get_search_device_lsit",page);
        }
    }

    @Override
    public void onTagClick(int position, String text) {
        StatisticsUtil.statisticsOnEvent(this, "34-01-004");
        // The tag position indexes hotDeviceList directly; is_relation 0 opens the explanation
        // screen and any other value opens the bind screen, with the bean passed as the "data"
        // extra.
        MPDeviceBean deviceBean = hotDeviceList.get(position);
        int relation = deviceBean.getIs_relation();
        Intent intent = new Intent();
        if (relation == 0){
            intent.setClass(this, DeviceExplainActivity.class);
        }else {
            intent.setClass(this, DeviceBindActivity.class);
        }
        intent.putExtra("data", deviceBean);
        startActivity(intent);
    }

    @Override
    public void onTagLongClick(int position, String text) {

    }

    @Override
    public void onTagCrossClick(int position) {

    }

    @Override
    public void initData() {
        // deviceList must exist before any search or scroll callback touches it. applyHotData
        // writes to searchHeaderView and the tag views, so this relies on initView having bound
        // them.
        deviceList = new ArrayList<>();
        //热门搜索数据从上个页面带过来显示
        MPDeviceHotBean deviceHotBean = getIntent().getParcelableExtra("data");
        if (deviceHotBean != null ){
            applyHotData(deviceHotBean);
        }else{
            loadHotDevices();
        }
    }

    @Override
    public void initView() {
        searchHeaderView = (SearchHeaderView) findViewById(R.id.searchheaderview);
        searchHeaderView.setInputFocus(true);
        searchHeaderView.setRightText("取消");
        searchHeaderView.setRightTextColor(getResources().getColor(R.color.mp_987de6));
        searchHeaderView.setLeftButtonGone();
        searchHeaderView.setSearchHeaderViewListener(this);
        searchHeaderView.setSearchHeaderRightViewListener(this);
        listLayout = (LinearLayout) findViewById(R.id.ll_list);
        tagLayout = (LinearLayout) findViewById(R.id.ll_tag);
        tagContainerLayout = (TagContainerLayout) findViewById(R.id.tagcontainerLayout);
        tagContainerLayout.setOnTagClickListener(this);
        this.layoutManager = new LinearLayoutManager(this);
        this.recyclerView = (RecyclerView) this.findViewById(R.id.rv_list);
        this.recyclerView.setLayoutManager(this.layoutManager);
        // Routes row taps to onItemClick and long presses to onItemLongClick below.
        this.recyclerView.addOnItemTouchListener(new RecyclerViewClickListener(this,  this.recyclerView, this));
        this.recyclerView.addItemDecoration(new SpacesItemDecoration(this, 5));
        addLoadMoreListener();
    }

    @Override
    protected void noNetErrViewOnClick() {
        super.noNetErrViewOnClick();
        // The retry uses the current page and does not clear deviceList, so the new results are
        // appended to what is already loaded. With no input, the hot tags are reloaded instead.
        if (TextUtils.isEmpty(searchHeaderView.getrInputContent())) {
            loadHotDevices();
            return;
        }
        requestSearchDevices("get_search_device_lsit",page);
    }


    @Override
    protected void noDataErrViewOnClick() {

    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions at or past the end of deviceList are ignored, so get() never goes out of
        // range.
        if (position >= deviceList.size() ){
            return;
        }
        Intent intent = new Intent();
        MPDeviceBean deviceBean = deviceList.get(position);
        List<MPDeviceBean.FunctionInfoBean> functionInfoBeanList = deviceBean.getFunction_info();
        // Results without function info cannot be opened; here only is_relation 1 leads to the
        // bind screen, and every other value leads to the explanation screen.
        if (functionInfoBeanList == null || functionInfoBeanList.size() == 0 ){
            return;
        }
        if (1 == deviceBean.getIs_relation() ){
            intent.setClass(this,DeviceBindActivity.class);
        }else {
            intent.setClass(this,DeviceExplainActivity.class);
        }
        intent.putExtra("data", deviceBean);
        startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, int i) {

    }



    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Assigned before super.onResume(), so the base onResume already sees this screen's tag.
        statistisTag = "妙＋搜索页";
        super.onResume();
    }

    private void loadHotDevices() {
        // Without network, the error view replaces the tags and no request is made;
        // noNetErrViewOnClick retries later.
        if (!CommonNetUtil.chackNetStatus(this)){
            showNoNetErrView();
            tagLayout.setVisibility(View.GONE);
            return;
        }else {
            hideNoNetErrView();
        }
        MPModel.getInstance().getDeviceHot(new ProgressSuscriber<MPDeviceHotBean>(){
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showNoNetErrView();
                tagLayout.setVisibility(View.GONE);
            }

            @Override
            public void onNext(MPDeviceHotBean mpDeviceListBeen) {
                super.onNext(mpDeviceListBeen);
                // A null response leaves the tags as they were.
                if (mpDeviceListBeen != null ){
                    applyHotData(mpDeviceListBeen);
                }
            }
        } );
    }


    private void addLoadMoreListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && BrisaVanSearchActivity.this.lastVisiblePosition + 1 == BrisaVanSearchActivity.this.adapter.getItemCount()) {
                    if (deviceList.size() < total) {
                        // The page is derived from what is loaded at 10 per page: with 20 items
                        // loaded and total 35, page = 20 / 10 + 1 = 3. changeState(1) is set
                        // before the request, and changeState(2) once deviceList holds total items
                        // or more.
                        page = deviceList.size() / 10 + 1;
                        BrisaVanSearchActivity.this.adapter.changeState(1);
                        requestSearchDevices("get_search_device_lsit",page);
                    } else {
                        BrisaVanSearchActivity.this.adapter.changeState(2);
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                BrisaVanSearchActivity.this.lastVisiblePosition = BrisaVanSearchActivity.this.layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * 显示搜索结果列表的界面
     */
    private void showResultList(){
        tagLayout.setVisibility(View.GONE);
        listLayout.setVisibility(View.VISIBLE);
        hideNoNetErrView();
        // The no-data view is hidden only when it is showing.
        if (noDataErrView.getVisibility() ==View.VISIBLE ){
            hideNoDataErrView();
        }
    }

    /**
     * 显示热门搜索界面
     */
    private void showTagView(){
        // With no hot devices, the tag area stays hidden even when coming back from results; the
        // keyboard is opened for new input.
        if (hotDeviceList != null && hotDeviceList.size() > 0) {
            tagLayout.setVisibility(View.VISIBLE);
        } else {
            tagLayout.setVisibility(View.GONE);
        }
        listLayout.setVisibility(View.GONE);
        hideNoNetErrView();
        if (noDataErrView.getVisibility() ==View.VISIBLE ){
            hideNoDataErrView();
        }
        searchHeaderView.openKeyboard();
    }

    /**
     * 解析热门搜索结果数据
     * @param data
     */
    private void applyHotData(MPDeviceHotBean data){
        if (data == null ){
            return;
        }
        String keyword = data.getKeyword();
        hotDeviceList = data.getData();
        // An empty keyword falls back to a fixed placeholder hint.
        if (TextUtils.isEmpty( keyword )){
            searchHeaderView.setSearchDefaultText("请输入提示词");
        }else {
            searchHeaderView.setSearchDefaultText(keyword);//设置默认输入框文字
        }
        ArrayList<String> deviceNameList = new ArrayList<>();
        // Tags are set only for a non-empty list; with an empty list the area is hidden but the
        // old tags are not cleared.
        if (hotDeviceList != null && hotDeviceList.size() > 0  ){
            tagLayout.setVisibility(View.VISIBLE);
            for (MPDeviceBean hotDevice : hotDeviceList) {
                deviceNameList.add(hotDevice.getName());
            }
            tagContainerLayout.setTags(deviceNameList);
        }else {
            tagLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 请求搜索结果数据
     * @param apiName
     * @param page
     */
    private void requestSearchDevices(String apiName, int page){
        if (handler != null ) {
            // Two seconds after each request, if 1 to 9 results are loaded (less than one full
            // page of 10), the adapter is switched to state 2, the same state used when no pages
            // remain.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (deviceList.size() > 0 && deviceList.size() < 10   ){
                        adapter.changeState(2);
                    }
                }
            },2000);
        }
        // Without network, the error view is shown and the progress dialog is never opened.
        if (!CommonNetUtil.chackNetStatus(this)) {
            showNoNetErrView();
            return;
        } else {
            hideNoNetErrView();
        }
        showProgressBarDialog();
        // The query text is read from the input at call time, with a page size of 10, which the
        // page formula in addLoadMoreListener also assumes.
        MPModel.getInstance().getDeviceSearch(searchHeaderView.getrInputContent(),
                page,
                10,
                new ProgressSuscriber<MPDeviceListBean>(){

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideProgressBar();
                showNoNetErrView();
            }

            @Override
            public void onNext(MPDeviceListBean response) {
                super.onNext(response);
                hideProgressBar();
                // On a null response only the progress indicator is hidden; the list and counters
                // stay unchanged.
                if (null == response) {
                    return;
                }
                //设备列表
                List<MPDeviceBean> deviceDatas = response.getData();
                // Appends rather than replaces; a new search clears deviceList first in
                // startSearchClickListener.
                deviceList.addAll(deviceDatas);
                //总记录数
                total = response.getTotal();
                totalPage = response.getTotal_page();
                pageNo = response.getPage_no();
                // Because the check runs after appending, the no-data view appears only when
                // nothing at all is loaded, not when one later page is empty.
                if (deviceList == null || deviceList.size() == 0){
                    showNoDataErrView();
                    return;
                }
                showResultList();
                // The adapter is created on the first non-empty response and reused after that;
                // later pages only call notifyDataSetChanged.
                if (adapter == null ) {
                    adapter= new DeviceListRecyclerAdapter(getApplicationContext(),deviceList );
                    recyclerView.setAdapter(adapter);
                }else {
                    adapter.notifyDataSetChanged();
                }
            }
        }) ;
    }
}
