/*
 * Holds one page of a paged result together with that page's items: counters and flags describing
 * the page position, a list of ListBean items, and a list of page numbers. Each ListBean may carry
 * a nested ReplyListEntity, so instances form a tree of pages whose depth depends only on the
 * data, and a null replyList ends a branch. All members are plain getters and setters with no
 * computed or cross-checked values. Both types implement Serializable, so the whole tree can be
 * written by Java serialization as long as every Object-typed field holds a serializable value.
 */
package cn.garrotro.data.entity.circle;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field makes streams written with the previous shape fail to deserialize.
 */
public class ReplyListEntity implements Serializable{

    /**
     * None of these counters is computed from the others. Setting pageNum to 3 leaves startRow,
     * endRow, prePage, nextPage and the boolean flags at whatever they held before, so a producer
     * must set them together.
     */
    private int endRow;
    private boolean hasNextPage;
    private boolean hasPreviousPage;
    /**
     * The accessors for this field are isIsFirstPage and setIsFirstPage. JavaBeans introspection
     * strips the is prefix from the getter, so the property comes out named isFirstPage, matching
     * the field; isLastPage works the same way.
     */
    private boolean isFirstPage;
    private boolean isLastPage;
    private int navigateFirstPage;
    private int navigateLastPage;
    private int navigatePages;
    private int nextPage;
    private int pageNum;
    private int pageSize;
    private int pages;
    private int prePage;
    /**
     * size is independent of list: setList does not update it, so size and getList().size() can
     * differ.
     */
    private int size;
    private int startRow;
    private int total;
    private List<ListBean> list;
    /**
     * The elements are boxed Integers, so unboxing a null element into an int throws
     * NullPointerException.
     */
    private List<Integer> navigatepageNums;

