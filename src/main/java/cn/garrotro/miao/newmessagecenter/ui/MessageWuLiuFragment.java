/*
 * Shows a paged list of messages of messageType 2 and lets the user refresh, page through, read
 * and delete them and copy order numbers from them. onViewCreated attaches a MessagePresentNew to
 * this view, loads page 1 and sets the listeners; the presenter answers through
 * onMsgContentDataBack and onUpdateMessageStatus. pageIndex is shared by the refresh, load-more
 * and data callbacks, and it decides whether a reply replaces or extends the adapter's rows. Two
 * bus events are observed: DeleteStatus tracks the last delete-mode flag, and a read-all event
 * marks every row read.
 */
package cn.garrotro.miao.newmessagecenter.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.messagecenter.MessageContentBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.dataswap.common.Constant;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.newmessagecenter.adapter.WuLiuMessageAdapter;
import cn.garrotro.miao.newmessagecenter.entity.DeleteMsgEvent;
import cn.garrotro.miao.newmessagecenter.entity.DeleteStatus;
import cn.garrotro.miao.newmessagecenter.iview.IMessageViewNew;
import cn.garrotro.miao.newmessagecenter.presenter.MessagePresentNew;
import cn.garrotro.miao.utils.CommonLog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MessageWuLiuFragment extends BaseMessageFragment implements IMessageViewNew {
    @BindView(cn.garrotro.miao.mlib.R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_action)
    RelativeLayout llNoAction;
    @BindView(R.id.ll_no_wuliu)
    RelativeLayout llNoContent;
    @BindView(R.id.srl)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_goShop)
    TextView tvGoShop;

    /**
     * This is the starting list passed to the adapter; later code reads and edits rows through
     * adapter.getData().
     */
    List<MessageContentBean.RecordListBean> records=new ArrayList<>();

    private MessagePresentNew presenter;
    private WuLiuMessageAdapter adapter;
    /**
     * pageIndex counts from 1. pageSize is also the threshold: a page with fewer rows is treated
     * as the last one.
     */
    private int pageIndex=1, pageSize=10;
    private int messageType=2;
    /**
     * Holds the last isShow seen on the DeleteStatus bus; deleteStatusChanged is true only when
     * the latest event flipped it.
     */
    private boolean lastDeleteShow;
    private boolean deleteStatusChanged;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_action_message_center,container,false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        CommonLog.d("MessageWuLiuFragment onHiddenChanged TYPE_ACTION : "+messageType);
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonLog.d("MessageWuLiuFragment onResume ");
        isVisible();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist and be attached before the first getMessage call, since its
        // replies come back through this view's methods.
        presenter=new MessagePresentNew();
        presenter.attachView(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter has to exist before setListeners, which registers load-more and click
        // handlers on it.
        adapter = new WuLiuMessageAdapter(records);
        recyclerView.setAdapter(adapter);

        // Page 1 makes onMsgContentDataBack clear the rows before adding the reply.
        pageIndex=1;
        presenter.getMessage(pageIndex,pageSize,messageType);


        setListeners();
        LiveEventBus.get().with("DeleteStatus", DeleteStatus.class).observe(this, new Observer<DeleteStatus>() {
            @Override
            public void onChanged(DeleteStatus deleteMsgEvent) {
                // Example: with lastDeleteShow false, an event with isShow true sets changed to
                // true and stores true; a second true event then sets changed back to false.
                if (lastDeleteShow==deleteMsgEvent.isShow){
                    deleteStatusChanged=false;
                }else {
                    deleteStatusChanged=true;
                    lastDeleteShow=deleteMsgEvent.isShow;
                }
            }
        });
        // Marks every loaded record read (status 1) and redraws the list. Unlike the DeleteStatus
        // observer, this one is tied to the view lifecycle.
        LiveEventBus.get().with(Constant.MESSAGE_READ_ALL, String.class).observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (null!=adapter){
                    for (MessageContentBean.RecordListBean bean:adapter.getData()){
                        bean.setReadStatus(1);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void setListeners() {
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Pull-to-refresh restarts at page 1, so the reply replaces the list.
            pageIndex = 1;
            presenter.getMessage(pageIndex, pageSize, messageType);
        });
        adapter.setOnLoadMoreListener(() -> {
            // The page is advanced before the request: after page 2 has loaded, this asks for page
            // 3.
            pageIndex++;
            presenter.getMessage(pageIndex, pageSize, messageType);
        }, recyclerView);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            MessageContentBean.RecordListBean recordListBean = this.adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.img_long_click:
                    String orderStr=recordListBean.getOrderSn();
                    // Only the characters from index 8 on are copied. A 12-character order number
                    // copies its last 4; a number of 8 characters or fewer is refused.
                    if (!TextUtils.isEmpty(orderStr) && orderStr.length() > 8) {
                        orderStr = orderStr.substring(8, orderStr.length());

                        if (copyToClipboard(orderStr)){
                            MToast.showToast("复制成功");
                        }else {
                            MToast.showToast("复制失败");
                        }
                    } else {
                        MToast.showToast("订单号长度不对，不支持复制");
                    }
                    // The copy control's flag is cleared and the row redrawn whatever the outcome.
                    recordListBean.setLongClick(false);
                    this.adapter.notifyItemChanged(position);
                    break;
                case R.id.img_delete:
                    // The message id comes back so onUpdateMessageStatus can find and remove this
                    // row.
                    presenter.updateMessageReadStatus(recordListBean.getMessageId() + "", "", "1", position);
                    break;
                case R.id.content:
                    // An unread row is sent to the server as read and is shown as read at once,
                    // without waiting for the reply.
                    if (recordListBean.getReadStatus() == 0) {
                        presenter.updateMessageReadStatus(recordListBean.getMessageId() + "", "1", "", position);
                        this.adapter.getData().get(position).setReadStatus(1);
                        this.adapter.notifyItemChanged(position);
                    }
                    // A row opens its link only when jumpLinkFlag is 1.
                    if (recordListBean.getJumpLinkFlag() == 1) {
                        ModuleJumpUtil_New.toJump(getActivity(), recordListBean.getLinkUrl());
                    }
                    break;
            }
        });

        // Long-pressing the order text sets the row's longClick flag and redraws that row; a tap
        // on img_long_click above clears it again.
        adapter.setOnItemChildLongClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.tv_order:
                    MessageContentBean.RecordListBean recordListBean = this.adapter.getData().get(position);
                    recordListBean.setLongClick(true);
                    this.adapter.notifyItemChanged(position);
                break;
             }

            return false;
        });

        // Opens the mall route and reports the click to analytics.
        tvGoShop.setOnClickListener(view -> {
            ModuleJumpUtil_New.toJump(getActivity(), "mjk://mall");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public int getDatasNum() {
        // Returns 0 until onViewCreated has created the adapter.
        return adapter == null ? 0 :adapter.getData().size();
    }


    /**
     * Any exception, including one from a missing activity or clipboard service, becomes false, so
     * the caller only sees success or failure.
     */
    private boolean copyToClipboard(String b){
        try {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", b);
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
            return false;
        }
        return true;

    }

    @Override
    public void updateDeleteStatus(boolean b){
        // This does nothing before the adapter exists; after that it passes the delete-mode flag
        // to the adapter.
        if (null!=adapter){
            adapter.setStatus(b);
        }
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void initView(@NotNull View view) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void showLoding(String message) {

    }

    @Override
    public void hideLoding() {

    }

    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onMsgContentDataBack(MessageContentBean messageContentBean) {
        // The presenter calls this with one page. The refresh spinner and load-more state are
        // ended first, so a null reply still stops them.
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        if (messageContentBean == null) {
            return;
        }

        List<MessageContentBean.RecordListBean> list = messageContentBean.getRecordList();
        if (list == null) {//无数据
            // A null list past page 1, for example on page 3, ends paging; on page 1 it shows the
            // empty view.
            if (pageIndex > 1) {//非首页
                adapter.loadMoreEnd();
            }
            else {//首页
                llNoContent.setVisibility(View.VISIBLE);
            }
            return;
        }

        llNoContent.setVisibility(View.GONE);

        // A short page, for example 7 rows with pageSize 10, marks the end of paging; its rows are
        // still added below.
        if (list.size() < pageSize) {
            adapter.loadMoreEnd();
        }

        // Page 1 replaces the rows, so a refresh does not duplicate them.
        if (pageIndex==1){
            adapter.getData().clear();
        }

        adapter.addData(list);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUpdateMessageStatus(StatusBean statusBean) {
        // Only update type 2 changes the list; other update types are ignored.
        if (statusBean.getUpdateType() == 2) {
            // Leaving delete mode is posted on the bus and applied to this adapter.
            LiveEventBus.get().with("DeleteStatus", DeleteStatus.class).post(new DeleteStatus(false, true));
            updateDeleteStatus(false);
            // The row is found by its message id: rows may have moved or gone since the tap.
            MessageContentBean.RecordListBean row = null;
            for (MessageContentBean.RecordListBean one : adapter.getData()) {
                // If several rows share the id, the last match is the one removed.
                if (one.getMessageId() == statusBean.getRecord_id()) {
                    row = one;
                }
            }
            // Removing an unread row also posts an unRead event.
            if (row != null && row.getReadStatus() == 0) {
                LiveEventBus.get().with("unRead", DeleteMsgEvent.class).post(new DeleteMsgEvent());
            }
            adapter.getData().remove(row);
            adapter.setStatus(false);
            // The empty view comes back once the last row is gone.
            if (adapter.getData().size() == 0) {
                llNoContent.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void createPresenter() {

    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
