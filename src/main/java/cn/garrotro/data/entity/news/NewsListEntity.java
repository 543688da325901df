/*
 * Models one page of a news column: a banner, the column title, a list of article entries, a
 * column detail URL and the paging numbers page_no, page_size, total and total_pages. Each entry
 * is a nested DataArrBean carrying article text, media lists, counters, display flags, advertising
 * and sharing fields, plus an AdVo.Data object. Both classes are plain mutable holders with no
 * logic. Both implement Serializable, so a page can be written or passed as a whole object graph.
 */
package cn.garrotro.data.entity.news;

import cn.garrotro.domain.model.adData.AdVo;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or retyping fields changes that id, and data serialized before such a change fails to
 * deserialize afterwards.
 */
public class NewsListEntity implements Serializable {

    private String banner;
    private String column_title;
    /**
     * When this list is serialized with the page, its DataArrBean elements are written too, so
     * every field they reach has to be serializable for writing to succeed.
     */
    private List<NewsListEntity.DataArrBean> dataArr;
    /**
     * Column-level URL, kept separate from the infoDetailUrl on each entry.
     */
    private String infoCloumnDetailUrl;
    /**
     * page_no, page_size, total and total_pages are stored as given; nothing here derives
     * total_pages from total and page_size, or checks that page_no is within range.
     */
    private int page_no;
    private int page_size;
    private int total;
    private int total_pages;

    public String getBanner() {
        return banner;
    }

    public String getColumn_title() {
        return column_title;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this page; it
     * is null until setDataArr is called.
     */
    public List<NewsListEntity.DataArrBean> getDataArr() {
        return dataArr;
    }

    public String getInfoCloumnDetailUrl() {
        return infoCloumnDetailUrl;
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

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setColumn_title(String column_title) {
        this.column_title = column_title;
    }

    public void setDataArr(List<NewsListEntity.DataArrBean> dataArr) {
        this.dataArr = dataArr;
    }

    public void setInfoCloumnDetailUrl(String infoCloumnDetailUrl) {
        this.infoCloumnDetailUrl = infoCloumnDetailUrl;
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
     * Static nested class, so an entry can exist without an enclosing NewsListEntity. It is
     * serializable on its own, which lets the dataArr list be written along with the page.
     */
    public static class DataArrBean implements Serializable {

        private String author;
        private String content;
        private int id;
        private int information_type;
        private String introduction;
        private int is_recom;
        private String logo;
        private int praise_num;
        /**
         * Held as a long. This class does not fix its unit, so any code that formats it has to
         * agree on one.
         */
        private long release_time;
        private int show_style;
        private int sort;
        private String source;
        /**
         * sourceType and source_type are two independent fields with separate getters and setters.
         * Setting one leaves the other unchanged, so code must read whichever one was actually
         * filled.
         */
        private int sourceType;
        private int source_type;
        /**
         * third_advert, is_recom, is_banner and show_style are plain int codes; this class
         * attaches no meaning to them and does not limit their range.
         */
        private int third_advert;
        private String title;
        private String title_tag;
        private int total_play_num;
        /**
         * Both media lists are stored by reference and stay null until set, so callers need a null
         * check before iterating.
         */
        private List<String> content_imgs;
        private List<String> content_videos;

        /**
         * Stored separately from advert_jump_type; the class does not check that a URL exists when
         * the jump type calls for one.
         */
        private String advert_jump_url;//广告跳转链接
        private int is_banner;//是否为banner 0 不是，1 是
        private String advert_image;//广告位大图
        private int advert_jump_type;//广告跳转 0 不跳转 1 H5页 2 分享H5页 3 文章 4 直播
        /**
         * comment_num, praise_num and total_play_num are independent counters; setting one changes
         * only that field.
         */
        private int comment_num;//评论数
        private String share_title;//分享标题
        private String share_img;//分享图片
        /**
         * Entry-level counterpart of infoCloumnDetailUrl on the page; the two are not linked.
         */
        private String infoDetailUrl;//分享链接
        /**
         * Serializing an entry also serializes this object. Writing fails with
         * NotSerializableException unless adData is null or its runtime class is serializable.
         */
        private AdVo.Data adData;//广告信息

        public AdVo.Data getAdData() {
            return adData;
        }

        public void setAdData(AdVo.Data adData) {
            this.adData = adData;
        }

        public String getInfoDetailUrl() {
            return infoDetailUrl;
        }

        public void setInfoDetailUrl(String infoDetailUrl) {
            this.infoDetailUrl = infoDetailUrl;
        }

        public String getAdvert_jump_url() {
            return advert_jump_url;
        }

        public void setAdvert_jump_url(String advert_jump_url) {
            this.advert_jump_url = advert_jump_url;
        }

        public int getIs_banner() {
            return is_banner;
        }

        public void setIs_banner(int is_banner) {
            this.is_banner = is_banner;
        }

        public String getAdvert_image() {
            return advert_image;
        }

        public void setAdvert_image(String advert_image) {
            this.advert_image = advert_image;
        }

        public int getAdvert_jump_type() {
            return advert_jump_type;
        }

        public void setAdvert_jump_type(int advert_jump_type) {
            this.advert_jump_type = advert_jump_type;
        }

        public int getComment_num() {
            return comment_num;
        }

        public void setComment_num(int comment_num) {
            this.comment_num = comment_num;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getShare_img() {
            return share_img;
        }

        public void setShare_img(String share_img) {
            this.share_img = share_img;
        }

        public String getAuthor() {
            return author;
        }

        public String getContent() {
            return content;
        }

        public int getId() {
            return id;
        }

        public int getInformation_type() {
            return information_type;
        }

        public String getIntroduction() {
            return introduction;
        }

        public int getIs_recom() {
            return is_recom;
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

        public int getShow_style() {
            return show_style;
        }

        public int getSort() {
            return sort;
        }

        public String getSource() {
            return source;
        }

        public int getSourceType() {
            return sourceType;
        }

        public int getSource_type() {
            return source_type;
        }

        public int getThird_advert() {
            return third_advert;
        }

        public String getTitle() {
            return title;
        }

        public String getTitle_tag() {
            return title_tag;
        }

        public int getTotal_play_num() {
            return total_play_num;
        }

        /**
         * Returns the stored list, so adding to it changes this entry's images directly.
         */
        public List<String> getContent_imgs() {
            return content_imgs;
        }

        public List<String> getContent_videos() {
            return content_videos;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInformation_type(int information_type) {
            this.information_type = information_type;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setIs_recom(int is_recom) {
            this.is_recom = is_recom;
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

        public void setShow_style(int show_style) {
            this.show_style = show_style;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }

        /**
         * Writes only source_type; the separate sourceType field set through setSourceType is
         * unaffected.
         */
        public void setSource_type(int source_type) {
            this.source_type = source_type;
        }

        public void setThird_advert(int third_advert) {
            this.third_advert = third_advert;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitle_tag(String title_tag) {
            this.title_tag = title_tag;
        }

        public void setTotal_play_num(int total_play_num) {
            this.total_play_num = total_play_num;
        }

        public void setContent_imgs(List<String> content_imgs) {
            this.content_imgs = content_imgs;
        }

        public void setContent_videos(List<String> content_videos) {
            this.content_videos = content_videos;
        }
    }

}
