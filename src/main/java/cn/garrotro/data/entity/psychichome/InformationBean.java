/*
 * Holds one news item as a Serializable set of private fields, each with a plain getter and
 * setter. Counters such as comment_num and praise_num are ints, release_time is a long, and
 * is_recom and sort are plain ints rather than booleans or enums. Every field is a String or a
 * primitive, so all of them are written when the object is serialized.
 */
package cn.garrotro.data.entity.psychichome;

import java.io.Serializable;

/**
 * 资讯实体类
 */

public class InformationBean implements Serializable {

    /** author 作者
     * comment_num 评论数量
     * content 内容
     * id id
     * introduction 主页面热点资讯描述
     * is_recom 是否推荐
     * logo LOGO
     * praise_num 点赞数量
     * release_time 发布时间
     * share_img 分享图片
     * share_title 分享标题
     * sort 排序
     * source 来源
     * infoDetailUrl 资讯详情url
     * title 标题
     */
    private String author;
    /**
     * comment_num and praise_num default to 0 and are not guarded against negative values.
     */
    private int comment_num;
    private String content;
    private int id;
    private String infoDetailUrl;
    private String introduction;
    /**
     * is_recom is an int, not a boolean, so the setter accepts any value and this class gives none
     * of them a special meaning.
     */
    private int is_recom;
    private String logo;
    private int praise_num;
    /**
     * release_time is a long, so it holds values beyond the int range; it is stored and returned
     * without conversion.
     */
    private long release_time;
    private String share_img;
    private String share_title;
    /**
     * sort is only stored here; this class does no comparison or ordering of items.
     */
    private int sort;
    private String source;
    private String title;

    public String getAuthor() {
        return author;
    }

    public int getComment_num() {
        return comment_num;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public String getInfoDetailUrl() {
        return infoDetailUrl;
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

    public String getShare_img() {
        return share_img;
    }

    public String getShare_title() {
        return share_title;
    }

    public int getSort() {
        return sort;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInfoDetailUrl(String infoDetailUrl) {
        this.infoDetailUrl = infoDetailUrl;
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

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
