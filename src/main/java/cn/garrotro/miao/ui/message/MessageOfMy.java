/*
 * Shows the signed-in user's own messages in a pull-to-refresh list whose rows slide open to
 * reveal delete and mark-read buttons. Pages are fetched by requestMessages and arrive in
 * onDataChanged under the tag "LoadMessageOfMine". The shared field loadType tells onDataChanged
 * whether to replace the list (types 1 and 2) or append only unseen items (type 3). The first load
 * runs once in onResume, pull gestures and an "ACTION_SYSMSG" broadcast trigger reloads, and taps
 * either open a detail screen, whose result marks the row read, or open a link. The broadcast
 * receiver is registered in onCreateView and removed in onDestroy, so the two must stay paired.
 */
package cn.garrotro.miao.ui.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cn.garrotro.miao.dataswap.router.RouterNavigator;
import cn.garrotro.miao.dataswap.common.URLs;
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

/**
 * The fragment is the callback for its own page loads and for the delete and mark-read posts, all
 * of which report back through onDataChanged or onError with a tag.
 */
public class MessageOfMy extends Fragment implements PullToRefreshBase.OnRefreshListener<SlideAndDragListView>,
        DomCallbackListener, DragListView.OnDragListener, SlideAndDragListView.OnItemDeleteListener,
        SlideAndDragListView.OnListItemClickListener, SlideAndDragListView.OnListItemLongClickListener,
        SlideAndDragListView.OnMenuItemClickListener, SlideAndDragListView.OnSlideListener {

    private sdPullToRefreshListView refreshListView;
    private SlideAndDragListView  listView;
    private TextView tipView;
    private ImageView emptyView;
    /**
     * Backing list for the adapter and the drag listener; onDataChanged clears or appends to it,
     * and onMenuItemClick removes entries from it by row position.
     */
    private List<CompanyItemMsg> messages = new ArrayList<>();
    private Context context;
    private AppContext appContext;
    private MessageListAdapter adapter;
    /**
     * Written by requestMessages and read when the response arrives in onDataChanged: 1 or 2
     * replaces the list with the page, 3 appends only ids not yet present.
     */
    private int loadType;
    private Handler handler = null;
    /**
     * Formats the refresh header's last-updated label as month-day and 24-hour time.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    //分页页码参数
    private int pageNo = 1;
    //分页总页数
    private int totalPages = 0;
    /**
     * Derived from the unread count of the latest page response and sent in the unread broadcast.
     */
    private boolean hasUnread;
    /**
     * Last row that was tapped, button-clicked or acted on from the menu; onActivityResult marks
     * it read on result 1 and then clears it.
     */
    private CompanyItemMsg selectedItem = null;
    //是否需要加载数据
    private boolean needsLoad = true;

    public static MessageOfMy newInstance() {
        MessageOfMy f = new MessageOfMy();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.message_fragment, null);

        context = inflater.getContext();
        appContext = (AppContext)context.getApplicationContext();
        // initMenus must run before initList, because initList hands menuList to the list view.
        initViews(content);
        initMenus();
        initList();
        registerSysMsgReceiver();
        initData();
        return content;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same context that registerSysMsgReceiver registered with, which is captured in
        // onCreateView.
        context.unregisterReceiver(sysMsgReceiver);
    }
    private void registerSysMsgReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_SYSMSG");
        context.registerReceiver(sysMsgReceiver, filter);
    }
    private final BroadcastReceiver sysMsgReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("ACTION_SYSMSG".equals(action)) {
                // Type 2 replaces the whole list with the current page, so with pageNo at 3 the
                // list afterwards holds only page 3's rows.
                requestMessages(pageNo, 2);
            }
        }
    };

    private void initViews(View view) {
        refreshListView = (sdPullToRefreshListView)view.findViewById(R.id.mPullListView);
        refreshListView.getHeaderLoadingLayout().setHeaderBackGround(R.color.qinghui);
        listView = (SlideAndDragListView)refreshListView.getRefreshableView();
        tipView = (TextView)view.findViewById(R.id.tv_tip);
        emptyView = (ImageView)view.findViewById(R.id.empty_iv_tips);
    }

    private List<Menu> menuList;

    private void initMenus() {
        // In both menus the delete button is added first, so it is button position 0, which
        // onMenuItemClick treats as delete; any other position marks the row read.
        menuList = new ArrayList<Menu>(2);

        //初始化列表删除按钮已读标为
        Menu menu1 = new Menu(false, false, 0);
        MenuItem item = new MenuItem.Builder().setWidth((int) getResources().getDimension(R.dimen.slv_item_bg_btn2_width)).setBackground(new ColorDrawable(Color.RED)).setText("删除").setDirection(-1).setTextColor(Color.WHITE).setTextSize((int) getResources().getDimension(R.dimen.txt_size)).build();

        menu1.addItem(item);
        MenuItem  item2= new MenuItem.Builder().setWidth((int) getResources().getDimension(R.dimen.slv_item_bg_btn_width_img)).setBackground(new ColorDrawable(getResources().getColor(R.color.black_e5))).setText("标为已读").setDirection(-1).setTextColor(getResources().getColor(R.color.gray)).setTextSize((int) getResources().getDimension(R.dimen.txt_size)).build();
        menu1.addItem(item2);

        //初始化列表删除按钮
        Menu menu11 = new Menu(true, false, 1);
        MenuItem item1 = new MenuItem.Builder().setWidth((int) getResources().getDimension(R.dimen.slv_item_bg_btn2_width)).setBackground(new ColorDrawable(Color.RED)).setText("删除").setDirection(-1).setTextColor(Color.WHITE).setTextSize((int) getResources().getDimension(R.dimen.txt_size)).build();
        menu11.addItem(item1);

        menuList.add(menu1);
        menuList.add(menu11);
    }

    private void initData() {
    }

    private void initList() {
        listView.setSelector(R.color.transparent);
        listView.setCacheColorHint(0);
        listView.setDividerHeight(0);
        // Adapter positions index the messages list, so adapter.getItem(pos) and
        // messages.remove(pos) refer to the same row.
        adapter = new MessageListAdapter(context, messages, R.layout.message_company_item);
        adapter.setOnClickListener(new MessageBaseAdapter.OnClickListener() {
            @Override
            public void onBtnClick(int pos, int action) {

                // The row's read state is set to the button's action before the server answers;
                // action 2 posts mark type 1, action 3 posts mark type 2, and other actions only
                // change local state.
                selectedItem = (CompanyItemMsg) adapter.getItem(pos);
                selectedItem.setRead(action);
                if(action==2){
                    sendMarkRequest(appContext, (int) AccountManager.getInstance(appContext).getUserId(), selectedItem.getId(), 1);
                }else if(action==3){
                    sendMarkRequest(appContext, (int) AccountManager.getInstance(appContext).getUserId(), selectedItem.getId(), 2);
                }
                adapter.notifyDataSetChanged();
            }
        });
        listView.setMenu(menuList);
        listView.setAdapter(adapter);
        listView.setOnDragListener(this, messages);
        listView.setOnListItemClickListener(this);
        listView.setOnSlideListener(this);
        listView.setOnMenuItemClickListener(this);
        listView.setOnItemDeleteListener(this);
        listView.setDivider(new ColorDrawable(0));
        listView.setDividerHeight((int) getResources()
                .getDimension(R.dimen.slv_item_spase_width));
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SlideAndDragListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SlideAndDragListView> refreshView) {
                // A pull-down always restarts from page 1; without network the header is closed
                // here, because requestMessages would return without any callback.
                pageNo = 1;
                if(NetworkUtils.isNetworkAvailable(appContext)){
                    requestMessages(pageNo, 2);
                }else{
                    ToastUtils.showNoNetwork();
                    refreshListView.onPullDownRefreshComplete();
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SlideAndDragListView> refreshView) {
                if(NetworkUtils.isNetworkAvailable(appContext)){
                    // Only loads when pages remain: with pageNo 2 and totalPages 3 it requests
                    // page 3 as type 3, and once pageNo reaches 3 nothing is requested.
                    if (pageNo < totalPages) {
                        pageNo++;
                        requestMessages(pageNo, 3);
                    }
                }else {
                    ToastUtils.showNoNetwork();
                }
            }
        });
    }

    @Override
    public void onDataChanged(String tag, Object result) {
        // A response can arrive after the activity has finished or the fragment has detached;
        // returning early avoids updating views that are gone.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // The delete and mark-read posts also call back here, under the tags "deleteMsg" and
        // "singMsg"; only page loads are handled.
        if (tag.equals("LoadMessageOfMine")) {
            CompanyMsgBean mState = (CompanyMsgBean) result;
            Intent intent = new Intent();
            intent.setAction("unreadBroadcast");
            intent.putExtra("action", 110);
            // Each page response re-sends the unread broadcast with action 110, and isShow is true
            // only when the unread count is above zero.
            if((mState.getUnread()) > 0){
                hasUnread =true;
            }else{
                hasUnread = false;
            }
            intent.putExtra("isShow",hasUnread);
            getActivity().sendBroadcast(intent);
            List<CompanyItemMsg> data = mState.getData();
            totalPages = mState.getTotal_pages();
            // Visibility follows this response alone, not the accumulated list.
            if((data != null)&&(data.size() > 0)) {
                tipView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
            }else{
                tipView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.VISIBLE);
            }
            switch (loadType) {
                case 1:
                case 2:
                    // A null page keeps the current list rather than clearing it.
                    if (data != null) {
                        messages.clear();
                        messages.addAll(data);
                    }
                    break;
                // Skips rows already in the list by id: if messages holds ids 5 and 6 and the page
                // brings 6 and 7, only 7 is appended.
                case 3://此处避免重复加载的数据
                    if(data == null){
                        break;
                    }
                    if(messages.size()>0){
                        for(CompanyItemMsg msgNew : data){
                            boolean flag = false;
                            for(CompanyItemMsg msgOld : messages){
                                if(msgNew.getId() == msgOld.getId()){
                                    flag = true;
                                    break;
                                }
                            }
                            if(!flag){
                                messages.add(msgNew);
                            }
                        }
                    }else{
                        messages.addAll(data);
                    }

                    break;
                default:
                    break;
            }
            adapter.notifyDataSetChanged();
            refreshListView.onPullDownRefreshComplete();
            refreshListView.onPullUpRefreshComplete();
            // Pull-up stays enabled only while pages remain: with pageNo 2 and totalPages 3 it
            // stays on, at pageNo 3 it turns off.
            refreshListView.setPullLoadEnabled(pageNo<totalPages);
            updateLastUpdatedLabel();
            listView.closeSlide();
            // The toast shows only when pageNo equals totalPages, so it is skipped when totalPages
            // is 0.
            if(pageNo==totalPages){
                ToastUtils.show("已经全部加载完毕");
            }
        }

    }

    @Override
    public void onError(String tag, String errorMsg){
        if (errorMsg != null)
            ToastUtils.show(errorMsg);
        // Failures from the delete and mark-read posts also land here, so both refresh indicators
        // are closed whichever request failed.
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
    }

    private void updateLastUpdatedLabel() {
        String label = formatTime(System.currentTimeMillis());
        refreshListView.setLastUpdatedLabel(label);
    }
    private String formatTime(long time) {
        // A time of 0 gives an empty label; here the time is always the current clock.
        return (0L == time) ? "" : dateFormat.format(new Date(time));
    }
    private void requestMessages(int pageNo, int type) {

        // loadType is set before the checks, so a request skipped for lack of network still
        // changes how the next response is merged.
        loadType = type;
        switch (type) {
            case 1:
            case 2:
            case 3:
                // Without network it returns without a callback, and callers that must close the
                // refresh header check the network themselves.
                if (!NetworkUtils.isNetworkAvailable(appContext))
                    return;
                break;
            default:
                return;
        }
        CommonBeanRequestHelper<CompanyMsgBean> request = new CommonBeanRequestHelper<>(context, "LoadMessageOfMine", CompanyMsgBean.class);
        request.setUiDataListener(this);
        HashMap<String, Object> params = new HashMap<>();
        params.put("page_no", pageNo);
        // The page size is fixed at 20, and totalPages from the response bounds further pull-up
        // loads.
        params.put("page_size", 20);
        request.sendGETRequest(URLs.MESSAGE_LIST_MY, params);
    }

    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // A repeat count of 0 handles only the first event of a held key; returning true tells the
        // caller the back press was consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            RouterNavigator.open(context, "mjk://homePage");
            getActivity().finish();
            result = true;
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the detail screen started from onListItemClick.
        switch (requestCode) {
            case 1:
                if (resultCode == 1) {
                    if (selectedItem != null) {
                        selectedItem.setRead(2);
                    }
                }
                // selectedItem is cleared for request code 1 whatever the result code was.
                selectedItem = null;
                break;
        }
    }

    private void markMessage(long objectId, int type) {
        // Posts only when the network is up, and fails silently otherwise.
        if (NetworkUtils.isNetworkAvailable(appContext)) {
            sendMarkRequest(appContext, (int) AccountManager.getInstance(appContext).getUserId(),
                    objectId, type);
        }
    }

    public void sendMarkRequest(AppContext appContext, long userId, final long msgId,
                                int type) {
        HashMap<String, Object> params = new HashMap<String, Object>(16);
        params.put("id", msgId);
        params.put("type", type);
        HttpPostRequest request = new HttpPostRequest(context,"setMsgReaded");
        request.setCallback(new DomCallbackListener() {
            @Override
            public void onDataChanged(String tag, Object res) {

                JSONObject data = (JSONObject)res;
                // The handler message is sent only when the outer status is 200 and a handler is
                // set; arg1 carries the message id cast to int and arg2 the nested data status.
                if (200 == data.optInt("status") && handler != null) {
                    Message msg = handler.obtainMessage(0x00020009);
                    msg.arg1 = (int) msgId;
                    msg.arg2 = data.optJSONObject("data").optInt("status");
                    handler.sendMessage(msg);
                }
            }
            @Override
            public void onError(String tag, String msg) {
                if (msg != null)
                    ToastUtils.show(msg);

            }
        });
        request.post(URLs.MESSAGE_OPERATE, params);
    }
    @Override
    public void onResume() {
        super.onResume();
        // needsLoad limits this to the first resume; the list is still empty then, so the type 3
        // load takes the addAll branch.
        if(needsLoad){
            //加载数据
            requestMessages(pageNo, 3);
            needsLoad = false;
        }
    }

    /**
     * Drag, slide, delete and long-click callbacks are required by the interfaces but do nothing
     * here.
     */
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
    public void onSlideOpen(View view, View parentView, int position,
                            int direction) {

    }

    @Override
    public void onSlideClose(View view, View parentView, int position,
                             int direction) {

    }
    @Override
    public void onItemDelete(View view, int position) {

    }

    @Override
    public void onListItemClick(View v, int position) {

        selectedItem = (CompanyItemMsg) adapter.getItem(position);

        // Types 100 and 103 do not respond to taps.
        if(selectedItem.getMsg_type()==100||
                selectedItem.getMsg_type()==103) {
            return;
        }
        if (selectedItem == null) {
            return;
        }
        // Resets paging, so the next pull-up asks for page 2.
        pageNo = 1;
        if(selectedItem.getMsg_type()==1000){
            // Type 1000 opens ACTION_PUSHMSG with the item id as a query parameter, through a
            // chooser.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URLs.ACTION_PUSHMSG+"?id="+selectedItem.getId()));
            startActivity(Intent.createChooser(intent,null));
        }else if (selectedItem.getMsg_type() == 106) {
            requestMarkRead(selectedItem);
            Extra extra = selectedItem.getExtra();
            if (extra == null) {
                return;
            }
            String jump_url = extra.getJump_url();
            if (TextUtils.isEmpty(jump_url)) {
                return;
            }
            // The lowercased copy is used only for the prefix tests, and the original URL is
            // passed on; the "http" prefix also matches https links.
            jump_url = jump_url.toLowerCase();
            if (jump_url.startsWith("http")) {
                Intent mIntent = new Intent();
                mIntent.putExtra("url",extra.getJump_url());
                RouterNavigator.open(getActivity(), "AllH5V", mIntent, false);
            } else if (jump_url.startsWith("mjk")) {
                RouterNavigator.open(context, extra.getJump_url());
            }
        } else {
            // Other types open the detail screen for request code 1, handled in onActivityResult.
            Intent intent = new Intent(context, SysmsgDetailsActivity.class);
            intent.putExtra("message", selectedItem);
            intent.putExtra("msg_type","mine");
            startActivityForResult(intent, 1);
        }
        // Marks an unread row (read 1) as read (2) locally for the redraw below.
        if (selectedItem.getRead() == 1) {
            selectedItem.setRead(2);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onListItemLongClick(View view, int position) {

    }

    /**
     * Button 0 deletes the item and any other button marks it read. The list changes locally
     * before the server answers, and then the list is reloaded with type 2, from page 1 after a
     * delete.
     */
    @Override
    public int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction) {
        selectedItem = (CompanyItemMsg) adapter.getItem(itemPosition);
        switch (buttonPosition) {
            case 0:
                requestDelete(selectedItem);
                // Removes the row at the position the adapter reported; it is not re-checked
                // against the server's delete answer.
                messages.remove(itemPosition);
                adapter.notifyDataSetChanged();
                pageNo = 1;
                requestMessages(pageNo, 2);
                return 2;
            default:
                requestMarkRead(selectedItem);
                selectedItem.setRead(2);
                adapter.notifyDataSetChanged();
                requestMessages(pageNo, 2);
                return 1;
        }
    }
    private void requestDelete(final CompanyItemMsg msg){

        HashMap<String, Object> params = new HashMap<String, Object>(16);
        // The id is sent as a string; the outcome comes back to onDataChanged under the tag
        // "deleteMsg", which that method does not handle.
        params.put("id", msg.getId()+"");
        HttpPostRequest request = new HttpPostRequest(context,"deleteMsg");
        request.setCallback(this);
        request.post(URLs.MESSAGE_DELETE, params);
    }

    private void requestMarkRead(final CompanyItemMsg msg){
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Marks a single message; the reply comes back under the tag "singMsg", which
        // onDataChanged does not handle.
        params.put("mark_num", "1");
        params.put("id", msg.getId()+"");
        HttpPostRequest request = new HttpPostRequest(context,"singMsg");
        request.setCallback(this);
        request.post(URLs.MESSAGE_SING, params);
    }
    /**
     * Pull gestures are served by the anonymous listener set in initList, so these interface
     * methods do nothing.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<SlideAndDragListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<SlideAndDragListView> refreshView) {

    }
}
