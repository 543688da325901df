/*
 * Shows the current account's messages in a pull-to-refresh list that loads page by page and sends
 * each item to a web page, a route or a details screen. loadMessages fetches one page through
 * AppNetModel, and showMessages either replaces the shared messages list (page 1) or appends to it
 * with duplicates dropped (later pages); the adapter displays that same list. showMessages also
 * broadcasts whether unread messages exist. Marking read, deleting and the system-message
 * broadcast all call the server and then reload or edit that list. initView must run before
 * initData because it creates disposables, appContext and the adapter, and onDestroy unregisters
 * the receiver and disposes pending requests.
 */
package cn.garrotro.miao.ui.message.fragment;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.message.CompanyItemMsg;
import cn.garrotro.data.entity.message.CompanyMsgBean;
import cn.garrotro.data.entity.message.Extra;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.adapter.message.MessageMyListAdapter;
import cn.garrotro.miao.appmain.model.AppNetModel;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshRecycleView;
import cn.garrotro.miao.custom.fragment.MiaoFragment;
import cn.garrotro.miao.dataswap.common.URLs;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.module_home.widget.sdlv.Menu;
import cn.garrotro.miao.module_home.widget.sdlv.MenuItem;
import cn.garrotro.miao.ui.message.SysmsgDetailsActivity;
import cn.garrotro.miao.utils.CommonNetUtil;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息中心-我的消息- 公司信息
 *
 */
public class MsgofMine extends MiaoFragment {

    public static MsgofMine newInstance() {
        return new MsgofMine();
    }

    /**
     * When the host activity receives a broadcast with this action, sysmsgReceiver reloads page 1.
     */
    static final String SYSMSG_ACTION = "ACTION_SYSMSG";//系统消息广播
    static final String DELETE_MSG_ACTION = "deleteMsg";//删除消息

    protected PullToRefreshRecycleView refreshLayout;//刷新view
    protected RecyclerView recyclerView;//消息list
    protected TextView emptyText;//空数据提示
    protected ImageView emptyImage;//空数据提示图片

    protected MessageMyListAdapter msgAdapter;
    protected List<Menu> menus;
    protected boolean hasUnread;//是否有未读消息标志
    protected Context appContext;
    /**
     * Formats the last-updated label, for example "03-07 14:05"; formatTime is its only user.
     */
    protected SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");//date format

