/*
 * Holds one page of news results: paging counters alongside a list of DataBean items, each
 * carrying a title, introduction, logo, release time, two counts and a source. Both classes define
 * equals and hashCode over all their fields, so two pages compare equal only when their counters
 * match and their lists hold equal items in the same order. Both are Serializable, which lets a
 * whole page, list included, go through Java serialization as long as the list implementation
 * itself is serializable.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class NewsBean implements Serializable {

    private int page_no;
    private int total_pages;
    private int page_size;
    private int total;
    private List<DataBean> data;

    /**
     * Uses instanceof rather than comparing classes, so a subclass instance can equal a NewsBean.
     * The list comparison goes through Objects.equals, which treats two null lists as equal and
     * otherwise relies on List.equals calling DataBean.equals element by element.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NewsBean)) return false;
        NewsBean newsBean = (NewsBean) o;
        return getPage_no() == newsBean.getPage_no() &&
                getTotal_pages() == newsBean.getTotal_pages() &&
                getPage_size() == newsBean.getPage_size() &&
                getTotal() == newsBean.getTotal() &&
                Objects.equals(getData(), newsBean.getData());
    }

    public List<DataBean> getData() {
        return data;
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

    @Override
    public int hashCode() {
        // Hashes the same five values that equals compares, so equal pages get equal hashes; any
        // field added to one method must be added to the other.
        return Objects.hash(getPage_no(), getTotal_pages(), getPage_size(), getTotal(), getData());
    }

    public void setData(List<DataBean> data) {
        this.data = data;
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

    @Override
    public String toString() {
        // The data list prints through List.toString, and since DataBean does not override
        // toString, each item appears in Object's default class-and-hash form.
        return "NewsBean{" +
                "page_no=" + page_no +
                ", total_pages=" + total_pages +
                ", page_size=" + page_size +
                ", total=" + total +
                ", data=" + data +
                '}';
    }

    /**
     * Must itself be Serializable because the enclosing NewsBean serializes its data list, and
     * serializing that list serializes each item.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String title;
        private String introduction;
        private String logo;
        private long release_time;
        private int comment_num;
        private int praise_num;
        private String source;

        /**
         * Compares the four numeric fields first and the four strings through Objects.equals, so
         * strings that are null on both sides count as equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof DataBean)) return false;
            DataBean dataBean = (DataBean) o;
            return getId() == dataBean.getId() &&
                    getRelease_time() == dataBean.getRelease_time() &&
                    getComment_num() == dataBean.getComment_num() &&
                    getPraise_num() == dataBean.getPraise_num() &&
                    Objects.equals(getTitle(), dataBean.getTitle()) &&
                    Objects.equals(getIntroduction(), dataBean.getIntroduction()) &&
                    Objects.equals(getLogo(), dataBean.getLogo()) &&
                    Objects.equals(getSource(), dataBean.getSource());
        }

        public int getComment_num() {
            return comment_num;
        }

        public int getId() {
            return id;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getLogo() {
            return logo;
        }

        public int getPraise_num() {
            return praise_num;
        }

        public long getRelease_time() {
            return release_time;
        }

        public String getSource() {
            return source;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public int hashCode() {
            // Covers the same eight fields as equals; Objects.hash boxes release_time as a Long
            // before hashing.
            return Objects.hash(getId(), getTitle(), getIntroduction(), getLogo(), getRelease_time(), getComment_num(), getPraise_num(), getSource());
        }

        public void setComment_num(int comment_num) {
            this.comment_num = comment_num;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setPraise_num(int praise_num) {
            this.praise_num = praise_num;
        }

        public void setRelease_time(long release_time) {
            this.release_time = release_time;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
