/*
 * Pairs the message-center view callbacks with an abstract presenter: the presenter's fetch and
 * update methods report back through the matching IMessageView methods. The presenter methods are
 * package-private, so subclasses have to live in this package.
 */
package cn.garrotro.miao.msgcenter;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.message.MessageHeaderBean;
import cn.garrotro.data.entity.messagecenter.MessageContentBean;
import cn.garrotro.data.entity.messagecenter.NoReadMsgEntity;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpPresenter;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;

import java.util.List;

public class IMessageContract {
    public interface IMessageView extends BaseMvpView<IMessagePresent>{


        /**
         * position is "-1" for a mark-all request and otherwise the record's list index as a
         * string, which is how MessageCenterActivity reads it.
         */
        void onMessageStatusUpdate(StatusBean extraInfo, String position);

        void onGetNoReadMessageNumber(NoReadMsgEntity entity);

        void onHeaderDataBack(List<MessageHeaderBean> list, int unReadNum);

        void onMsgContentDataBack(MessageContentBean data);

        void onLoadMore(MessageContentBean data);

        void onError(int code, String message);
    }


    public static abstract class IMessagePresent extends BaseMvpPresenter<IMessageView>{

        abstract void getMsgContentData( int page, int pagesize,int tipno,boolean isLoadMore);

        abstract void getHeaderData();


        abstract void getNoReadMessageNumber();



        abstract void updateMessageReadStatus(String position, String lastMsgId, String msgType);

        abstract void updateAllMessageReadStatus();

        abstract void getUnReadMsg();
    }
}
