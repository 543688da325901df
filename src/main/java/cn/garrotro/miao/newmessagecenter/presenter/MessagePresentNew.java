/*
 * Sends message-center requests through AppNetModel and hands each result to the attached
 * IMessageViewNew. getMessage loads one page of a notification group; updateMessageReadStatus
 * marks a message read or deletes it, then tags the returned StatusBean so the view can tell which
 * it was. Every callback checks mView first, since a response can arrive after detachView.
 */
package cn.garrotro.miao.newmessagecenter.presenter;

import android.text.TextUtils;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.messagecenter.MessageContentBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.appmain.model.AppNetModel;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpPresenter;
import cn.garrotro.miao.newmessagecenter.iview.IMessageViewNew;
import cn.garrotro.miao.utils.CommonLog;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;

public class MessagePresentNew extends BaseMvpPresenter<IMessageViewNew> {


    /**
     * Disposed in detachView once the base class has detached the view.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void detachView() {
        super.detachView();
        if (null != disposables) {
            disposables.dispose();
        }

    }

    /**
     * Every value goes as a string and type travels as notifyGroup: pageNo 2, pageSize 10, type 1
     * gives pageNo=2, pageSize=10, notifyGroup=1.
     */
    public void getMessage(int pageNo, int pageSize, int type){

        HashMap<String, String> map=new HashMap<>();
        map.put("pageNo",""+pageNo);
        map.put("pageSize",""+pageSize);
        map.put("notifyGroup",""+type);

        AppNetModel.getInstance().getMessageContent(map, new ProgressSuscriber<MessageContentBean>() {

            @Override
            protected void onErro(int code, String msg) {
                // The base subscriber handles the error first; the view then gets the same code
                // and message.
                super.onErro(code, msg);
                if(mView!=null) {
                    mView.onError(code, msg);
                }
            }

            @Override
            public void onNext(MessageContentBean content) {
                super.onNext(content);

                if(mView!=null){
                    mView.onMsgContentDataBack(content);
                }
            }
        });

    }

    /**
     * An empty readStatus or dataStatus is left out of the request, so one call either marks a row
     * read or deletes it. position comes back in the StatusBean, and messageId as its record_id, so
     * the view finds the row even when the list has changed since.
     */
    public void updateMessageReadStatus(String messageId, String readStatus,String dataStatus, final int position) {

        HashMap<String, String> map = new HashMap<>();
        map.put("messageId", messageId);
        if (!TextUtils.isEmpty(readStatus)) {
            map.put("readStatus", readStatus);
        }
        if (!TextUtils.isEmpty(dataStatus)) {
            map.put("dataStatus", dataStatus);
        }
        // notifyType is fixed at 1 for every status update.
        map.put("notifyType", "1");
        AppNetModel.getInstance().updateMessageReadStatus(map,new ProgressSuscriber<StatusBean>() {

                    @Override
                    protected void onErro(int code, String msg) {
                        super.onErro(code, msg);
                        if(mView!=null) {
                            mView.onError(code, msg);
                        }
                    }

                    @Override
                    public void onNext(StatusBean statusBean) {

                        super.onNext(statusBean);
                        CommonLog.e("MessagePresent", "updateMessageReadStatus:" + statusBean.toString());
                        if (statusBean != null && mView != null) {
                            statusBean.setPosition(position);
                            // messageId must be a decimal long, or parseLong throws
                            // NumberFormatException here.
                            statusBean.setRecord_id(Long.parseLong(messageId));
                            // An empty readStatus means a delete call: the fragment's delete
                            // passes "" and "1", giving updateType 2, while a content tap passes
                            // "1" and "", giving updateType 1.
                            if(TextUtils.isEmpty(readStatus)){
                                statusBean.setUpdateType(2);
                            }else{
                                statusBean.setUpdateType(1);
                            }
                            mView.onUpdateMessageStatus(statusBean);
                        }
                    }
                });


    }



}
