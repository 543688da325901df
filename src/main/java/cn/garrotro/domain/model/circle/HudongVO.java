/*
 * Carries one interaction page: the server's paging values and the rows in list. Mappers fill it
 * through setters, while readers have only isHasNextPage, getNextPage and getList, so the other
 * paging fields can be written here but not read back.
 */
package cn.garrotro.domain.model.circle;

import cn.garrotro.domain.model.VO;

import java.util.List;

/**
 * 互动列表的一页：我评论别人的、别人评论我的、点赞我的。
 * The paging fields are the server's, copied over by the data-layer mappers; list is public
 * because the view model appends the next page to it.
 */
public class HudongVO extends VO {

    private int endRow;
    private boolean hasNextPage;
    private boolean hasPreviousPage;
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
    private int size;
    private int startRow;
    private int total;
    private List<Integer> navigatepageNums;
    /**
     * Public and also reachable through getList and setList; both paths give the same list object,
     * so appending through either changes this page.
     */
    public List<ListBean> list;

    /**
     * Together with getNextPage, it tells whether another page exists and which page number to ask
     * for next.
     */
    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public int getNextPage() {
        return nextPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show here.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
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

    /**
     * Named setIsFirstPage rather than setFirstPage, following the field name isFirstPage;
     * setIsLastPage follows the same pattern.
     */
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

    /**
     * Stores the caller's list itself, as setList does.
     */
    public void setNavigatepageNums(List<Integer> navigatepageNums) {
        this.navigatepageNums = navigatepageNums;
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

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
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
     * One row of the list.
     */
    public static class ListBean {
        /**
         * Every ListBean field is public and has no accessor, so code reads and writes the fields
         * directly and nothing checks their values.
         */
        public int id;//评论id
        public String userName;
        public String headPic;
        public long time;//毫秒
        public long profileId;
        public boolean isOnself;//是否是自己
        /**
         * topComment and subComment are independent strings; nothing here requires that either one
         * is set.
         */
        public String topComment;
        public String subComment;
        public int articalId;//文章id
        public String articleContent;
        public String articlePic;
    }
}
