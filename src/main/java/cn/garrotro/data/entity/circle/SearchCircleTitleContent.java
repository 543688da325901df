/*
 * Holds one page of posts found by a title-and-content search. Its paging fields match
 * PopPostList's, and its list reuses PopPostList.ListBean, so both pages carry the same post shape
 * and share any change to it.
 */
package cn.garrotro.data.entity.circle;

import java.io.Serializable;
import java.util.List;

/**
 * 按标题和内容搜索帖子的一页
 */
public class SearchCircleTitleContent implements Serializable {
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
     * The getters isIsFirstPage and isIsLastPage read these is-prefixed fields.
     */
    private boolean isFirstPage;
    private boolean isLastPage;
    private boolean hasPreviousPage;
    private boolean hasNextPage;
    /**
     * Null when unset; getList returns this list itself, so edits made through it change this
     * page.
     */
    private List<PopPostList.ListBean> list;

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

    public List<PopPostList.ListBean> getList() {
        return list;
    }
}
