/*
 * One page of posts plus the paging data that describes it: row range, page number and size, total
 * count, page count and flags for neighbouring pages. Each post is a Serializable ListBean with
 * author, circle, count and content fields; isWeb defaults to true and contentVOListsTR can hold
 * content blocks. Nothing in this class computes or checks the paging numbers against each other
 * or against the list, so callers must pass consistent values.
 */
package cn.garrotro.domain.model.circle;

import cn.garrotro.domain.model.VO;

import java.io.Serializable;
import java.util.List;

public class PostListVo extends VO {

    public int endRow;
    public int nextPage;
    public int pageNum;
    public int pageSize;
    public int pages;
    public int prePage;
    public int size;
    public int startRow;
    public int total;
    public boolean hasNextPage;
    public boolean hasPreviousPage;
    public boolean isFirstPage;
    public boolean isLastPage;
    /**
     * Set by neither constructor and left out of toString; it stays false until assigned.
     */
    public boolean isRefresh;
    /**
     * Entries for this page; the separate size field is never compared with the list's actual
     * length.
     */
    public List<ListBean> list;

    /**
     * Leaves every field at its default: zero, false and a null list.
     */
    public PostListVo() {}


    /**
     * Prints every paging field and the list but omits isRefresh; a standard list prints each
     * element through ListBean.toString.
     */
    @Override
    public String toString() {
        return "PostListVo{" +
                "total=" + total +
                ", pageNum=" + pageNum +
                ", pageSize=" + pageSize +
                ", size=" + size +
                ", startRow=" + startRow +
                ", endRow=" + endRow +
                ", pages=" + pages +
                ", prePage=" + prePage +
                ", nextPage=" + nextPage +
                ", isFirstPage=" + isFirstPage +
                ", isLastPage=" + isLastPage +
                ", hasPreviousPage=" + hasPreviousPage +
                ", hasNextPage=" + hasNextPage +
                ", list=" + list +
                '}';
    }

    /**
     * Parameters run in a different order from the field declarations, starting with total;
     * isRefresh is not a parameter and stays false.
     */
    public PostListVo(int total, int pageNum, int pageSize, int size, int startRow, int endRow, int pages, int prePage, int nextPage, boolean isFirstPage, boolean isLastPage, boolean hasPreviousPage, boolean hasNextPage, List<ListBean> list) {
        this.total = total;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.size = size;
        this.startRow = startRow;
        this.endRow = endRow;
        this.pages = pages;
        this.prePage = prePage;
        this.nextPage = nextPage;
        this.isFirstPage = isFirstPage;
        this.isLastPage = isLastPage;
        this.hasPreviousPage = hasPreviousPage;
        this.hasNextPage = hasNextPage;
        this.list = list;
    }

    /**
     * Serializing a ListBean also serializes contentVOListsTR, whose PostContentVO elements are
     * Serializable as well.
     */
    public static class ListBean implements Serializable {
        public int articleStatus;
        public String content;
        public long createTime;
        public int difference;
        public String displayPic;
        public int fabulous;
        public int id;
        public int isPopular;
        public String popularEndTime;
        public int popularType;//热门类型 0.热门 1.推荐
        public int profileId;//发布人的ID
        public int seqencing;//列表显示顺序
        public String showTime;
        public int socialiseId;//类别编号
        public String socialiseName;//类别名称
        public String tag;
        public String titile;
        public String pictures;
        public String updateTime;
        public String videos;
        public String nickNanme;
        public String headPic;
        public int replyNum;

        public boolean isFab;
        public boolean isOneSelf;
        public int socialiseTypeId;

        // 是否为网页类型，默认为是
        public boolean isWeb = true;
        /**
         * Not set by either constructor, so it reads 0.0 until assigned.
         */
        public double widthHighRate; //宽高比
        /**
         * Content blocks for this post; set by neither constructor and left out of toString, so it
         * stays null until assigned.
         */
        public List<PostContentVO> contentVOListsTR;

        /**
         * Leaves every field at its default except isWeb, which its initializer sets to true.
         */
        public ListBean() {

        }

        /**
         * Omits nickNanme, headPic, socialiseName, replyNum, isFab, isOneSelf, isWeb,
         * widthHighRate, displayPic and contentVOListsTR.
         */
        @Override
        public String toString() {
            return "ListBean{" +
                    "id=" + id +
                    ", titile='" + titile + '\'' +
                    ", socialiseTypeId=" + socialiseTypeId +
                    ", socialiseId=" + socialiseId +
                    ", profileId=" + profileId +
                    ", showTime='" + showTime + '\'' +
                    ", tag='" + tag + '\'' +
                    ", difference=" + difference +
                    ", isPopular=" + isPopular +
                    ", popularEndTime='" + popularEndTime + '\'' +
                    ", seqencing=" + seqencing +
                    ", articleStatus=" + articleStatus +
                    ", videos='" + videos + '\'' +
                    ", pictures='" + pictures + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    ", createTime=" + createTime +
                    ", content='" + content + '\'' +
                    ", popularType=" + popularType +
                    ", fabulous=" + fabulous +
                    '}';
        }

        /**
         * Fills every field except displayPic, widthHighRate and contentVOListsTR, which stay null
         * or 0.0; isWeb keeps the value true from its initializer, because field initializers run
         * before the constructor body.
         */
        public ListBean(int id, String titile, int socialiseTypeId, int socialiseId, int profileId, String showTime, String tag, int difference, int isPopular, String popularEndTime, int seqencing, int articleStatus, String videos, String pictures, String updateTime, long createTime, String content, int popularType, int fabulous, String nickNanme, String headPic, String socialiseName, int replyNum, boolean isFab, boolean isOneSelf) {
            this.id = id;
            this.titile = titile;
            this.socialiseTypeId = socialiseTypeId;
            this.socialiseId = socialiseId;
            this.profileId = profileId;
            this.showTime = showTime;
            this.tag = tag;
            this.difference = difference;
            this.isPopular = isPopular;
            this.popularEndTime = popularEndTime;
            this.seqencing = seqencing;
            this.articleStatus = articleStatus;
            this.videos = videos;
            this.pictures = pictures;
            this.updateTime = updateTime;
            this.createTime = createTime;
            this.content = content;
            this.popularType = popularType;
            this.fabulous = fabulous;
            this.nickNanme = nickNanme;
            this.headPic = headPic;
            this.socialiseName = socialiseName;
            this.replyNum = replyNum;
            this.isFab = isFab;
            this.isOneSelf = isOneSelf;
        }
    }
}