    /**
     * Sent as the "action" extra of the unread broadcast in showMessages; it is 0 until initData
     * sets it.
     */
    protected int broadcastAction = 0;
    /**
     * One-based page counter; showMessages overwrites it with the server's page_no, and
     * loadMessages rolls it back when a later page fails.
     */
    protected int pageNo = 1;
    /**
     * Registered on the host activity by initReceiver; it requests page 1, and pageNo is then
     * taken from that response.
     */
    protected final BroadcastReceiver sysmsgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SYSMSG_ACTION.equals(intent.getAction())) {// 收到系统消息
                loadMessages(1);
            }
        }
    };
    /**
     * Stays 0 until the first response, so pull-up loads nothing before then.
     */
    protected int totalPages = 0;

    /**
     * The adapter holds this same list instance, so every change made here in place must be
     * followed by a notify call.
     */
    protected List<CompanyItemMsg> messages = new ArrayList<>();//消息list

    /**
     * Set on each click and read back in onActivityResult for request code 1.
     */
    protected CompanyItemMsg selectedMsg = null;

    private UserManager userManager;

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    public int getContentViewName() {
        return R.layout.message_of_mine_fragment;
    }

    /**
     * Created in initView and set to null in onDestroy; markRead's success callback checks for
     * null so it stops once the fragment is destroyed.
     */
    protected List<Disposable> disposables ;

    @Override
    public void initView() {
        // Must exist before initData calls loadMessages, which adds each request to this list.
        disposables = new ArrayList<>();
        appContext = getActivity().getApplicationContext();
        refreshLayout = (PullToRefreshRecycleView) baseView.findViewById(R.id.mPullListView);
        refreshLayout.getHeaderLoadingLayout().setHeaderBackGround(R.color.qinghui);
        recyclerView = refreshLayout.getRefreshableView();
        emptyText = (TextView) baseView.findViewById(R.id.tv_tip);
        emptyImage = (ImageView) baseView.findViewById(R.id.empty_iv_tips);
        initMenus();
        initListeners();
        initReceiver();
    }

    @Override
    public void initData() {
        // When offline nothing is requested, and only the network toast is shown.
        if(CommonNetUtil.chackNetStatus(appContext)) {
            postDataHook();
            loadMessages(pageNo);
        } else {
            MToast.showNetToast();
        }
        broadcastAction = 110;

        // Assigned only here, after initView; onListItemClick reads it for type 3000 messages.
        userManager = UserManager.getInstance(getContext());
    }

    /**
     * Deletes one message on the server; on success the row is found with indexOf and removed with
     * notifyItemRemoved, so the rest of the list is not reloaded.
     */
    public void deleteItem(final CompanyItemMsg msg) {
        Map<String, String> map = new HashMap<>(16);
        map.put("id", msg.getId() + "");

        AppNetModel.getInstance().deleteMessage(map, new ProgressSuscriber<StatusBean>() {
            @Override
            protected void onErro(int code, String message) {
                super.onErro(code, message);
                onLoadError(message);
            }

            @Override
            public void onNext(StatusBean response) {
                super.onNext(response);
                postHideAll();
                int index = messages.indexOf(msg);
                messages.remove(index);
                msgAdapter.notifyItemRemoved(index);
            }
        });
    }

    /**
     * Request code 1 matches every startActivityForResult in onListItemClick; result code 1 means
     * the details screen changed the read state, so the local item is set to 2 (read). selectedMsg
     * is cleared whatever the result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == 1) {//read state changed
                if(selectedMsg != null)
                    selectedMsg.setRead(2);
            }
            selectedMsg = null;
        }
    }

    /**
     * 注册系统消息广播Receiver
     */
    protected void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(SYSMSG_ACTION);
        // Registered on the activity, so onDestroy must unregister from that same activity.
        activity.registerReceiver(sysmsgReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver is not registered, so any failure is caught
        // and only printed.
        try {
            activity.unregisterReceiver(sysmsgReceiver);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // Disposes requests still in flight, so their callbacks do not run after the fragment is
        // gone.
        for(int i = 0; i < disposables.size() ; i++){
            Disposable disposable = disposables.get(i);
            if(!disposable.isDisposed()){
                disposable.dispose();
            }
        }
        disposables = null;
    }

    /**
     * This is not a Fragment callback, so the host must forward key events. It consumes only the
     * first back press (repeat count 0), opens the service route and finishes the activity.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {// 返回服务页
            ModuleJumpUtil_New.toJump(activity, "mjk://service");
            getActivity().finish();
            return true;
        }
        else
            return false;
    }

    /**
     * Takes the item from the adapter's list, which is the messages list. Resetting pageNo to 1
     * makes the reload that markRead triggers fetch page 1.
     */
    public void onListItemClick(int position) {
        CompanyItemMsg message = msgAdapter.getList().get(
                position);
        selectedMsg = message;
        if(message == null)
            return;
        pageNo = 1;

        // Type 1000 opens the push-message H5 page for this id, titled with the app name, and it
        // is never marked read on the server.
        if (message.getMsg_type() == 1000) {
            Intent intent = new Intent();
            intent.putExtra("url",
                    URLs.ACTION_PUSHMSG + "?id=" + selectedMsg.getId());
            intent.putExtra("title",
                    getString(R.string.app_name));
            ModuleJumpUtil_New.toJump(getActivity(), "AllH5V", intent, false);
        } else if (selectedMsg.getMsg_type()==106) {
            markRead(selectedMsg);
            Extra extra = selectedMsg.getExtra();
            if(extra ==null) return;
            String weburl = extra.getRelationUrl();
            if(TextUtils.isEmpty(weburl)) return;
            String lowerUrl = weburl.toLowerCase();
            if(lowerUrl.startsWith("http")) {
                Intent intent = new Intent();
                intent.putExtra("url", extra.getRelationUrl());
                ModuleJumpUtil_New.toJump(getActivity(), "AllH5V", intent, false);
            } else if(lowerUrl.startsWith("mjk")) {
                ModuleJumpUtil_New.toJump(activity,extra.getRelationUrl());
            }
        } else if(selectedMsg.getMsg_type() ==3000) {//卡券消息 跳转卡券中心
            markRead(selectedMsg);
            if(userManager.isLogin()){
                String url= "";
                Extra extra=selectedMsg.getExtra();
                if(extra!=null){
                    url=extra.getRelationUrl();
                }
                if (TextUtils.isEmpty(url)){
                    url=H5Urls.getCARDTICKET_URL();
                }
                openUrl(url);
            }else{
                ModuleJumpUtil_New.toJump(getContext(), "mjk://login");
            }
        }else if(selectedMsg.getMsg_type() ==2000) {
            markRead(selectedMsg);
            Extra extra = selectedMsg.getExtra();
            if(extra !=null){
                if(TextUtils.isEmpty(extra.getRelationUrl())){  //无关联URL
                    Intent intent = new Intent(activity, SysmsgDetailsActivity.class);
                    intent.putExtra("message", selectedMsg);
                    intent.putExtra("msg_type", "system");
                    startActivityForResult(intent, 1);
                }else{//跳转URL
                    openUrl(selectedMsg.getExtra().getRelationUrl());
                }
            }else{//无extra
                Intent intent = new Intent(activity, SysmsgDetailsActivity.class);
                intent.putExtra("message", selectedMsg);
                intent.putExtra("msg_type", "system");
                startActivityForResult(intent, 1);
            }
        }else{//系统
            Intent intent = new Intent(activity, SysmsgDetailsActivity.class);
            intent.putExtra("message", selectedMsg);
            intent.putExtra("msg_type", "system");
            startActivityForResult(intent, 1);
        }

        // Read state 1 is changed to 2 locally, so the row updates before the server reload
        // arrives.
        if (selectedMsg.getRead() == 1)
            selectedMsg.setRead(2);

        msgAdapter.notifyDataSetChanged();
    }

    /**
     * Sends id and type to operateMessage and reloads the current page on success; failures go
     * only to the base subscriber's handling.
     */
    public void setMsgReaded(Context context, long user_id, long id, int type) {
        Map<String, String> map = new HashMap();
        map.put("id",id + "");
        map.put("type",type + "");

        AppNetModel.getInstance().operateMessage(map, new ProgressSuscriber<StatusBean>() {

            @Override
            protected void onErro(int code, String message) {
                super.onErro(code, message);
            }

            @Override
            public void onNext(StatusBean response) {
                super.onNext(response);
                loadMessages(pageNo);
            }
        });
    }

    /**
     * Builds two swipe menus: the first holds a delete button and a mark-read button, the second
     * only a delete button.
     */
    protected void initMenus() {
        menus = new ArrayList<Menu>(2);
        Menu menu = new Menu(false, false, 0);
        MenuItem del_delete_btn = new MenuItem.Builder().setWidth((int)getResources().getDimension(R.dimen.slv_item_bg_btn2_width))
                .setBackground(new ColorDrawable(Color.RED)).setText("删除")
                .setDirection(-1).setTextColor(Color.WHITE)
                .setTextSize((int)getResources().getDimension(R.dimen.txt_size)).build();
        menu.addItem(del_delete_btn);

        MenuItem del_read_btn = new MenuItem.Builder().setWidth((int)getResources().getDimension(R.dimen.slv_item_bg_btn_width_img))
                .setBackground(new ColorDrawable(getResources().getColor(R.color.black_e5)))
                .setText("标为已读")
                .setDirection(-1)
                .setTextColor(getResources().getColor(R.color.gray))
                .setTextSize((int)getResources().getDimension(R.dimen.txt_size)).build();
        menu.addItem(del_read_btn);

        Menu menu1 = new Menu(true, false, 1);
        MenuItem menuItem1 = new MenuItem.Builder()
                .setWidth((int)getResources().getDimension(R.dimen.slv_item_bg_btn2_width))
                .setBackground(new ColorDrawable(Color.RED)).setText("删除")
                .setDirection(-1)
                .setTextColor(Color.WHITE)
                .setTextSize((int)getResources().getDimension(R.dimen.txt_size)).build();
        menu1.addItem(menuItem1);

        menus.add(menu);
        menus.add(menu1);
    }

    protected void initListeners() {
        // The adapter receives this fragment and the shared messages list.
        msgAdapter = new MessageMyListAdapter(this, messages);
        msgAdapter.setOnItemClickListener(new MessageMyListAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, CompanyItemMsg item) {
                onListItemClick(position);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout.setAdapter(msgAdapter);
        recyclerView.setAdapter(msgAdapter);

        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down always restarts from page 1.
                pageNo = 1;
                if(CommonNetUtil.chackNetStatus(appContext)) {
                    loadMessages(pageNo);
                } else {
                    MToast.showNetToast();
                }
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<RecyclerView> refreshView) {
                if(CommonNetUtil.chackNetStatus(appContext)) {
                    // Loads the next page only while pages remain; with pageNo 2 and totalPages 3
                    // it loads page 3, and from then on nothing more.
                    if(pageNo < totalPages) {
                        pageNo ++;
                        loadMessages(pageNo);
                    }
                } else {
                    MToast.showNetToast(  );
                }
            }
        });
    }

    protected void updateRefreshTime() {
        String timestamp = formatTime(System.currentTimeMillis());
        refreshLayout.setLastUpdatedLabel(timestamp);
    }

    /**
     * The "http" prefix check here is case-sensitive, unlike the check for type 106; any non-empty
     * URL without that prefix is treated as a route.
     */
    private void openUrl(String url){
        if(!TextUtils.isEmpty(url)){
            if(url.startsWith("http")){
                Intent intent = new Intent();
                intent.putExtra("url",url);
                ModuleJumpUtil_New.toJump(getContext(), "AllH5V", intent, false);
            }else{
                ModuleJumpUtil_New.toJump(getContext(), url);
            }
        }

    }


    /**
     * Ends both refresh indicators and keeps pull-up enabled only while pages remain; the message
     * is shown only when it is not null.
     */
    private void onLoadError(String status) {
        postHideAll();
        refreshLayout.onPullDownRefreshComplete();
        refreshLayout.onPullUpRefreshComplete();
        refreshLayout.setPullLoadEnabled(pageNo < totalPages);
        updateRefreshTime();
        msgAdapter.notifyDataSetChanged();

        String error = null;
        error = status;

        if (error != null)
            MToast.showToast(error);
    }

    protected String formatTime(long timestamp) {
        // A zero timestamp gives an empty label.
        if (0L == timestamp)
            return "";
        else {
            return dateFormat.format(new Date(timestamp));
        }
    }

    /**
     * Tells listeners whether unread messages exist through an "unreadBroadcast" intent, then
     * merges the page into the shared list.
     */
    protected void showMessages(int page, CompanyMsgBean msghistory) {

        Intent intent = new Intent();
        intent.setAction("unreadBroadcast");
        intent.putExtra("action", broadcastAction);
        hasUnread = msghistory.getUnread() > 0;
        intent.putExtra("isShow", hasUnread);
        intent.addFlags(0x01000000);
        getActivity().sendBroadcast(intent);

        List<CompanyItemMsg> messages = msghistory.getData();
        // The server's counters replace the local ones, so pageNo follows whatever page the
        // response reports.
        totalPages = msghistory.getTotal_pages();
        pageNo = msghistory.getPage_no();

        // The empty views follow only this response's data, so an empty later page shows them even
        // when earlier rows are still listed.
        if(messages != null && messages.size() > 0){
            emptyText.setVisibility(View.GONE);
            emptyImage.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.VISIBLE);
        }

        // On page 1, null data leaves the old list in place instead of clearing it.
        if (page == 1) {
            if(messages != null){
                this.messages.clear();
                this.messages.addAll(messages);
            }
        } else if (messages != null) {
            if (this.messages.size() > 0) {
                // 只追加列表中尚未存在的消息
                for (CompanyItemMsg msg : messages) {
                    boolean exists = false;
                    for (CompanyItemMsg original : this.messages) {
                        if (msg.getId() == original.getId()) {
                            exists = true;
                            break;
                        }
                    }

                    if (!exists)
                        this.messages.add(msg);
                }

            } else {
                this.messages.addAll(messages);
            }
        }
        refreshLayout.onPullDownRefreshComplete();
        refreshLayout.onPullUpRefreshComplete();
        refreshLayout.setPullLoadEnabled(pageNo < totalPages ? true : false);
        updateRefreshTime();
        msgAdapter.notifyDataSetChanged();

        // Announces the end when the last page is reached; a single-page result shows no toast.
        if (pageNo == totalPages && totalPages!=1)
            MToast.showToast("已经全部加载完毕");
    }

    /**
     * Asks the server to mark one message read, then reloads pageNo. Errors are shown through
     * onLoadError.
     */
    protected void markRead(final CompanyItemMsg msg) {
        Map<String, String> map = new HashMap<>(16);
        map.put("mark_num", "1");
        map.put("id",  ""+msg.getId());

        AppNetModel.getInstance().readMessage(map, new ProgressSuscriber<StatusBean>() {
            @Override
            protected void onErro(int code, String message) {
                super.onErro(code, message);
                onLoadError(message);
            }

            @Override
            public void onNext(StatusBean response) {
                super.onNext(response);
                if (disposables == null)
                    return;
                postHideAll();
                loadMessages(pageNo);
            }
        });
    }


    /**
     * Does nothing when offline; the pull handlers and initData show the network toast themselves.
     */
    protected void loadMessages(final int page) {
        if(CommonNetUtil.chackNetStatus(appContext)) {
            Disposable disposable = AppNetModel.getInstance().getMyMsg(page, new ProgressSuscriber<CompanyMsgBean>() {
                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    postHideAll();
                    // Rolls back a failed pull-up so the next pull retries that page; for example,
                    // if pageNo was advanced to 3 and page 3 fails, pageNo goes back to 2. Page 1
                    // is never rolled back.
                    if (page > 1 && page == pageNo)
                        pageNo = page - 1;
                    onLoadError(t.getMessage());
                }

                @Override
                public void onNext(CompanyMsgBean response) {
                    super.onNext(response);
                    postHideAll();
                    showMessages(page, response);
                }
            });
            // Kept so onDestroy can dispose the request if it is still pending.
            disposables.add(disposable);
        }
    }

}
