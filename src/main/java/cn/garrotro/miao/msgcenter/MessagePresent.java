/*
 * Presenter for the message centre: it builds request maps, sends them through AppNetModel and
 * passes each reply to mvpView, checking first that a view is still attached. Each request's
 * subscription goes into one CompositeDisposable, which detachView clears. The header's groups
 * live in headers: getHeaderData fills their unread counts from the server, while isHeaderRead and
 * isContentRead set read state locally after a read-all without asking the server.
 */
package cn.garrotro.miao.msgcenter;

import android.content.Context;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.message.MessageHeaderBean;
import cn.garrotro.data.entity.messagecenter.MessageContentBean;
import cn.garrotro.data.entity.messagecenter.NoReadMsgEntity;
import cn.garrotro.data.entity.messagecenter.UnReadMessageBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.appmain.model.AppNetModel;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消息中心：通知分页、顶部分组的未读数、已读与全部已读
 */
public class MessagePresent extends IMessageContract.IMessagePresent {

    /** The header's groups (notifyGroup), in the order they show. */
    private static final String[] GROUP_TITLES = {"活动", "物流", "账户", "系统"};

    /**
     * Holds every pending request; clearing it on detach stops late replies from reaching a view
     * that is gone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Built once in the constructor and kept for the presenter's life, so each getHeaderData call
     * updates the same beans.
     */
    private final List<MessageHeaderBean> headers = new ArrayList<>();

    public MessagePresent(Context context) {
        for (int i = 0; i < GROUP_TITLES.length; i++) {
            // The notifyGroup is the index plus one, so the groups are numbered 1 to 4 in
            // GROUP_TITLES order.
            headers.add(new MessageHeaderBean(GROUP_TITLES[i], i + 1));
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // clear disposes the pending subscriptions but leaves the container usable, so requests
        // made after a later attach are still tracked.
        disposables.clear();
    }

    /** tipno is the notifyGroup asked, 0 for all; a load-more page goes to onLoadMore. */
    @Override
    public void getMsgContentData(int page, int pagesize, int tipno, boolean isLoadMore) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNo", String.valueOf(page));
        map.put("pageSize", String.valueOf(pagesize));
        map.put("notifyGroup", String.valueOf(tipno));
        disposables.add(AppNetModel.getInstance().getMessageContent(map, new ProgressSuscriber<MessageContentBean>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                if (mvpView != null) {
                    mvpView.onError(code, msg);
                }
            }

            @Override
            public void onNext(MessageContentBean data) {
                super.onNext(data);
                if (mvpView == null) {
                    return;
                }
                // isLoadMore is captured when the request is made, so a reply goes to the callback
                // of the call that asked for it.
                if (isLoadMore) {
                    mvpView.onLoadMore(data);
                } else {
                    mvpView.onMsgContentDataBack(data);
                }
            }
        }));
    }

    /** The unread count of each header group; the view hears once all have answered, with their sum. */
    @Override
    public void getHeaderData() {
        // A one-element array so the anonymous subscribers can share and bump one counter; each
        // getHeaderData call gets its own, so two overlapping calls do not mix their counts.
        final int[] answered = {0};
        for (MessageHeaderBean header : headers) {
            HashMap<String, String> map = new HashMap<>();
            map.put("notifyGroup", String.valueOf(header.getNotifyGroup()));
            disposables.add(AppNetModel.getInstance().getUnReadMessageCount(map, new ProgressSuscriber<UnReadMessageBean>() {
                @Override
                protected void onErro(int code, String msg) {
                    super.onErro(code, msg);
                    // A failed group still counts as answered, keeping the unread number it had
                    // before, so one error cannot stop the view from hearing.
                    headerAnswered(answered);
                }

                @Override
                public void onNext(UnReadMessageBean bean) {
                    super.onNext(bean);
                    // A null reply counts as nothing unread.
                    header.setUnReadNum(bean == null ? 0 : bean.getUnReadTotal());
                    headerAnswered(answered);
                }
            }));
        }
    }

    private void headerAnswered(int[] answered) {
        answered[0]++;
        // Only the last reply goes on: with four groups answering 2, 0, 5 and 1, the fourth reply
        // sums them and sends 8.
        if (answered[0] < headers.size() || mvpView == null) {
            return;
        }
        int total = 0;
        for (MessageHeaderBean header : headers) {
            total += header.getUnReadNum();
        }
        // The view gets its own list, though it holds the same beans as headers.
        mvpView.onHeaderDataBack(new ArrayList<>(headers), total);
    }

    @Override
    public void getNoReadMessageNumber() {
        disposables.add(AppNetModel.getInstance().getNoReadMessageCount(new HashMap<String, String>(), new ProgressSuscriber<NoReadMsgEntity>() {
            @Override
            public void onNext(NoReadMsgEntity entity) {
                super.onNext(entity);
                if (mvpView != null) {
                    mvpView.onGetNoReadMessageNumber(entity);
                }
            }
        }));
    }

    /** Marks the message lastMsgId read; the view hears back with position, the row's index. */
    @Override
    public void updateMessageReadStatus(String position, String lastMsgId, String msgType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("messageId", lastMsgId);
        // "1" marks the message read.
        map.put("readStatus", "1");
        map.put("notifyType", msgType);
        disposables.add(AppNetModel.getInstance().updateMessageReadStatus(map, new ProgressSuscriber<StatusBean>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                if (mvpView != null) {
                    mvpView.onError(code, msg);
                }
            }

            @Override
            public void onNext(StatusBean bean) {
                super.onNext(bean);
                if (mvpView != null) {
                    mvpView.onMessageStatusUpdate(bean, position);
                }
            }
        }));
    }

    @Override
    public void updateAllMessageReadStatus() {
        disposables.add(AppNetModel.getInstance().updateAllMessageReadStatus(new HashMap<String, String>(), new ProgressSuscriber<StatusBean>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                if (mvpView != null) {
                    mvpView.onError(code, msg);
                }
            }

            @Override
            public void onNext(StatusBean bean) {
                super.onNext(bean);
                if (mvpView != null) {
                    // "-1" stands in for a row index to mean read-all.
                    mvpView.onMessageStatusUpdate(bean, "-1");
                }
            }
        }));
    }

    /** The unread counts by group, asked again. */
    @Override
    public void getUnReadMsg() {
        // Goes through getNoReadMessageNumber, so the view hears onGetNoReadMessageNumber rather
        // than onHeaderDataBack.
        getNoReadMessageNumber();
    }

    /** After read-all: no header group is unread any more. */
    public void isHeaderRead() {
        // Only local state changes here; no request is made.
        for (MessageHeaderBean header : headers) {
            header.setUnReadNum(0);
        }
        if (mvpView != null) {
            mvpView.onHeaderDataBack(new ArrayList<>(headers), 0);
        }
    }

    /** After read-all: every loaded row shows read (the header's refresh, just before, binds the rows again). */
    public void isContentRead(List<MessageContentBean.RecordListBean> records) {
        // A null list is skipped, as when no rows have loaded.
        if (records == null) {
            return;
        }
        for (MessageContentBean.RecordListBean record : records) {
            // Changes the records in place, so whatever holds this list sees them as read.
            record.setReadStatus(1);
        }
    }
}
