/*
 * Callbacks the presenter invokes with a page of messages, a request's error code and text, or the
 * result of a read or delete update.
 */
package cn.garrotro.miao.newmessagecenter.iview;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.messagecenter.MessageContentBean;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;

public interface IMessageViewNew extends BaseMvpView {


    void onMsgContentDataBack(MessageContentBean bean);

    void onError(int errorCode, String msg);


    void onUpdateMessageStatus(StatusBean data);


}
