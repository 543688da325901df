/*
 * Holds one page of an article listing: the paging counters plus an ArrayList of ArticleItemBean
 * entries. Both classes are Serializable, so serializing the page also writes its list and every
 * item in it. Apart from getReplysStr, which builds a reply label from an item's comment count,
 * every member simply stores and returns a value.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 文章列表
 */
public class HealthyArticleBean implements Serializable{

    /**
     * total, page_no, total_pages and page_size are stored as given. Nothing checks that, for
     * example, total_pages equals total divided by page_size, rounded up.
     */
    private int total;
    private int page_no;
    private int total_pages;
    private int page_size;
    /**
     * Kept and returned by reference, not copied. It is null until set.
     */
    private ArrayList<ArticleItemBean> article_list;

    public ArrayList<ArticleItemBean> getArticle_list() {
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

    public void setArticle_list(ArrayList<ArticleItemBean> article_list) {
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
     * Static nested, so items can be created without an outer instance. It has to be Serializable
     * itself because serializing the outer page writes the items in article_list.
     */
    public static class ArticleItemBean implements Serializable{

        private int activity;
        /**
         * A long value kept raw. No time conversion happens here.
         */
        private long update_time;
        private int article_id;
        private String auther;
        private int top;
        private String circle_title;
        private int essence;
        private String circle_logo;
        /**
         * replys and totalCommentNum are separate counts. getReplysStr reads only totalCommentNum.
         */
        private int replys;
        private String article_title;
        private String headpic;
        private String share_img;
        private String share_title;
        private int circle_id;
        private int totalCommentNum;


        public int getActivity() {
            return activity;
        }

        public int getArticle_id() {
            return article_id;
        }

        public String getArticle_title() {
            return article_title;
        }

        public String getAuther() {
            return auther;
        }

        public int getCircle_id() {
            return circle_id;
        }

        public String getCircle_logo() {
            return circle_logo;
        }

        public String getCircle_title() {
            return circle_title;
        }

        public int getEssence() {
            return essence;
        }

        public String getHeadpic() {
            return headpic;
        }

        public int getReplys() {
            return replys;
        }

        /**
         * Builds the reply label from totalCommentNum, capping it above 999. For 0 it returns
         * "0条回复", for 42 "42条回复", for 999 "999条回复", and for 1000 or more "999+条回复". A negative
         * count falls to the last branch, so -3 gives "-3条回复".
         */
        public String getReplysStr() {
            if (totalCommentNum == 0){
                return "0条回复";
            }else if (totalCommentNum > 999){
                return "999+条回复";
            }else {
                return totalCommentNum + "条回复";
            }
        }

        public String getShare_img() {
            return share_img;
        }

        public String getShare_title() {
            return share_title;
        }

        public int getTop() {
            return top;
        }

        public int getTotalCommentNum() {
            return totalCommentNum;
        }

        public long getUpdate_time() {
            return update_time;
        }

        public void setActivity(int activity) {
            this.activity = activity;
        }

        public void setArticle_id(int article_id) {
            this.article_id = article_id;
        }

        public void setArticle_title(String article_title) {
            this.article_title = article_title;
        }

        public void setAuther(String auther) {
            this.auther = auther;
        }

        public void setCircle_id(int circle_id) {
            this.circle_id = circle_id;
        }

        public void setCircle_logo(String circle_logo) {
            this.circle_logo = circle_logo;
        }

        public void setCircle_title(String circle_title) {
            this.circle_title = circle_title;
        }

        public void setEssence(int essence) {
            this.essence = essence;
        }

        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }

        public void setReplys(int replys) {
            this.replys = replys;
        }

        public void setShare_img(String share_img) {
            this.share_img = share_img;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public void setTotalCommentNum(int totalCommentNum) {
            this.totalCommentNum = totalCommentNum;
        }

        public void setUpdate_time(long update_time) {
            this.update_time = update_time;
        }
    }
}
