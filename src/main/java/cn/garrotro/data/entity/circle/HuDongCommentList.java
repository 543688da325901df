/*
 * Holds one page of comments other users left for the current user, with the full paging block and
 * a list of comment entries. Each ListBean carries the commenter's profile, the comment text and
 * time, the comment it answers in UpperReplyBean and the post in ArticleBean. Every field is
 * read-only and reads zero, false or null when unset, so callers must null-check list, upperReply
 * and article before using them.
 */
package cn.garrotro.data.entity.circle;

import java.io.Serializable;
import java.util.List;

/**
 * 别人评论我的一页
 */
public class HuDongCommentList implements Serializable {
    private int total;
    private int pageNum;
    private int pageSize;
    private int size;
    private int startRow;
    private int endRow;
    private int pages;
    private int prePage;
    private int nextPage;
    /**
     * The getters for this flag and for isLastPage are isIsFirstPage and isIsLastPage, while the
     * fields themselves keep the is prefix, so any mapping by field name uses isFirstPage and
     * isLastPage.
     */
    private boolean isFirstPage;
    private boolean isLastPage;
    private boolean hasPreviousPage;
    private boolean hasNextPage;
    private int navigatePages;
    private int navigateFirstPage;
    private int navigateLastPage;
    /**
     * Elements are boxed Integer values, so unboxing a null element into an int throws
     * NullPointerException.
     */
    private List<Integer> navigatepageNums;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getSize() {
        return size;
    }

    public int getStartRow() {
        return startRow;
    }

    public int getEndRow() {
        return endRow;
    }

    public int getPages() {
        return pages;
    }

    public int getPrePage() {
        return prePage;
    }

    public int getNextPage() {
        return nextPage;
    }

    public boolean isIsFirstPage() {
        return isFirstPage;
    }

    public boolean isIsLastPage() {
        return isLastPage;
    }

    public boolean isHasPreviousPage() {
        return hasPreviousPage;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public int getNavigatePages() {
        return navigatePages;
    }

    public int getNavigateFirstPage() {
        return navigateFirstPage;
    }

    public int getNavigateLastPage() {
        return navigateLastPage;
    }

    public List<Integer> getNavigatepageNums() {
        return navigatepageNums;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private int id;
        private long profileId;
        private String profileNickname;
        private String profileHeadpic;
        private String content;
        private long createTime;
        /**
         * Kept as a raw int code; this class defines no constants for its values.
         */
        private int oneself;
        private int replyId;
        private UpperReplyBean upperReply;
        private ArticleBean article;

        public int getId() {
            return id;
        }

        public long getProfileId() {
            return profileId;
        }

        public String getProfileNickname() {
            return profileNickname;
        }

        public String getProfileHeadpic() {
            return profileHeadpic;
        }

        public String getContent() {
            return content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getOneself() {
            return oneself;
        }

        public int getReplyId() {
            return replyId;
        }

        public UpperReplyBean getUpperReply() {
            return upperReply;
        }

        public ArticleBean getArticle() {
            return article;
        }

        /**
         * Nested per outer type, so this UpperReplyBean is a different class from
         * MyCommentToOther's, which also holds profileNickname.
         */
        public static class UpperReplyBean implements Serializable {
            private String content;

            public String getContent() {
                return content;
            }
        }

        /**
         * This ArticleBean carries id, titile and pictures; MyCommentToOther's version drops id,
         * and pictures is a single String rather than a list.
         */
        public static class ArticleBean implements Serializable {
            private int id;
            private String titile;
            private String pictures;

            public int getId() {
                return id;
            }

            public String getTitile() {
                return titile;
            }

            public String getPictures() {
                return pictures;
            }
        }
    }
}
