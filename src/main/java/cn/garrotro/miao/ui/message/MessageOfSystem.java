/*
 * Shows the signed-in user's system messages as a paged list that can be pulled to refresh, pulled
 * up to load more, and swiped to open action menus. Each load goes through loadMessages, which
 * stores a request type in a shared field and sends a GET. When the "LoadMessageOfSys" result
 * comes back, onDataChanged uses that stored type to either replace the list (types 1 and 2) or
 * append only ids not already shown (type 3). Delete, mark-read and feedback actions post to the
 * server, and their success callbacks reload page 1. The "ACTION_SYSMSG" broadcast and every
 * resume after the first also trigger a reload.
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
import cn.garrotro.miao.dataswap.common.URLs;
import cn.garrotro.miao.dataswap.router.RouterNavigator;
import cn.garrotro.miao.dataswap.request.CommonBeanRequestHelper;
import cn.garrotro.miao.http.request.impl.HttpPostRequest;
import cn.garrotro.miao.oldnet.DomCallbackListener;
import cn.garrotro.miao.utils.NetworkUtils;
import cn.garrotro.miao.module_home.widget.sdlv.DragListView;
import cn.garrotro.miao.module_home.widget.sdlv.SlideAndDragListView;
import cn.garrotro.miao.module_home.widget.sdlv.Menu;
import cn.garrotro.miao.module_home.widget.sdlv.MenuItem;
import cn.garrotro.miao.module_home.widget.sdlv.sdPullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MessageOfSystem extends MiaoFragment implements
        PullToRefreshBase.OnRefreshListener<SlideAndDragListView>, DomCallbackListener,
        DragListView.OnDragListener, SlideAndDragListView.OnItemDeleteListener,
        SlideAndDragListView.OnListItemClickListener,
        SlideAndDragListView.OnListItemLongClickListener,
        SlideAndDragListView.OnMenuItemClickListener, SlideAndDragListView.OnSlideListener {

    private SlideAndDragListView listView;
    private sdPullToRefreshListView refreshListView;
    private MessageListAdapter adapter;
    /**
     * Backing list shared with the adapter and the drag listener. It is changed in place (clear,
     * addAll, add, remove) and then notifyDataSetChanged is called, so the adapter never needs to
     * be replaced.
     */
    private List<CompanyItemMsg> messages = new ArrayList<CompanyItemMsg>();
    /**
     * Filled by initSlideMenu, which must run before initListView hands this list to setMenu.
     */
    private List<Menu> menuItems;
    /**
     * Formats the "last updated" label as month-day hour:minute, for example 03-07 14:05.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private AppContext appContext;
    /**
     * pageNo is the 1-based page last requested. totalPages comes from the last list response and
     * stays 0 until then, so a pull-up before the first response loads nothing (1 < 0 is false).
     */
    int pageNo = 1;
    int totalPages = 0;
    /**
     * Holds the message that was last clicked or acted on. onActivityResult reads it for request
     * code 1 and then clears it.
     */
    CompanyItemMsg selectedMsg = null;
    /**
     * initView already starts the first load through initData, so the first onResume skips its
     * reload to avoid a second request.
     */
    private boolean skipFirstResume = true;
    /** 记录是哪种请求类型 **/
    private int requestType;
    private TextView tipView;
    private ImageView emptyView;
    private boolean hasUnread;

    public static MessageOfSystem newInstance() {
        MessageOfSystem frag = new MessageOfSystem();
        return frag;
    }

    /**
     * Builds two slide menus in order: the first has delete then mark-as-read, the second has
     * delete only. onMenuItemClick treats button 0 as delete and any other button as mark-read, so
     * delete must stay first in each menu.
     */
    private void initSlideMenu() {
        menuItems = new ArrayList<Menu>(2);

        Menu menuleft = new Menu(false, false, 0);
        MenuItem swipeLeftButton3 = new MenuItem.Builder()
                .setWidth((int) getResources().getDimension(
                        R.dimen.slv_item_bg_btn2_width))
                .setBackground(new ColorDrawable(Color.RED)).setText("删除").setForegroundColor(Color.WHITE)
                .setTextColor(Color.WHITE)
                .setTextSize((int) getResources().getDimension(R.dimen.txt_size)).build();
        MenuItem swipeLeftButton2 = new MenuItem.Builder()
                .setWidth((int) getResources().getDimension(
                        R.dimen.slv_item_bg_btn_width_img))
                .setBackground(new ColorDrawable(this.getResources().getColor(
                        R.color.black_e5))).setText("标为已读").setForegroundColor(Color.WHITE)
                .setTextColor(this.getResources().getColor(R.color.gray))
                .setTextSize((int) getResources().getDimension(R.dimen.txt_size)).build();
        menuleft.addItem(swipeLeftButton3);
        menuleft.addItem(swipeLeftButton2);

        Menu menuRight = new Menu(true, false, 1);
        MenuItem swipeRightButton2 = new MenuItem.Builder()
                .setWidth((int) getResources().getDimension(
                        R.dimen.slv_item_bg_btn2_width))
                .setBackground(new ColorDrawable(Color.RED)).setText("删除").setForegroundColor(Color.WHITE)
                .setTextColor(Color.WHITE)
                .setTextSize((int) getResources().getDimension(R.dimen.txt_size)).build();
        menuRight.addItem(swipeRightButton2);
        menuItems.add(menuleft);
        menuItems.add(menuRight);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in initView. Android throws IllegalArgumentException if
        // a receiver that was never registered is unregistered.
        context.unregisterReceiver(sysMsgReceiver);
    }

    /** 注册关于系统消息的广播 **/
    private void registerSysMsgReceiver(){
        IntentFilter filter = new IntentFilter();
        // The action must match the sender's Intent action exactly, because onReceive checks it
        // again before reloading.
        filter.addAction("ACTION_SYSMSG");
        context.registerReceiver(sysMsgReceiver,filter);
    }
    /** 系统消息广播 **/
    private final BroadcastReceiver sysMsgReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            if("ACTION_SYSMSG".equals(intent.getAction())){
                /** 收到广播后,重新获取消息列表 **/
                pageNo = 1;
                // Type 2 replaces the whole list with page 1, which drops any extra pages loaded
                // earlier.
                loadMessages(pageNo, 2);
            }
        }
    };
    @Override
    public void initView() {

        // appContext must be set before initData and the listeners run, because they use it for
        // network checks and the user id.
        appContext = (AppContext) getActivity().getApplicationContext();

        refreshListView = (sdPullToRefreshListView) baseView.findViewById(R.id.mPullListView);
        refreshListView.getHeaderLoadingLayout().setHeaderBackGround(R.color.qinghui);
        listView = refreshListView.getRefreshableView();

        tipView = (TextView) baseView.findViewById(R.id.tv_tip);
        emptyView = (ImageView) baseView.findViewById(R.id.empty_iv_tips);
        // Order matters: the menus must exist before initListView calls setMenu, and the adapter
        // must exist before initData's response calls notifyDataSetChanged.
        initSlideMenu();
        initListView();
        registerSysMsgReceiver();
        initData();
    }

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    public void initData() {
        // Without a network, only a toast is shown: no progress dialog and no request.
        if (NetworkUtils.isNetworkAvailable(appContext)) {
            showProgressDialog();
            loadMessages(pageNo, 1);
        } else {
            ToastUtils.showNoNetwork();
        }
    }

    @Override
    public int getContentViewName() {
        return R.layout.messageofsystem;
    }

    private void initListView() {
        listView.setSelector(R.color.transparent);
        listView.setCacheColorHint(0);
        listView.setDividerHeight(0);
        adapter = new MessageListAdapter(context, messages,
                R.layout.message_company_item);
        // Feedback buttons: pos 1 sets agree to 1 and pos 2 sets agree to 2. Either one marks the
        // item read locally (2) and posts the same value as the operation type. Any other pos only
        // marks the item read locally.
        adapter.setOnClickListener(new MessageBaseAdapter.OnClickListener() {

            @Override
            public void onBtnClick(int position, int pos) {
                if (NetworkUtils.isNetworkAvailable(appContext)) {
                    selectedMsg = (CompanyItemMsg) adapter.getItem(position);
                    selectedMsg.setRead(2);
                    if (pos == 1) {// 点击反馈--点赞
                        selectedMsg.getExtra().setAgree(1);
                        // A successful post reloads page 1 in its own callback, which replaces the
                        // local changes made here with the server's data.
                        postMessageRead(
                                appContext,
                                (int) AccountManager.getInstance(appContext).getUserId(),
                                selectedMsg.getId(), 1);
                    } else if (pos == 2) {
                        selectedMsg.getExtra().setAgree(2);
                        postMessageRead(
                                appContext,
                                (int) AccountManager.getInstance(appContext).getUserId(),
                                selectedMsg.getId(), 2);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showNoNetwork();
                }
            }
        });
        listView.setMenu(menuItems);
        listView.setAdapter(adapter);
        listView.setOnDragListener(this, messages);
        listView.setOnListItemClickListener(this);
        listView.setOnSlideListener(this);
        listView.setOnMenuItemClickListener(this);
        listView.setOnItemDeleteListener(this);
        // Replaces the zero divider set above with a transparent divider whose height comes from a
        // dimension resource.
        listView.setDivider(new ColorDrawable(0));
        listView.setDividerHeight((int) getResources().getDimension(
                R.dimen.slv_item_spase_width));
        // This anonymous listener is the one that handles refreshes. The fragment's own empty
        // onPullDownToRefresh and onPullUpToRefresh are not registered here.
        refreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SlideAndDragListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<SlideAndDragListView> refreshView) {
                        // pageNo is reset even when offline, so the next pull-up continues from
                        // page 1.
                        pageNo = 1;
                        if (NetworkUtils.isNetworkAvailable(appContext)) {
                            loadMessages(pageNo, 2);
                        } else {
                            ToastUtils.showNoNetwork();
                        }
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<SlideAndDragListView> refreshView) {
                        if (NetworkUtils.isNetworkAvailable(appContext)) {
                            // Example: with pageNo 2 and totalPages 3, page 3 is requested. At
                            // pageNo 3 nothing is requested.
                            if (pageNo < totalPages) {
                                pageNo++;
                                loadMessages(pageNo, 3);
                            }
                        } else {
                            ToastUtils.showNoNetwork();
                        }
                    }
                });
    }

    @Override
    public void onDataChanged(String tag, Object data) {
        // The dialog is hidden before the activity check, so a response that arrives after the
        // fragment is detached still clears it.
        hideProgressDialog();
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if ("LoadMessageOfSys".equals(tag)) {
            CompanyMsgBean cmb = (CompanyMsgBean) data;
            // Tells listeners of "unreadBroadcast" (with action 100) whether the server reports
            // any unread messages, through the boolean extra "isShow".
            Intent intent = new Intent();
            intent.setAction("unreadBroadcast");
            intent.putExtra("action", 100);
            if (((CompanyMsgBean) data).getUnread() > 0) {// 判断是否有未读消息
                hasUnread = true;
            } else {
                hasUnread = false;
            }
            intent.putExtra("isShow", hasUnread);
            getActivity().sendBroadcast(intent);
            List<CompanyItemMsg> companyMmsgs = cmb.getData();
            totalPages = ((CompanyMsgBean) data).getTotal_pages();
            // Visibility follows only this response's page, not the list built up so far.
            if (((null == companyMmsgs || companyMmsgs.size() <= 0)) ) {
                tipView.setVisibility(View.VISIBLE);

                emptyView.setVisibility(View.VISIBLE);

            } else {
                tipView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
            }
            switch (requestType) {
                case 1:
                case 2:
                    // A null page leaves the current list unchanged instead of clearing it.
                    if (companyMmsgs != null) {
                        messages.clear();
                        messages.addAll(companyMmsgs);
                    }
                    break;
                case 3:
                    if (companyMmsgs == null) {
                        break;
                    }
                    // Appends only items whose id is not already listed, comparing each new item
                    // with each existing one. Example: existing ids {1,2,3} and page ids {3,4} add
                    // only 4.
                    if (messages.size() > 0){
                        boolean isAdd = false;
                        for (CompanyItemMsg companyItemMsg : companyMmsgs) {
                            isAdd = false;
                            for (CompanyItemMsg msg : messages) {
                                if (companyItemMsg.getId() == msg.getId()) {
                                    isAdd = true;
                                    break;
                                }
                            }
                            if (!isAdd) {
                                messages.add(companyItemMsg);
                            }
                        }
                    } else {
                        messages.addAll(companyMmsgs);
                    }
                    break;
            }
            // Both indicators are completed whichever pull started the load, which is harmless for
            // the one that was idle.
            refreshListView.onPullDownRefreshComplete();
            refreshListView.onPullUpRefreshComplete();
            // 还有更多数据时允许上拉加载
            refreshListView.setPullLoadEnabled(pageNo < totalPages);
            updateRefreshTime();
            adapter.notifyDataSetChanged();
            listView.closeSlideMenu();
            // pageNo can equal a totalPages other than 1 only after pull-ups, so this toast
            // appears only when the last of several pages arrives.
            if (pageNo == totalPages) {
                if (totalPages != 1)
                    ToastUtils.show("已经全部加载完毕");
            }
        } else if ("deleteMsg".equals(tag)) {// 删除
            hideProgressDialog();
            // After a delete or mark-read succeeds, page 1 is reloaded as a replacing request, so
            // the list matches the server again.
            pageNo = 1;
            loadMessages(pageNo, 2);
        } else if ("singMsg".equals(tag)) {// 标志为已读
            hideProgressDialog();
            pageNo = 1;
            loadMessages(pageNo, 2);
        }
    }

    @Override
    public void onError(String tag, String errMsg) {
        hideProgressDialog();
        // Failures reset the pull indicators and the menu just as a success does, so spinners
        // never stay open. A failed pull-up load gives back its page increment.
        if ("LoadMessageOfSys".equals(tag) && requestType == 3 && pageNo > 1) {
            // Example: if loading page 3 fails, pageNo goes back to 2, so the next pull-up asks
            // for page 3 again.
            pageNo--;
        }
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        // 还有更多数据时允许上拉加载
        refreshListView.setPullLoadEnabled(pageNo < totalPages);
        updateRefreshTime();
        adapter.notifyDataSetChanged();
        listView.closeSlideMenu();
        // A null message closes the indicators without showing a toast.
        if (null != errMsg) {
            ToastUtils.show(errMsg);
        }
    }

    private void updateRefreshTime() {
        refreshListView.setLastUpdatedLabel(formatTime(System.currentTimeMillis()));
    }

    private String formatTime(long time) {
        // A time of 0 gives an empty label.
        if (0 == time)
            return "";
        return dateFormat.format(new Date(time));
    }

    /**
     * 请求类型 type: 1、第一次进入时请求 2、刷新消息列表 3、在上拉刷新方法中启动
     */
    private void loadMessages(int pageNo, int type) {
        // Set before the network check and before sending, so whichever request was sent last
        // decides how the next list response is merged.
        requestType = type;
        boolean isNetworkAvaiable = false;
        // Only types 1, 2 and 3 check the network. Any other type leaves the flag false and sends
        // nothing.
        if (type == 2 || type == 3 || type == 1) {
            isNetworkAvaiable = NetworkUtils.isNetworkAvailable(appContext);
        }
        if (isNetworkAvaiable) {
            CommonBeanRequestHelper<CompanyMsgBean> domRequest = new CommonBeanRequestHelper<>(
                    context, "LoadMessageOfSys", CompanyMsgBean.class);
            domRequest.setUiDataListener(this);
            // The server is asked for 20 items per page.
            HashMap<String, Object> hashMap = new HashMap<>(16);
            hashMap.put("page_no", pageNo);
            hashMap.put("page_size", 20);
            domRequest.sendGETRequest(URLs.MESSAGE_LIST_SYSTEM,
                    hashMap);
        }
    }

    /**
     * A first, non-repeated Back press opens the home route, finishes the host activity and
     * returns true to consume the key. Every other key returns false.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        boolean retParentResult = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            RouterNavigator.open(context,
                    "mjk://homePage");
            getActivity().finish();
        } else {
            retParentResult = false;
        }
        return retParentResult;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
        // Request code 1 is the detail screen started from onListItemClick. A result code of 1
        // records agreement locally, and selectedMsg is cleared for any result of that request.
        switch (requestCode) {
            case 1:
                if (resultCode == 1 && selectedMsg != null) {
                    selectedMsg.getExtra().setAgree(1);
                }
                selectedMsg = null;
                break;
            default:
                break;
        }
    }

    /**
     * 标记消息状态
     */
    private void markMessageRead(long id, int type) {
        final AppContext ac = appContext;
        // Does nothing when offline. Otherwise it posts with the current user's id, cast to int.
        boolean isNetworkAvaiable = NetworkUtils.isNetworkAvailable(appContext);
        if (isNetworkAvaiable) {
            postMessageRead(ac, (int) AccountManager
                    .getInstance(ac).getUserId(), id, type);
        }
    }

    /**
     * Sends the message id and operation type as strings to MESSAGE_OPERATE. It uses its own
     * callback rather than the fragment's onDataChanged, and reloads page 1 only when the JSON
     * "status" is 200.
     */
    public void postMessageRead(AppContext ac, final int uid,
                                final long messageId, final int type) {
        HashMap params = new HashMap<>();
        params.put("id", messageId + "");
        params.put("type", type + "");
        final HttpPostRequest httpPostRequest = new HttpPostRequest(
        		context, "setMsgReaded");
        httpPostRequest.setCallback(new DomCallbackListener() {
            @Override
            public void onDataChanged(String flag, Object result) {
                // The result is cast to JSONObject, so any other result type throws a
                // ClassCastException here.
                JSONObject resultJson = (JSONObject) result;
                int status = resultJson.optInt("status");
                if (200 == status) {
                    JSONObject data = resultJson.optJSONObject("data");
                    data.optInt("status");
                    pageNo = 1;
                    loadMessages(pageNo, 2);
                }
            }

            @Override
            public void onError(String flag, String errmsg) {
            }
        });
        httpPostRequest.post(URLs.MESSAGE_OPERATE, params);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (skipFirstResume) {
            // 跳过第一次加载数据
            skipFirstResume = false;
        } else {
            // Reloads the current pageNo as a replacing request, so the list then holds only that
            // page. For example, with pageNo 3 only page 3 is shown.
            loadMessages(pageNo, 2);
        }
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
     * These come from the OnRefreshListener interface. The listener actually registered in
     * initListView does the work.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<SlideAndDragListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<SlideAndDragListView> refreshView) {

    }

    @Override
    public void onListItemClick(View v, int position) {
        // Type 1000 opens a web page for this message id. Type 106 marks the message read on the
        // server and follows its jump_url. Every other type opens SysmsgDetailsActivity with
        // request code 1.
        selectedMsg = (CompanyItemMsg) adapter.getItem(position);
        if (null != selectedMsg) {
            // Resetting pageNo makes later reloads (from singMsg or onResume) start again at page
            // 1.
            pageNo = 1;
            if (selectedMsg.getMsg_type() == 1000) {
                Intent intent = new Intent();
                intent.putExtra("url", URLs.ACTION_PUSHMSG
                        + "?id=" + selectedMsg.getId());
                intent.putExtra("title", getString(R.string.app_name));
                RouterNavigator.open(getActivity(),
                        "AllH5V", intent, false);
            } else if (selectedMsg.getMsg_type() == 106) {
                signMessage(selectedMsg);
                Extra extra = selectedMsg.getExtra();
                if (extra == null) {
                    // These early returns also skip the local read marking and refresh at the end
                    // of this method.
                    return;
                }
                String jumpUrl = extra.getJump_url();
                if (TextUtils.isEmpty(jumpUrl)) {
                    return;
                }
                // Lowercasing is used only for the prefix test; the original jump_url is what gets
                // opened. "http" also matches "https".
                jumpUrl = jumpUrl.toLowerCase();

                if (jumpUrl.startsWith("http")) {//浏览器URL跳转
                    Intent intent = new Intent();
                    intent.putExtra("url", extra.getJump_url());
                    RouterNavigator.open(getActivity(), "AllH5V", intent, false);
                } else if (jumpUrl.startsWith("mjk")) {//原生应用URL跳转
                    RouterNavigator.open(context, extra.getJump_url());
                }
            } else {
                Intent intent = new Intent(context,
                        SysmsgDetailsActivity.class);
                intent.putExtra("message", selectedMsg);
                intent.putExtra("msg_type", "system");
                startActivityForResult(intent, 1);
            }
            //标记为已读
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
    public int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction) {
        // itemPosition is used both for adapter.getItem and for messages.remove, which assumes the
        // adapter indexes the same list.
        selectedMsg = (CompanyItemMsg) adapter.getItem(itemPosition);
        switch (buttonPosition) {
            case 0:// 删除
                deleteMessage(selectedMsg);
                // The row is removed locally right away. The "deleteMsg" response then reloads
                // page 1 from the server.
                messages.remove(itemPosition);
                adapter.notifyDataSetChanged();
                // The dialog is closed in onDataChanged or onError when the request finishes.
                showProgressDialog();
                return 2;
            default:// 标志为已读
                signMessage(selectedMsg);
                selectedMsg.setRead(2);
                adapter.notifyDataSetChanged();
                showProgressDialog();
                return 1;
        }
    }

    private void signMessage(CompanyItemMsg message) {
        HashMap map = new HashMap<>(16);
        // Sends a mark count of "1" together with the single message id. The "singMsg" tag sends
        // the response to onDataChanged's reload branch.
        map.put("mark_num", "1");
        map.put("id", "" + message.getId());
        HttpPostRequest httpPostRequest = new HttpPostRequest(
        		context, "singMsg");
        httpPostRequest.setCallback(this);
        httpPostRequest.post(URLs.MESSAGE_SING, map);
    }

    /**
     * The "deleteMsg" tag sends the response to onDataChanged, which reloads page 1.
     */
    private void deleteMessage(CompanyItemMsg message) {
        HashMap map = new HashMap<>(16);
        map.put("id", "" + message.getId());
        HttpPostRequest httpPostRequest = new HttpPostRequest(
        		context, "deleteMsg");
        httpPostRequest.setCallback(this);
        httpPostRequest.post(URLs.MESSAGE_DELETE, map);
    }

    @Override
    public void onSlideOpen(View view, View parentView, int position, int direction) {

    }

    @Override
    public void onSlideClose(View view, View parentView, int position, int direction) {

    }
}
