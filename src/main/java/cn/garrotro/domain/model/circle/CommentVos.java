/*
 * Paged comment list in which each entry is a ListBean, and each entry can hold its own nested
 * CommentVos of replies, so comments can form a tree of any depth. Paging is described by
 * nextPage, total and hasNextPage. There are no constructors or accessors; every field is public
 * and is filled by direct assignment.
 */
package cn.garrotro.domain.model.circle;

import java.util.List;

/**
 * 健圈：获取产品化的评论
 */

public class CommentVos {

    public int nextPage;
    public int total;
    public boolean hasNextPage;
    /**
     * Entries of the current page; it stays null until assigned.
     */
    public List<ListBean> replyList;

    public static class ListBean {

        public int id;
        public int articleId;
        public int socialiseId;
        public int profileId;
        public int replyStatus;
        public int replyId;
        public int replyFabulous;
        public int replyProfileId;
        public String updateTime;
        public long createTime;
        public String content;
        public boolean isBetter;
        public boolean ifFabulous;
        public String profileNickname;
        public String profileHeadpic;
        public String replyProfileNickname;
        public String replyProfileHeadpic;
        public String displayPic;
        public boolean oneself;
        /**
         * Nested page of replies, of the same outer type as the page holding this entry, which is
         * what makes the structure recursive.
         */
        public CommentVos replyList;

        /**
         * Lists every field except displayPic. replyList is printed through the toString inherited
         * from Object, since CommentVos does not override it, so only a class name and hash
         * appear, not the replies.
         */
        @Override
        public String toString() {
            return "ListBean{" +
                    "id=" + id +
                    ", articleId=" + articleId +
                    ", socialiseId=" + socialiseId +
                    ", profileId=" + profileId +
                    ", replyStatus=" + replyStatus +
                    ", replyId=" + replyId +
                    ", replyFabulous=" + replyFabulous +
                    ", replyProfileId=" + replyProfileId +
                    ", updateTime='" + updateTime + '\'' +
                    ", createTime=" + createTime +
                    ", content='" + content + '\'' +
                    ", isBetter=" + isBetter +
                    ", ifFabulous=" + ifFabulous +
                    ", profileNickname='" + profileNickname + '\'' +
                    ", profileHeadpic='" + profileHeadpic + '\'' +
                    ", replyProfileNickname='" + replyProfileNickname + '\'' +
                    ", replyProfileHeadpic='" + replyProfileHeadpic + '\'' +
                    ", oneself=" + oneself +
                    ", replyList=" + replyList +
                    '}';
        }
    }
}
