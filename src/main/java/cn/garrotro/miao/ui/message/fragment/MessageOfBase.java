/*
 * Shows a pull-to-refresh list of messages with swipe menus, and leaves fetching a page to
 * subclasses through loadData, whose result must come back through onMsgBeanLoaded. initView
 * builds the menus, the adapter and the listeners and registers a broadcast receiver. initData
 * uses the context that initView sets, so initView must run first. Row clicks, menu buttons,
 * adapter buttons, later resumes and the ACTION_SYSMSG broadcast all lead to a server call or a
 * reload that goes back through loadData. msgList is the adapter's backing list, and currentPage,
 * totalPages and loadMode control paging and how each response is merged in.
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

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.message.CompanyItemMsg;
import cn.garrotro.data.entity.message.CompanyMsgBean;
import cn.garrotro.data.entity.message.Extra;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.adapter.message.MessageBaseAdapter;
import cn.garrotro.miao.adapter.message.MessageListAdapter;
import cn.garrotro.miao.appmain.model.AppNetModel;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;
import cn.garrotro.miao.custom.fragment.MiaoFragment;
import cn.garrotro.miao.dataswap.common.URLs;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.module_home.widget.sdlv.DragListView;
import cn.garrotro.miao.module_home.widget.sdlv.Menu;
import cn.garrotro.miao.module_home.widget.sdlv.MenuItem;
import cn.garrotro.miao.module_home.widget.sdlv.SlideAndDragListView;
import cn.garrotro.miao.module_home.widget.sdlv.sdPullToRefreshListView;
import cn.garrotro.miao.ui.message.SysmsgDetailsActivity;
import cn.garrotro.miao.utils.CommonNetUtil;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The fragment registers itself as the list's listener for clicks, slides, menus, drags and
 * deletes, but only the click and menu callbacks do any work.
 */
