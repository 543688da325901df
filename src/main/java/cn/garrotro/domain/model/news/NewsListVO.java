/*
 * Holds one page of news results: the current page number, the page count and the items. Each item
 * is a DataArrBean with counts, media lists, links and an AdVo.Data field.
 */
package cn.garrotro.domain.model.news;

import cn.garrotro.domain.model.adData.AdVo;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯列表数据
 */
public class NewsListVO implements Serializable {
    /**页面指针*/
    public int page_no;
    /**总共页数*/
    public int total_pages;
    /**数据列表*/
    public List<DataArrBean> dataArr;

    /**
     * Serializable like its parent, so a whole page can be serialized; content_imgs and
     * content_videos stay null until they are assigned.
     */
    public static class DataArrBean implements Serializable {
        /**评论数量*/
        public int comment_num;
        /**点赞数量*/
        public int praise_num;
        /**播放次数*/
        public int total_play_num;
        /**作者*/
        public String author;
        /**
         * Typed as AdVo.Data, so serializing a DataArrBean also needs that type to be serializable
         * whenever this field is non-null.
         */
        public AdVo.Data adData;
        /**id*/
        public int id;
        /**图标*/
        public String logo;
        /**展示样式*/
        public int show_style;
        /**详情Url*/
        public String infoDetailUrl;
        /**内容图片*/
        public List<String> content_imgs;
        /**内容视频*/
        public List<String> content_videos;
        /**资源类型 0：专家信息*/
        public int source_type;
        /**跳转*/
        public String jumpUrl;
        /**来源*/
        public String source;
        /**标题*/
        public String title;
        /**主题标签*/
        public String title_tag;
        /**简要*/
        public String introduction;
        /**时长*/
        public String duration;
        /**发布时间*/
        public long release_time;

    }
}