    public int getEndRow() {
        return endRow;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public boolean isHasPreviousPage() {
        return hasPreviousPage;
    }

    public boolean isIsFirstPage() {
        return isFirstPage;
    }

    public boolean isIsLastPage() {
        return isLastPage;
    }

    public int getNavigateFirstPage() {
        return navigateFirstPage;
    }

    public int getNavigateLastPage() {
        return navigateLastPage;
    }

    public int getNavigatePages() {
        return navigatePages;
    }

    public int getNextPage() {
        return nextPage;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPages() {
        return pages;
    }

    public int getPrePage() {
        return prePage;
    }

    public int getSize() {
        return size;
    }

    public int getStartRow() {
        return startRow;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Returns the held list itself, not a copy, so changes made through it show in this entity. It
     * returns null until setList is called.
     */
    public List<ListBean> getList() {
        return list;
    }

    public List<Integer> getNavigatepageNums() {
        return navigatepageNums;
    }

    public void setEndRow(int endRow) {
        this.endRow = endRow;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setHasPreviousPage(boolean hasPreviousPage) {
        this.hasPreviousPage = hasPreviousPage;
    }

    public void setIsFirstPage(boolean isFirstPage) {
        this.isFirstPage = isFirstPage;
    }

    public void setIsLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
    }

    public void setNavigateFirstPage(int navigateFirstPage) {
        this.navigateFirstPage = navigateFirstPage;
    }

    public void setNavigateLastPage(int navigateLastPage) {
        this.navigateLastPage = navigateLastPage;
    }

    public void setNavigatePages(int navigatePages) {
        this.navigatePages = navigatePages;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setPrePage(int prePage) {
        this.prePage = prePage;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStartRow(int startRow) {
        this.startRow = startRow;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Stores the caller's list reference, so later edits to that list appear here. The list must
     * be a serializable implementation such as ArrayList, or Java serialization of this entity
     * fails.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setNavigatepageNums(List<Integer> navigatepageNums) {
        this.navigatepageNums = navigatepageNums;
    }

    /**
     * One item of the page. Its replyList field points back to the outer type, which gives the
     * recursive nesting, so code that walks nested replies must stop on a null replyList. If an
     * item's replyList ever contains that same item, a naive recursive walk never ends, though
     * Java serialization handles the repeated reference.
     */
    public static class ListBean implements Serializable{

        /**
         * This field is declared as Object, so any value fits. Java serialization throws
         * NotSerializableException if the value held here or in upperReply is not Serializable,
         * and readers must check its runtime type before casting.
         */
        private Object article;
        private int articleId;
        private String content;
        private long createTime;
        private String displayPic;
        private int id;
        private int ifFabulous;
        private int isBetter;
        private int oneself;
        private String profileHeadpic;
        /**
         * profileId and replyProfileId are ints here, whereas PostDetailEntity holds profileId as
         * a long.
         */
        private int profileId;
        private String profileNickname;
        private int replyFabulous;
        private int replyId;
        private ReplyListEntity replyList;
        private String replyProfileHeadpic;
        private int replyProfileId;
        private String replyProfileNickname;
        private int replyStatus;
        private int socialiseId;
        private String updateTime;
        private Object upperReply;

        public Object getArticle() {
            return article;
        }

        public int getArticleId() {
            return articleId;
        }

        public String getContent() {
            return content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getDisplayPic() {
            return displayPic;
        }

        public int getId() {
            return id;
        }

        public int getIfFabulous() {
            return ifFabulous;
        }

        public int getIsBetter() {
            return isBetter;
        }

        public int getOneself() {
            return oneself;
        }

        public String getProfileHeadpic() {
            return profileHeadpic;
        }

        public int getProfileId() {
            return profileId;
        }

        public String getProfileNickname() {
            return profileNickname;
        }

        public int getReplyFabulous() {
            return replyFabulous;
        }

        public int getReplyId() {
            return replyId;
        }

        /**
         * Returns null until setReplyList is called with a page.
         */
        public ReplyListEntity getReplyList() {
            return replyList;
        }

        public String getReplyProfileHeadpic() {
            return replyProfileHeadpic;
        }

        public int getReplyProfileId() {
            return replyProfileId;
        }

        public String getReplyProfileNickname() {
            return replyProfileNickname;
        }

        public int getReplyStatus() {
            return replyStatus;
        }

        public int getSocialiseId() {
            return socialiseId;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public Object getUpperReply() {
            return upperReply;
        }

        public void setArticle(Object article) {
            this.article = article;
        }

        public void setArticleId(int articleId) {
            this.articleId = articleId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDisplayPic(String displayPic) {
            this.displayPic = displayPic;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIfFabulous(int ifFabulous) {
            this.ifFabulous = ifFabulous;
        }

        public void setIsBetter(int isBetter) {
            this.isBetter = isBetter;
        }

        public void setOneself(int oneself) {
            this.oneself = oneself;
        }

        public void setProfileHeadpic(String profileHeadpic) {
            this.profileHeadpic = profileHeadpic;
        }

        public void setProfileId(int profileId) {
            this.profileId = profileId;
        }

        public void setProfileNickname(String profileNickname) {
            this.profileNickname = profileNickname;
        }

        public void setReplyFabulous(int replyFabulous) {
            this.replyFabulous = replyFabulous;
        }

        public void setReplyId(int replyId) {
            this.replyId = replyId;
        }

        public void setReplyList(ReplyListEntity replyList) {
            this.replyList = replyList;
        }

        public void setReplyProfileHeadpic(String replyProfileHeadpic) {
            this.replyProfileHeadpic = replyProfileHeadpic;
        }

        public void setReplyProfileId(int replyProfileId) {
            this.replyProfileId = replyProfileId;
        }

        public void setReplyProfileNickname(String replyProfileNickname) {
            this.replyProfileNickname = replyProfileNickname;
        }

        public void setReplyStatus(int replyStatus) {
            this.replyStatus = replyStatus;
        }

        public void setSocialiseId(int socialiseId) {
            this.socialiseId = socialiseId;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUpperReply(Object upperReply) {
            this.upperReply = upperReply;
        }
    }
}