public abstract class MessageOfBase extends MiaoFragment
        implements SlideAndDragListView.OnListItemLongClickListener,
        DragListView.OnDragListener,
        SlideAndDragListView.OnSlideListener,
        SlideAndDragListView.OnListItemClickListener,
        SlideAndDragListView.OnMenuItemClickListener,
        SlideAndDragListView.OnItemDeleteListener,
        PullToRefreshBase.OnRefreshListener<SlideAndDragListView> {

    /**
     * The receiver listens for this action, and each matching broadcast reloads the current page
     * in refresh mode.
     */
    static final String SYSMSG_ACTION = "ACTION_SYSMSG";
    static final String DELETE_MSG = "deleteMsg";


    protected sdPullToRefreshListView pullListView;
    protected SlideAndDragListView listView;
    protected MessageListAdapter adapter;
    /**
     * The subclass's loadData sets this field, and onMsgBeanLoaded reads it to choose between
     * replacing the list and appending to it.
     */
    protected int loadMode;
    /**
     * This flag skips the reload on the first onResume, because initData already starts the first
     * load.
     */
    protected boolean isFirstResume = true;
    /**
     * Pages count from 1. totalPages stays 0 until the first response, so pull-up paging is off
     * until then.
     */
    protected int currentPage = 1;
    protected int totalPages = 0;
    /**
     * The adapter and the drag listener share this list instance, so it is changed in place with
     * clear and addAll and never reassigned.
     */
    protected List<CompanyItemMsg> msgList = new ArrayList<>();
    protected List<Menu> menus;
    protected Context context;
    protected TextView tipView;
    protected ImageView emptyImage;
    protected boolean hasUnread;
    /**
     * This value goes out as the "action" extra of the unread broadcast; it stays 0 unless a
     * subclass sets it.
     */
    protected int msgType = 0;
    protected CompanyItemMsg selectedMsg = null;
    /**
     * The list is created in initView and set to null in onDestroy; subclasses add their request
     * subscriptions to it.
     */
    protected List<Disposable> disposables;

    @Override
    public int getContentViewName() {
        return R.layout.message_fragment;
    }

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    public void initData() {

        // When there is no network, only a toast is shown and nothing is loaded.
        if (CommonNetUtil.chackNetStatus(context)) {
            postDataHook();
            loadData(currentPage, 1);
        } else {
            MToast.showNetToast();
        }
    }

    @Override
    public void initView() {

        disposables = new ArrayList<>();
        context = getActivity().getApplicationContext();
        pullListView = (sdPullToRefreshListView) baseView.findViewById(R.id.mPullListView);
        pullListView.getHeaderLoadingLayout().setHeaderBackGround(R.color.qinghui);
        listView = (SlideAndDragListView) pullListView.getRefreshableView();
        tipView = (TextView) baseView.findViewById(R.id.tv_tip);
        emptyImage = (ImageView) baseView.findViewById(R.id.empty_iv_tips);
        initMenus();
        initListView();
        initReceiver();
    }

    /**
     * This is not an override, so it runs only when the host forwards key events. A first back
     * press jumps to the service route, finishes the activity and consumes the event; every other
     * key returns false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            ModuleJumpUtil_New.toJump(activity, "mjk://service");
            getActivity().finish();
            return true;
        }
        return false;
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
    public void onListItemLongClick(View view, int position) {

    }

    @Override
    public void onListItemClick(View view, int position) {

        // If the adapter returns null for this position, the click does nothing.
        selectedMsg = (CompanyItemMsg) adapter.getItem(position);
        if (selectedMsg == null)
            return;
        // Resetting to page 1 makes the reload on return (onResume) or after markRead start from
        // the first page.
        currentPage = 1;

        // Type 1000 opens a web page built from the push-message URL and the id; it does not call
        // markRead.
        if (selectedMsg.getMsg_type() == 1000) {
            Intent intent = new Intent();
            intent.putExtra("url", URLs.ACTION_PUSHMSG + "?id=" + selectedMsg.getId());
            intent.putExtra("title", getString(R.string.app_name));
            ModuleJumpUtil_New.toJump(getActivity(), "AllH5V", intent, false);
        } else {

            // Type 106 is marked read on the server and then follows its jump_url. If the extra is
            // missing or the URL is empty, the method returns early and skips the local read
            // update further down.
            if (selectedMsg.getMsg_type() == 106) {
                markRead(selectedMsg);
                Extra extra = selectedMsg.getExtra();
                if (extra == null) {

                    return;
                }
                String jumpUrl = extra.getJump_url();
                if (TextUtils.isEmpty(jumpUrl)) {

                    return;
                }
                jumpUrl = jumpUrl.toLowerCase();
                if (jumpUrl.startsWith("http")) {
                    Intent intent = new Intent();
                    intent.putExtra("url", selectedMsg.getExtra().getJump_url());
                    ModuleJumpUtil_New.toJump(getActivity(), "AllH5V", intent, false);
                } else if (jumpUrl.startsWith("mjk")) {
                    ModuleJumpUtil_New.toJump(activity, extra.getJump_url());
                }
            } else {
                // All other types open the detail screen with request code 1; MessageOfCompany
                // checks that code in onActivityResult.
                Intent intent = new Intent(activity, SysmsgDetailsActivity.class);
                intent.putExtra("message", selectedMsg);
                intent.putExtra("msg_type", "system");
                this.startActivityForResult(intent, 1);
            }

        }
        // Changing read from 1 to 2 locally makes the row redraw as read at once, without waiting
        // for any reload.
        if (selectedMsg.getRead() == 1) {
            selectedMsg.setRead(2);
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<SlideAndDragListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<SlideAndDragListView> refreshView) {

    }

    @Override
    public void onSlideOpen(View view, View parentView, int position, int direction) {

    }

    @Override
    public void onSlideClose(View view, View parentView, int position, int direction) {

    }

    /**
     * Button 0 is delete, which is the first item in both menus; any other index marks the row
     * read. The return value goes back to SlideAndDragListView.
     */
    @Override
    public int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction) {
        // The item is read before the removal below, so the server delete receives the correct
        // message.
        selectedMsg = (CompanyItemMsg) adapter.getItem(itemPosition);
        switch (buttonPosition) {
            case 0:
                deleteItem(selectedMsg);
                // The local row is removed right away, while the server delete is still in
                // progress.
                msgList.remove(itemPosition);
                adapter.notifyDataSetChanged();
                postDataHook();
                return 2;
            default:
                markRead(selectedMsg);
                selectedMsg.setRead(2);
                adapter.notifyDataSetChanged();
                postDataHook();
                return 1;
        }
    }

    /**
     * Loads a page of messages; mode 1 is the first load, 2 a refresh, 3 the next page.
     */
    protected abstract void loadData(int page, int mode);

    /**
     * Every resume after the first reloads currentPage in refresh mode.
     */
    @Override
    public void onResume() {

        super.onResume();
        if (isFirstResume) {
            isFirstResume = false;
        } else {
            loadData(currentPage, 2);
        }
    }

    /**
     * The request sends the message id, with read as "type". On success the current page is
     * reloaded in refresh mode; on error nothing is done beyond the subscriber's default handling.
     */
    public void setMsgReaded(Context context, long pid, long id, int read) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", id + "");
        map.put("type", read + "");
        AppNetModel.getInstance().operateMessage(map, new ProgressSuscriber<StatusBean>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
            }

            @Override
            public void onNext(StatusBean data) {
                super.onNext(data);
                loadData(currentPage, 2);
            }
        });
    }

    /**
     * The first menu has two buttons, delete and then mark read; the second has delete only.
     * Button order gives the buttonPosition that onMenuItemClick switches on.
     */
    protected void initMenus() {
        menus = new ArrayList<Menu>(2);
        Menu menu = new Menu(false, false, 0);
        menu.addItem(new MenuItem.Builder().setWidth(
                (int) (getResources().getDimension(R.dimen.slv_item_bg_btn2_width)))
                .setBackground(new ColorDrawable(Color.RED))
                .setText("删除")
                .setDirection(-1)
                .setTextColor(Color.WHITE)
                .setTextSize((int) getResources().getDimension(R.dimen.txt_size))
                .build());

        menu.addItem(new MenuItem.Builder().setWidth(
                (int) (getResources().getDimension(R.dimen.slv_item_bg_btn_width_img)))
                .setBackground(new ColorDrawable(getResources().getColor(R.color.black_e5)))
                .setText("标为已读")
                .setDirection(-1)
                .setTextColor(getResources().getColor(R.color.gray))
                .setTextSize((int) getResources().getDimension(R.dimen.txt_size))
                .build());
        Menu menu2 = new Menu(true, false, 1);
        menu2.addItem(new MenuItem.Builder().setWidth(
                (int) (getResources().getDimension(R.dimen.slv_item_bg_btn2_width)))
                .setBackground(new ColorDrawable(Color.RED))
                .setText("删除")
                .setDirection(-1)
                .setTextColor(Color.WHITE)
                .setTextSize((int) getResources().getDimension(R.dimen.txt_size))
                .build());

        menus.add(menu);
        menus.add(menu2);
    }

    /**
     * The divider height is set to 0 here and replaced further down with the item-spacing
     * dimension.
     */
    protected void initListView() {
        listView.setSelector(R.color.transparent);
        listView.setCacheColorHint(0);
        listView.setDividerHeight(0);
        adapter = new MessageListAdapter(activity, msgList, R.layout.message_company_item);
        // This adapter button callback marks the item read locally first. A clickid of 1 or 2 is
        // then sent to the server as that type; any other id only changes the local state.
        adapter.setOnClickListener(new MessageBaseAdapter.OnClickListener() {

            @Override
            public void onBtnClick(int position, int clickid) {
                if (CommonNetUtil.chackNetStatus(context)) {
                    selectedMsg = (CompanyItemMsg) adapter.getItem(position);
                    selectedMsg.setRead(2);
                    if (clickid == 1) {
                        setMsgReaded(context, (int) UserManager.getInstance(context).getProfile_id(), selectedMsg.getId(), 1);
                    } else if (clickid == 2) {
                        setMsgReaded(context, (int) UserManager.getInstance(context).getProfile_id(), selectedMsg.getId(), 2);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    MToast.showNetToast();
                }
            }
        });

        listView.setMenu(menus);
        listView.setAdapter(adapter);
        listView.setOnDragListener(this, msgList);
        listView.setOnListItemClickListener(this);
        listView.setOnSlideListener(this);
        listView.setOnMenuItemClickListener(this);
        listView.setOnItemDeleteListener(this);
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        listView.setDividerHeight((int) getResources().getDimension(R.dimen.slv_item_spase_width));
        // This anonymous listener handles pulls; the fragment's own empty pull methods are not
        // registered. Pull-down resets to page 1 and refreshes. Pull-up increments the page and
        // loads it in mode 3 only while more pages remain, so with currentPage 2 and totalPages 3
        // it loads page 3.
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SlideAndDragListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SlideAndDragListView> refreshView) {
                currentPage = 1;
                if (CommonNetUtil.chackNetStatus(context)) {
                    loadData(currentPage, 2);
                } else {
                    MToast.showNetToast();
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SlideAndDragListView> refreshView) {
                if (CommonNetUtil.chackNetStatus(context)) {
                    if (currentPage < totalPages) {

                        currentPage++;
                        loadData(currentPage, 3);
                    }
                } else {
                    MToast.showNetToast();
                }

            }
        });
    }

    /**
     * The receiver is registered on the activity in initReceiver and unregistered in onDestroy.
     */
    protected final BroadcastReceiver receiver2 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SYSMSG_ACTION.equals(intent.getAction())) {
                loadData(currentPage, 2);
            }
        }
    };

    /**
     * The pattern is month-day then hour:minute, shown as the pull header's last-updated label.
     */
    protected SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");

    protected void updateLastUpdatedLabel() {
        String label = formatTime(System.currentTimeMillis());
        pullListView.setLastUpdatedLabel(label);
    }

    /**
     * A time of 0 gives an empty label instead of a formatted date.
     */
    protected String formatTime(long time) {
        if (0 == time)
            return "";
        return format.format(new Date(time));
    }

    /**
     * markRead and deleteItem call this when they fail. It ends both pull indicators, enables
     * pull-up only while more pages remain, refreshes the list and toasts the text if it is not
     * null.
     */
    private void onLoadFinished(String tobast) {
        postHideAll();
        pullListView.onPullDownRefreshComplete();
        pullListView.onPullUpRefreshComplete();
        pullListView.setPullLoadEnabled(currentPage < totalPages);
        updateLastUpdatedLabel();
        adapter.notifyDataSetChanged();
        listView.updateIsWannaTriggerClick();
        if (tobast != null)
            MToast.showToast(tobast);
    }

    /**
     * The unread broadcast goes out before the list is touched, and it carries msgType and whether
     * the unread count is above 0.
     */
    protected void onMsgBeanLoaded(CompanyMsgBean userMsg) {
        Intent intent = new Intent();
        intent.setAction("unreadBroadcast");
        intent.putExtra("action", msgType);
        hasUnread = userMsg.getUnread() > 0;
        intent.putExtra("isShow", hasUnread);
        // also deliver to receivers of apps in the background
        intent.addFlags(16777216);
        getActivity().sendBroadcast(intent);

        List<CompanyItemMsg> companyItemMsgList = userMsg.getData();
        totalPages = userMsg.getTotal_pages();
        // A null or empty page shows the empty tip and image, and any page with items hides them.
        if (companyItemMsgList!=null&&companyItemMsgList.size() > 0) {
            tipView.setVisibility(View.GONE);
            emptyImage.setVisibility(View.GONE);
        } else {
            tipView.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.VISIBLE);
        }
        // The first load and refreshes replace the whole list, but a null data list leaves the
        // current contents as they are.
        if (loadMode == 1 || loadMode == 2) {

            if (companyItemMsgList != null) {
                msgList.clear();
                msgList.addAll(companyItemMsgList);
            }

        } else if (loadMode == 3 && companyItemMsgList != null) {
            // Paging appends only items whose id is not already in the list. With ids 1, 2, 3
            // shown and a page returning 3 and 4, only 4 is added.
            if (msgList.size() > 0) {
                for (CompanyItemMsg foodPlanItemBean : companyItemMsgList) {
                    boolean isadd = false;
                    for (CompanyItemMsg foodPlanItemBean2 : msgList) {
                        if (foodPlanItemBean.getId() == foodPlanItemBean2.getId()) {
                            isadd = true;
                            break;
                        }
                    }
                    if (!isadd) {
                        msgList.add(foodPlanItemBean);
                    }
                }
            } else {
                msgList.addAll(companyItemMsgList);
            }
        }
        pullListView.onPullDownRefreshComplete();
        pullListView.onPullUpRefreshComplete();
        pullListView.setPullLoadEnabled(currentPage < totalPages);
        updateLastUpdatedLabel();
        adapter.notifyDataSetChanged();
        listView.updateIsWannaTriggerClick();
        // The toast appears when the last page of a multi-page result has loaded, for example
        // currentPage 3 of 3; it never appears for a single page.
        if (currentPage == totalPages && totalPages != 1) {
            MToast.showToast("已经全部加载完毕");
        }
    }

    protected void initReceiver() {
        IntentFilter filter_dynamic = new IntentFilter();
        filter_dynamic.addAction(SYSMSG_ACTION);
        activity.registerReceiver(receiver2, filter_dynamic);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering can throw, for example if the receiver was never registered, so the error
        // is caught and printed and cleanup continues.
        try {
            activity.unregisterReceiver(receiver2);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Only subscriptions that are not yet disposed are disposed, and then the list reference
        // is dropped.
        for (int i = 0; i < disposables.size(); i++) {
            Disposable disposable = disposables.get(i);
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        disposables = null;
    }

    @Override
    public void onItemDelete(View view, int position) {

    }

    /**
     * Marks one message read on the server; a failure ends loading and toasts the message, and a
     * success refreshes the list from the first page.
     */
    protected void markRead(CompanyItemMsg id) {
        HashMap<String, String> map = new HashMap<String, String>(16);
        map.put("mark_num", "1");
        map.put("id", id.getId() + "");
        AppNetModel.getInstance().readMessage(map, new ProgressSuscriber<StatusBean>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                onLoadFinished(msg);
            }

            @Override
            public void onNext(StatusBean data) {
                super.onNext(data);
                postHideAll();
                currentPage = 1;
                loadData(currentPage, 2);
            }
        });
    }

    /**
     * Deletes on the server; the caller has already removed the item locally, and a success
     * reloads the list from the first page.
     */
    protected void deleteItem(CompanyItemMsg id) {
        HashMap<String, String> map = new HashMap<String, String>(16);
        map.put("id", id.getId() + "");
        AppNetModel.getInstance().deleteMessage(map, new ProgressSuscriber<StatusBean>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                onLoadFinished(msg);
            }

            @Override
            public void onNext(StatusBean data) {
                super.onNext(data);
                postHideAll();
                currentPage = 1;
                loadData(currentPage, 2);
            }
        });
    }
}
