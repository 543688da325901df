/*
 * Lists company messages in a pull-to-refresh list whose rows slide open to show delete and
 * mark-read menus. loadMsgs requests messages through AppNetModel and passes each response to
 * showMsgData. showMsgData either replaces msgList (initial load or pull-down) or appends entries
 * with unseen ids (pull-up), then broadcasts whether any are unread. Delete and mark-read actions
 * post HTTP requests with this fragment as listener, and onDataChanged reloads the current page
 * when the tagged response arrives. currentPage, totalPages, loadMode and selectedMsg are shared
 * by these paths. msgList is also handed to the adapter and the drag listener. initView must run
 * first because it creates the disposables list, adapter and receiver; onDestroy unregisters the
 * receiver, disposes live subscriptions and sets disposables to null.
 */
package cn.garrotro.miao.ui.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.miao.AppContext;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.AccountManager;
import cn.garrotro.miao.adapter.message.MessageBaseAdapter;
import cn.garrotro.miao.adapter.message.MessageListAdapter;
import cn.garrotro.miao.baseview.ToastUtils;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;
import cn.garrotro.data.entity.message.CompanyItemMsg;
import cn.garrotro.data.entity.message.CompanyMsgBean;
import cn.garrotro.data.entity.message.Extra;
import cn.garrotro.miao.custom.fragment.MiaoFragment;
import cn.garrotro.miao.dataswap.router.RouterNavigator;
import cn.garrotro.miao.dataswap.common.URLs;
import cn.garrotro.miao.http.request.impl.HttpPostRequest;
import cn.garrotro.miao.appmain.model.AppNetModel;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.oldnet.DomCallbackListener;
import cn.garrotro.miao.utils.NetworkUtils;
import cn.garrotro.miao.module_home.widget.sdlv.DragListView;
import cn.garrotro.miao.module_home.widget.sdlv.SlideAndDragListView;
import cn.garrotro.miao.module_home.widget.sdlv.Menu;
import cn.garrotro.miao.module_home.widget.sdlv.MenuItem;
import cn.garrotro.miao.module_home.widget.sdlv.sdPullToRefreshListView;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MessageOfCompany extends MiaoFragment implements PullToRefreshBase.OnRefreshListener<SlideAndDragListView>,
        DomCallbackListener, DragListView.OnDragListener,
        SlideAndDragListView.OnItemDeleteListener, SlideAndDragListView.OnListItemClickListener,
        SlideAndDragListView.OnListItemLongClickListener, SlideAndDragListView.OnMenuItemClickListener,
        SlideAndDragListView.OnSlideListener {

    // 加载方式：首次加载、下拉刷新、上拉加载更多
    private static final int MSG_INIT = 1;
    private static final int MSG_PULL_DOWN = 2;
    private static final int MSG_PULL_UP = 3;

    private SlideAndDragListView listView;
    private MessageListAdapter adapter;
    private List<CompanyItemMsg> msgList = new ArrayList<CompanyItemMsg>();
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Page of the most recent load. Pull-down, resume, broadcasts and item clicks reset it to 1;
     * pull-up increments it and a failed pull-up request rolls it back.
     */
    int currentPage = 1;
    /**
     * Set from each response. Pull-up only proceeds while currentPage is below it.
     */
    int totalPages = 0;
    static final String SING_TAG = "singMsg";
    static final String LOAD_TAG = "loadCompanyMsg";
    /**
     * The SING_TAG and DELETE_TAG values are passed to HttpPostRequest and come back as the key in
     * onDataChanged, which reloads on either.
     */
    static final String DELETE_TAG = "deleteMsg";
    /**
     * Set on item clicks, menu actions and row buttons, and cleared when the detail activity
     * returns with request code 1.
     */
    CompanyItemMsg selectedMsg = null;


    /**
     * true: 不访问
     */
    private boolean skipNextResume = true;
    /**
     * Holds the mode of the response being handled. Each response sets it from its own request
     * before showMsgData reads it.
     */
    private int loadMode;


    private TextView tipView;
    private List<Menu> menuItems;
    private sdPullToRefreshListView refreshListView;
    private boolean hasUnread;
    private AppContext appContext;

    public static MessageOfCompany newInstance() {
        return new MessageOfCompany();
    }

    /**
     * Item order matters: onMenuItemClick treats itemPosition 0 as delete and any other position
     * as mark-read. The left menu has delete then mark-read; the right menu has only delete.
     */
    private void initMenu() {
        menuItems = new ArrayList<Menu>(2);
        Menu leftMenu = new Menu(false, false, 0);
        MenuItem deletelMenuItem2 = new MenuItem.Builder().setWidth(
                (int) getResources().getDimension(R.dimen.slv_item_bg_btn2_width))
                .setBackground(new ColorDrawable(Color.RED)).setText("删除")
                .setDirection(-1).setTextColor(Color.WHITE)
                .setTextSize((int) getResources().getDimension(R.dimen.txt_size))
                .build();
        leftMenu.addItem(deletelMenuItem2);
        MenuItem deletelMenuItem1 = new MenuItem.Builder().setWidth(
                (int) getResources().getDimension(R.dimen.slv_item_bg_btn_width_img))
                .setBackground(new ColorDrawable(getResources().getColor(R.color.black_e5))).setText("标为已读")
                .setDirection(-1).setTextColor(getResources().getColor(R.color.gray))
                .setTextSize((int) getResources().getDimension(R.dimen.txt_size))
                .build();
        leftMenu.addItem(deletelMenuItem1);


        Menu rightMenu = new Menu(true, false, 1);
        MenuItem deletelMenuItem4 = new MenuItem.Builder().setWidth(
                (int) getResources().getDimension(R.dimen.slv_item_bg_btn2_width))
                .setBackground(new ColorDrawable(Color.RED)).setText("删除")
                .setDirection(-1).setTextColor(Color.WHITE)
                .setTextSize((int) getResources().getDimension(R.dimen.txt_size))
                .build();
        rightMenu.addItem(deletelMenuItem4);

        menuItems.add(leftMenu);
        menuItems.add(rightMenu);
    }

    private List<Disposable> disposables;
    @Override
    public void onDestroy() {
        super.onDestroy();
        context.unregisterReceiver(syncReceiver);
        // Only subscriptions not yet disposed are disposed. Finished ones are skipped.
        for(int i=0;i<disposables.size();i++){
            Disposable disposable = disposables.get(i);
            if(!disposable.isDisposed())
           disposable.dispose();
        }
        disposables=null;
    }
    private ImageView emptyView;

    private final BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ACTION_SYSMSG".equals(intent.getAction())) {
                // Reloads from page 1 in pull-down mode, which replaces the list contents.
                currentPage = 1;
                loadMsgs(currentPage, MSG_PULL_DOWN);
            }
        }
    };

    private void registerSysReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_SYSMSG");
        context.registerReceiver(syncReceiver, filter);
    }

    @Override
    public void initView() {
        // Created here and set to null in onDestroy; loadMsgs adds to it, so loads must happen
        // between those two points.
        disposables = new ArrayList<>();
        appContext = (AppContext) getActivity().getApplicationContext();
        refreshListView = (sdPullToRefreshListView) baseView.findViewById(R.id.mPullListView);
        refreshListView.getHeaderLoadingLayout()
                .setHeaderBackGround(R.color.qinghui);
        listView = refreshListView.getRefreshableView();
        tipView = (TextView) baseView.findViewById(R.id.tv_tip);
        emptyView=(ImageView)baseView.findViewById(R.id.empty_iv_tips);
        initMenu();
        initListView();

        // Registering here pairs with the unregister in onDestroy through the same context.
        registerSysReceiver();
        // Runs the first load directly. The first onResume is therefore skipped through
        // skipNextResume.
        initData();
    }

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    public void initData() {
        // Shows the progress dialog only when a request will be made; the dialog is hidden in the
        // response or error path.
        if (NetworkUtils.isNetworkAvailable(appContext)) {
            showProgressDialog();
            loadMsgs(currentPage, MSG_INIT);
        } else {
            ToastUtils.showNoNetwork();
        }

    }

    @Override
    public int getContentViewName() {
        return R.layout.messageofcompany;
    }

    private void initListView() {
        listView.setSelector(R.color.transparent);
        listView.setCacheColorHint(0);
        listView.setDividerHeight(0);
        adapter = new MessageListAdapter(context, msgList, R.layout.message_company_item);
        adapter.setOnClickListener(new MessageBaseAdapter.OnClickListener() {
            @Override
            public void onBtnClick(int position, int type) {
                // Row buttons update the local item to read state 2 at once and redraw, before the
                // server replies. The server call's success triggers a pull-down reload.
                if (NetworkUtils.isNetworkAvailable(appContext)) {
                    selectedMsg = (CompanyItemMsg) adapter.getItem(position);
                    selectedMsg.setRead(2);
                    if (type == 1) {
                        // The button type is sent as the operate value, so type 1 and type 2 reach
                        // the server as "1" and "2".
                        operateMsg(appContext, (int) AccountManager.getInstance(appContext).getUserId(), selectedMsg.getId(), 1);
                    } else if (type == 2) {
                        operateMsg(appContext, (int) AccountManager.getInstance(appContext).getUserId(), selectedMsg.getId(), 2);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showNoNetwork();
                }
            }
        });


        listView.setMenu(menuItems);
        listView.setAdapter(adapter);
        listView.setOnDragListener(this, msgList);
        listView.setOnListItemClickListener(this);
        listView.setOnSlideListener(this);
        listView.setOnMenuItemClickListener(this);
        listView.setOnItemDeleteListener(this);
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        listView.setDividerHeight((int) getResources().getDimension(R.dimen.slv_item_spase_width));
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SlideAndDragListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<SlideAndDragListView> refreshView) {
                // Resets to page 1 even when offline, so the next successful load starts from the
                // first page.
                currentPage = 1;
                if (NetworkUtils.isNetworkAvailable(appContext)) {
                    loadMsgs(currentPage, MSG_PULL_DOWN);
                } else {
                    ToastUtils.showNoNetwork();
                }
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<SlideAndDragListView> refreshView) {
                if (NetworkUtils.isNetworkAvailable(appContext)) {
                    // At the last page nothing is requested. For example, with currentPage 3 and
                    // totalPages 3 the pull-up does nothing.
                    if (currentPage < totalPages) {
                        currentPage++;
                        loadMsgs(currentPage, MSG_PULL_UP);
                    }
                } else {
                    ToastUtils.showNoNetwork();
                }
            }
        });
    }

    @Override
    public void onDataChanged(String key, Object data) {
        // Both response keys reload the same page in pull-down mode, which replaces the list. A
        // deleted or marked row is therefore replaced by the server's copy.
        hideProgressDialog();
        // Skips the reload when the host activity is gone or finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (DELETE_TAG.equals(key)) {
                hideProgressDialog();
                loadMsgs(currentPage, MSG_PULL_DOWN);
            } else if (SING_TAG.equals(key)) {
                hideProgressDialog();
                loadMsgs(currentPage, MSG_PULL_DOWN);
            }
        }
    }

    private void showMsgData(CompanyMsgBean msgBean) {
        Intent i = new Intent();
        i.setAction("unreadBroadcast");
        i.putExtra("action", 115);
        // The broadcast carries whether the server reports any unread messages, so a receiver can
        // show or hide its badge.
        if (msgBean.getUnread() > 0) {
            hasUnread = true;
        } else {
            hasUnread = false;
        }
        i.putExtra("isShow", hasUnread);
        getActivity().sendBroadcast(i);


        List<CompanyItemMsg> msgBeanList = msgBean.getData();
        totalPages = msgBean.getTotal_pages();

        // The tip and empty image are shown when the page has no data. This follows the response
        // alone, so a pull-up that returns nothing also shows them above the items already listed.
        if (msgBeanList != null && msgBeanList.size() > 0) {
            tipView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        } else {
            tipView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        }
        switch (loadMode) {
            case MSG_PULL_DOWN:
            case MSG_INIT:
                // A null list keeps the current items. An empty list clears them.
                if (msgBeanList != null) {
                    msgList.clear();
                    msgList.addAll(msgBeanList);
                }
                break;
            case MSG_PULL_UP: {
                if (msgBeanList == null) {
                    break;
                }
                // Appends only items whose id is not already listed. Each new item is compared
                // against every existing one, so overlapping pages do not show duplicates.
                if (msgList.size() > 0) {
                    for (CompanyItemMsg msg : msgBeanList) {
                        boolean isOn = false;
                        for (CompanyItemMsg msgCompany : msgList) {
                            if (msg.getId() == msgCompany.getId()) {
                                isOn = true;
                                break;
                            }
                        }
                        if (!isOn) {
                            msgList.add(msg);
                        }
                    }
                } else {
                    msgList.addAll(msgBeanList);
                }
                break;
            }
        }

        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        // Pull-up stays enabled only while more pages remain. For example, currentPage 2 and
        // totalPages 3 enables it; 3 and 3 disables it.
        refreshListView.setPullLoadEnabled(currentPage < totalPages);
        updateRefreshTime();

        adapter.notifyDataSetChanged();
        listView.closeSlide();
        // Shows the all-loaded toast on the last page of a multi-page list. Page 3 of 3 shows it,
        // while 1 of 1 does not, and neither does 1 of 0.
        if (currentPage == totalPages && totalPages != 1) {
            ToastUtils.show("已经全部加载完毕");
        }
    }

    @Override
    public void onError(String key, String error) {
        hideProgressDialog();
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setPullLoadEnabled(currentPage < totalPages);
        updateRefreshTime();
        adapter.notifyDataSetChanged();
        listView.closeSlide();
        if (error != null) {
            ToastUtils.show(error);
        }
    }


    private String formatTime(long time) {
        // A zero time gives an empty label instead of a formatted date.
        if (0L == time) {
            return "";
        }
        // Uses the month-day hour:minute pattern of dateFormat, so the year and seconds are not
        // shown.
        return dateFormat.format(new Date(time));
    }

    private void updateRefreshTime() {
        long timemillis = System.currentTimeMillis();
        String time = formatTime(timemillis);
        refreshListView.setLastUpdatedLabel(time);
    }

    @Override
    public void onDragViewStart(int position) {

    }

    @Override
    public void onDragViewMoving(int position) {

    }

    @Override
    public void onDragViewDown(int position) {

    }

    @Override
    public void onItemDelete(View view, int position) {

    }

    /**
     * 拉取消息
     *
     * @param pageNum
     * @param mode
     */
    private void loadMsgs(final int pageNum, final int mode) {
        // Set before the request so showMsgData has a mode even before the callback resets it.
        loadMode = mode;
        boolean runLoad = false;
        switch (mode) {
            case MSG_INIT:
            case MSG_PULL_DOWN:
            case MSG_PULL_UP:
                // Only the three known modes can start a request, and only with network. Any other
                // mode, or no network, returns without a request or callback.
                runLoad = NetworkUtils.isNetworkAvailable(appContext);
                break;
        }
        if (runLoad) {
            Disposable disposable = AppNetModel.getInstance().getCompanyMsg(new ProgressSuscriber() {
                @Override
                public void onNext(Object bean) {
                    handleMsgBean((CompanyMsgBean)bean);
                }
                // Passes the bean to the base subscriber first, then hides the dialog and renders.
                public void handleMsgBean(CompanyMsgBean bean){
                    super.onNext(bean);
                    MessageOfCompany.this.hideProgressDialog();
                    loadMode = mode;
                    showMsgData(bean);
                }

                @Override
                protected void onErro(int code, String msg) {
                    super.onErro(code, msg);
                    // Rolls back a failed pull-up only if no newer load changed the page. For
                    // example, from page 2 a pull-up sets 3; on failure it returns to 2, so the
                    // next pull-up asks for page 3 again.
                    if (mode == MSG_PULL_UP && pageNum == currentPage) {
                        currentPage--;
                    }
                    MessageOfCompany.this.onError(code + "", msg);
                }
            });
            // Kept so onDestroy can dispose the subscription if it is still running.
            disposables.add(disposable);
        }

    }


    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, with repeat count 0, opens the home route and finishes the
        // host activity. It returns true to mark the key as handled.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            RouterNavigator.open(context, "mjk://homePage");
            getActivity().finish();
            return true;
        }
        return false;
    }

    //子页面返回结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one onListItemClick uses to open the detail activity.
        switch (requestCode) {
            case 1:
                if (resultCode == 1) {
                    if (selectedMsg != null) {
                    }
                }
                selectedMsg = null;
                break;
            default:
                break;
        }
    }

    /**
     * 标记消息为已读
     *
     * @param msgid
     * @param type
     */
    private void markMsgRead(long msgid, int type) {
        // Does nothing when offline. Otherwise it forwards to operateMsg with the current user id.
        if (NetworkUtils.isNetworkAvailable(appContext)) {
            operateMsg(appContext, (int) AccountManager.getInstance(appContext).getUserId(), msgid, type);
        }

    }

    public void operateMsg(AppContext context, long user_id, long msgId, int operate) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Only the message id and operate type are sent; the user_id argument is not added to the
        // parameters.
        params.put("id", msgId + "");
        params.put("type", operate + "");
        HttpPostRequest request = new HttpPostRequest(context, "setMsgReaded");
        request.setListener(new DomCallbackListener() {
            @Override
            public void onDataChanged(String key, Object data) {
                JSONObject result = (JSONObject) data;
                int status = result.optInt("status");
                // Reloads only on status 200 and only while disposables is non-null, which is from
                // initView until onDestroy. Failures are ignored in onError.
                if (200 == status && disposables != null) {
                    JSONObject dataj = result.optJSONObject("data");
                    dataj.optInt("status");
                    loadMsgs(currentPage, MSG_PULL_DOWN);
                }
            }

            @Override
            public void onError(String key, String error) {

            }
        });
        request.post(URLs.MESSAGE_OPERATE, params);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows initView's own load, so it is skipped to avoid a second
        // request. Later resumes reload from page 1.
        if (skipNextResume) {
            skipNextResume = false;
            return;
        }
        currentPage = 1;
        loadMsgs(currentPage, MSG_PULL_DOWN);
    }

    //list item click事件 跳转到相应的页面
    @Override
    public void onListItemClick(View view, int position) {
        // A null item returns without doing anything.
        selectedMsg = (CompanyItemMsg) adapter.getItem(position);
        if (selectedMsg != null) {
            // Resets the page so the reload on the next resume starts from page 1.
            currentPage = 1;
            if (selectedMsg.getMsg_type() == 1000) {
                Intent intent = new Intent();
                intent.putExtra("url", URLs.ACTION_PUSHMSG + "?id=" + selectedMsg.getId());
                intent.putExtra("title", getString(R.string.app_name));
                RouterNavigator.open(getActivity(), "AllH5V", intent, false);
            } else if (selectedMsg.getMsg_type() == 106) {
                // Marks the item on the server first. Its response reloads the list even when a
                // missing extra or jump url returns early below.
                markMsgSing(selectedMsg);
                Extra extra = selectedMsg.getExtra();
                if (extra == null) {
                    return;
                }
                String jumpUrl = extra.getJump_url();
                if (TextUtils.isEmpty(jumpUrl)) {
                    return;
                }
                // The prefix check is case-insensitive, but the original url is opened. Urls with
                // any other prefix are ignored.
                String tmpJumpUrl = jumpUrl.toLowerCase();
                if (tmpJumpUrl.startsWith("http")) {
                    Intent intent = new Intent();
                    intent.putExtra("url", extra.getJump_url());
                    RouterNavigator.open(getActivity(), "AllH5V", intent, false);
                } else if (tmpJumpUrl.startsWith("mjk")) {
                    RouterNavigator.open(context, extra.getJump_url());

                }

            } else {
                // Opened for a result with request code 1, which onActivityResult handles.
                Intent intent = new Intent(context, SysmsgDetailsActivity.class);
                intent.putExtra("message", selectedMsg);
                intent.putExtra("msg_type", "system");
                startActivityForResult(intent, 1);
            }
            // Only state 1 changes to 2 locally. Early returns in the 106 branch skip this update
            // and the redraw.
            if (selectedMsg.getRead() == 1) {
                selectedMsg.setRead(2);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onListItemLongClick(View view, int position) {

    }

    @Override
    public int onMenuItemClick(View view, int position, int itemPosition,
                               int direction) {
        // itemPosition 0 is delete in both menus; only the left menu has a second item, mark-read.
        selectedMsg = (CompanyItemMsg) adapter.getItem(position);
        if (itemPosition == 0) {
            //删除消息
            deleteCompanyMsg(selectedMsg);
            // The row is removed locally before the server confirms. The server response then
            // triggers a pull-down reload that brings the list in line with the server.
            msgList.remove(position);
            adapter.notifyDataSetChanged();
            // Hidden again in onDataChanged or onError when the request finishes.
            showProgressDialog();
            return 2;
        } else {
            //标为已读
            markMsgSing(selectedMsg);
            selectedMsg.setRead(2);
            adapter.notifyDataSetChanged();
            showProgressDialog();
            return 1;
        }
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<SlideAndDragListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<SlideAndDragListView> refreshView) {

    }

    @Override
    public void onSlideOpen(View view, View parentView, int position,
                            int direction) {

    }

    @Override
    public void onSlideClose(View view, View parentView, int position,
                             int direction) {

    }

    private void markMsgSing(CompanyItemMsg msg) {
        HashMap<String, String> paraMap = new HashMap<String, String>(16);
        // Marks a single message, sending mark_num 1 and its id. The SING_TAG key makes
        // onDataChanged reload after the response.
        paraMap.put("mark_num", 1 + "");
        paraMap.put("id", msg.getId() + "");
        HttpPostRequest postRequest = new HttpPostRequest(context, SING_TAG);
        postRequest.setListener(this);
        postRequest.post(URLs.MESSAGE_SING, paraMap);
    }

    private void deleteCompanyMsg(CompanyItemMsg msg) {
        HashMap<String, String> paraMap = new HashMap<String, String>(16);
        // Sends only the id. The DELETE_TAG key makes onDataChanged reload after the response.
        paraMap.put("id", msg.getId() + "");
        HttpPostRequest postRequest = new HttpPostRequest(context, DELETE_TAG);
        postRequest.setListener(this);
        postRequest.post(URLs.MESSAGE_DELETE, paraMap);
    }


}
