/*
 * Shows one notification group's messages in a list with pull-to-refresh and paged loading, and
 * handles read, delete and read-all for its rows. onViewCreated reads type from the arguments,
 * attaches a MessagePresentNew, builds the adapter and requests page 1; the presenter answers
 * through onMsgContentDataBack, onError and onUpdateMessageStatus. pageNo is shared by refresh,
 * load-more and error handling, and updates are announced on the DeleteStatus and unRead
 * LiveEventBus channels.
 */
package cn.garrotro.miao.newmessagecenter.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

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
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.dataswap.common.Constant;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.newmessagecenter.adapter.ActionMessageAdapter;
import cn.garrotro.miao.newmessagecenter.entity.DeleteMsgEvent;
import cn.garrotro.miao.newmessagecenter.entity.DeleteStatus;
import cn.garrotro.miao.newmessagecenter.iview.IMessageViewNew;
import cn.garrotro.miao.newmessagecenter.presenter.MessagePresentNew;
import cn.garrotro.miao.utils.CommonLog;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MessageActionFragment extends BaseMessageFragment implements IMessageViewNew {


    @BindView(cn.garrotro.miao.mlib.R.id.rv)
    RecyclerView recyclerView;
    /**
     * Initial backing list handed to the adapter; later code reads rows through adapter.getData().
     */
    List<MessageContentBean.RecordListBean> records=new ArrayList<>();


    private MessagePresentNew presenter;
    private ActionMessageAdapter adapter;
    @BindView(R.id.ll_no_action)
    RelativeLayout llNoAction;
    @BindView(R.id.ll_no_other)
    RelativeLayout llNoContent;

    @BindView(R.id.srl)
    SwipeRefreshLayout swipeRefreshLayout;


    /**
     * 1-based page of the latest request; load-more increments it before asking and a failed
     * load-more steps it back.
     */
    private int pageNo=1;
    /**
     * A page returning fewer records than this is taken as the last one.
     */
    private int pageSize=10;



    /**
     * Sent as notifyGroup and picks the empty view: 1 shows llNoAction, 3 or 4 shows llNoContent,
     * any other value shows neither.
     */
    private int type = 0;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void createPresenter() {

    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void initView(@NotNull View view) {

    }

    @Override
    public void showLoding(String msg) {

    }

    @Override
    public void hideLoding() {

    }

    /**
     * The type must come from here: onViewCreated reads it with getArguments(), which is null for
     * a fragment built any other way.
     */
    public static MessageActionFragment newInstance(int type) {
        MessageActionFragment fragment = new MessageActionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public int getDatasNum() {
        // Reports 0 until onViewCreated has created the adapter.
        return adapter == null ? 0 : adapter.getData().size();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_action_message_center, container, false);

        // Fills recyclerView, the empty views and swipeRefreshLayout before onViewCreated uses
        // them.
        ButterKnife.bind(this, view);


        return view;
    }



    @Override
    public void onMsgContentDataBack(MessageContentBean content) {

        // Both loading indicators stop on every response, before the null checks, so a null result
        // cannot leave a spinner running.
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();

        if(content==null) {
            return;
        }
        List<MessageContentBean.RecordListBean> recordList = content.getRecordList();
        // A null list ends paging past page 1; on page 1 it means the group has no messages, so
        // the type's empty view is shown.
        if(recordList==null){
            if (pageNo > 1) {
                adapter.loadMoreEnd();
            } else {
                if(type==1 ){
                    llNoAction.setVisibility(View.VISIBLE);
                }else if(type==3 || type==4){
                    llNoContent.setVisibility(View.VISIBLE);
                }
            }
            return;
        }else{
            llNoAction.setVisibility(View.GONE);
            llNoContent.setVisibility(View.GONE);
        }

        // With pageSize 10, a page of 7 records calls loadMoreEnd, so the list stops asking for
        // more.
        if (recordList.size() < pageSize) {
            adapter.loadMoreEnd();
        }

        // Page 1 comes from the first load or a refresh, so old rows are cleared before the new
        // ones are added.
        if(pageNo==1) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }

        adapter.addData(recordList);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onError(int errorCode, String msg) {

        CommonLog.e("MessageActionFragment",msg);
        swipeRefreshLayout.setRefreshing(false);
        // Only a failed load-more rolls pageNo back: page 3 failing returns it to 2, so the next
        // load-more asks for page 3 again; a failed refresh keeps pageNo at 1.
        if (adapter != null && adapter.isLoading()) {
            pageNo--;
            adapter.loadMoreFail();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        CommonLog.d("MessageActionFragment onHiddenChanged TYPE_ACTION : " + type );

    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisible()) {
            CommonLog.d("MessageActionFragment onResume TYPE_ACTION : " + type);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        type = getArguments().getInt("type");

        presenter = new MessagePresentNew();
        // Attached before the first request so its callbacks find this view.
        presenter.attachView(this);

        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        adapter=new ActionMessageAdapter(records,type);
        recyclerView.setAdapter(adapter);

        pageNo=1;
        presenter.getMessage(pageNo,pageSize,type);

        setListeners();


        // 监听删除状态
        LiveEventBus.get().with("DeleteStatus", DeleteStatus.class).observe(this, new Observer<DeleteStatus>() {
            @Override
            public void onChanged(DeleteStatus deleteStatus) {
                // lastShow keeps the latest isShow and showChanged whether it differed: with
                // lastShow false, an isShow true event sets both true, and a second true event
                // clears showChanged.
                if (lastShow == deleteStatus.isShow) {
                    showChanged = false;
                } else  {
                    showChanged = true;
                    lastShow = deleteStatus.isShow;
                }
            }
        });

        // 监听一键已读
        readAllObserver = new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Read-all marks every loaded row read locally, without a request. observeForever
                // keeps this active whatever the lifecycle state until the view is destroyed.
                if(adapter != null){
                    if(adapter.getData().size() == 0){
                        return;
                    }else{
                        for(int i=0;i<adapter.getData().size();i++){
                            adapter.getData().get(i).setReadStatus(1);
                        }

                        adapter.notifyDataSetChanged();


                    }
                }
            }
        };
        LiveEventBus.get().with(Constant.MESSAGE_READ_ALL, String.class).observeForever(readAllObserver);



    }

    @Override
    public void onDestroyView() {
        // observeForever is not tied to a lifecycle, so the observer is removed here; nulling it
        // makes a second call do nothing.
        if (readAllObserver != null) {
            LiveEventBus.get().with(Constant.MESSAGE_READ_ALL, String.class).removeObserver(readAllObserver);
            readAllObserver = null;
        }
        super.onDestroyView();
    }

    private void setListeners() {

        swipeRefreshLayout.setOnRefreshListener(() -> {

            // Re-enables load-more after loadMoreEnd and restarts from page 1, whose result
            // replaces the list.
            adapter.setEnableLoadMore(true);
            pageNo=1;
            presenter.getMessage(pageNo,pageSize,type);

        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNo is advanced before the request; onError undoes it if this load fails.
                pageNo++;
                presenter.getMessage(pageNo,pageSize,type);
            }
        },recyclerView);

        // item子View的点击监听
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {

            // The row is read at the tap position, which also goes to the presenter and comes back
            // in the StatusBean.
            MessageContentBean.RecordListBean data = (MessageContentBean.RecordListBean) adapter1.getData().get(position);

            switch (view.getId()){

                case R.id.img_delete://删除

                    // Empty readStatus with dataStatus 1 makes the presenter treat this as a
                    // delete, updateType 2.
                    presenter.updateMessageReadStatus((data.getMessageId()+""), "","1",position);
                break;

                case R.id.content://内容

                    // Only unread rows send a read request; the row is also set read and redrawn
                    // at once, so it shows as read without waiting for the response, which later
                    // posts unRead.
                    if(data.getReadStatus()==0) {
                        presenter.updateMessageReadStatus((data.getMessageId()+""), "1","",position);
                        // 本地强制更新
                        ((MessageContentBean.RecordListBean) adapter1.getData().get(position)).setReadStatus(1);
                        adapter1.notifyItemChanged(position);
                    }

                    // Only jumpLinkFlag 1 opens linkUrl; the read update above runs for any flag.
                    if(data.getJumpLinkFlag()==1) {
                        ModuleJumpUtil_New.toJump(getActivity(),data.getLinkUrl());
                    }
                    break;

            }
        });

    }



    @Override
    public void updateDeleteStatus(boolean isOpen) {
        //如果获取到的是删除标记
        if (adapter != null) {
            // Does nothing before onViewCreated has created the adapter.
            adapter.setStatus(isOpen);
        }
    }

    private boolean lastShow = false;
    private boolean showChanged = false;
    private Observer<String> readAllObserver;


    @Override
    public void onUpdateMessageStatus(StatusBean data) {
        // updateType 2 is a completed delete: delete mode closes and is announced on DeleteStatus
        // as hidden with success, which this fragment's own observer also receives; any other type
        // only posts unRead.
        if(data.getUpdateType()==2){
            LiveEventBus.get().with("DeleteStatus", DeleteStatus.class).post(new DeleteStatus(false,true));

            updateDeleteStatus(false);

            // The row is found by its message id: rows may have moved or gone since the tap.
            MessageContentBean.RecordListBean row = null;
            for (MessageContentBean.RecordListBean one : adapter.getData()) {
                // If several rows match, the last one is kept.
                if (one.getMessageId() == data.getRecord_id()) {
                    row = one;
                }
            }
            //更新未读状态
            if(row != null && row.getReadStatus()==0){
                LiveEventBus.get().with("unRead", DeleteMsgEvent.class).post(new DeleteMsgEvent());
            }
            //删除列表数据
            adapter.getData().remove(row);
            adapter.setStatus(false);

            // Removing the last row shows the type's empty view, as page 1 does for a null list.
            if(adapter.getData().size()==0){

                if(type==1 ){
                    llNoAction.setVisibility(View.VISIBLE);
                }else if(type==3 || type==4){
                    llNoContent.setVisibility(View.VISIBLE);
                }

            }

        }else{
            //更新未读状态
            LiveEventBus.get().with("unRead", DeleteMsgEvent.class).post(new DeleteMsgEvent());
        }
    }
}
