/*
 * Holds one page of the message list: the total page count and its records. Each record carries a
 * message id, texts, image and icon URLs, a link with a jump flag, an order number, a creation
 * time and a read status.
 */
package cn.garrotro.data.entity.messagecenter;

import java.io.Serializable;
import java.util.List;

/**
 * 消息列表的一页
 */
public class MessageContentBean implements Serializable {
    private int totalPage;
    private List<RecordListBean> recordList;

    public int getTotalPage() {
        return totalPage;
    }

    public List<RecordListBean> getRecordList() {
        return recordList;
    }

    /**
     * Static, so a record can exist without an enclosing MessageContentBean, as each list element
     * does.
     */
    public static class RecordListBean implements Serializable {
        private long messageId;
        private String title;
        private String content;
        private String imageUrl;
        private String notifyTypeIconUrl;
        private String linkUrl;
        /**
         * An int flag kept beside linkUrl; this class never checks one against the other.
         */
        private int jumpLinkFlag;
        private String orderSn;
        private long createTime;
        /**
         * readStatus and longClick are the only two fields with setters; every other value is
         * read-only after filling.
         */
        private int readStatus;
        /**
         * Starts false and is not tied to any other field, so each record keeps its own state.
         */
        private boolean longClick;

        public long getMessageId() {
            return messageId;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getNotifyTypeIconUrl() {
            return notifyTypeIconUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public int getJumpLinkFlag() {
            return jumpLinkFlag;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getReadStatus() {
            return readStatus;
        }

        public void setReadStatus(int readStatus) {
            this.readStatus = readStatus;
        }

        public boolean isLongClick() {
            return longClick;
        }

        public void setLongClick(boolean longClick) {
            this.longClick = longClick;
        }
    }
}
