/*
 * Holds one page of a topic list: the articles on that page plus paging numbers for the whole
 * result. The paging fields are stored as given and never checked against one another, so
 * total_pages need not match total and page_size, and article_list may hold any number of items.
 * The nested ArticleListBean implements Serializable, so the page can be serialized together with
 * its articles.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 话题列表实体
 */

public class TopicListBean implements Serializable {

    /**
     * Null until set. The getter returns the stored list itself, so edits made through it change
     * this bean.
     */
    private List<ArticleListBean> article_list;
    /**
     * No base is fixed here for page_no; whether the first page is 0 or 1 depends on the code that
     * fills it.
     */
    private int page_no;
    private int page_size;
    /**
     * With total 45 and page_size 20, a consistent reply gives total_pages 3, since the last page
     * holds 5 items. This class neither computes nor enforces that.
     */
    private int total;
    private int total_pages;

    public List<ArticleListBean> getArticle_list() {
        return article_list;
    }

    public int getPage_no() {
        return page_no;
    }

    public int getPage_size() {
        return page_size;
    }

    public int getTotal() {
        return total;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public void setArticle_list(List<ArticleListBean> article_list) {
        this.article_list = article_list;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }

    /**
     * One article in the list. article_id is an int while update_time is a long, and every value
     * is returned exactly as set.
     */
    public static class ArticleListBean implements Serializable {

        private int article_id;
        private String article_title;
        private long update_time;
        private String headpic;
        private int replys;
        /**
         * The field and its accessors all use this spelling, so code that sets or reads the author
         * has to use auther.
         */
        private String auther;

        public int getArticle_id() {
            return article_id;
        }

        public String getArticle_title() {
            return article_title;
        }

        public long getUpdate_time() {
            return update_time;
        }

        public String getHeadpic() {
            return headpic;
        }

        public int getReplys() {
            return replys;
        }

        public String getAuther() {
            return auther;
        }

        public void setArticle_id(int article_id) {
            this.article_id = article_id;
        }

        public void setArticle_title(String article_title) {
            this.article_title = article_title;
        }

        public void setUpdate_time(long update_time) {
            this.update_time = update_time;
        }

        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }

        public void setReplys(int replys) {
            this.replys = replys;
        }

        public void setAuther(String auther) {
            this.auther = auther;
        }
    }
}
