/*
 * Maps one page of news results into a NewsListVO, copying page count, page number and each
 * article's fields into NewsListVO.DataArrBean items in order. A null entity returns null. A page
 * with a null article list returns a VO whose dataArr is an empty list. Article fields are copied
 * as they are, except the introduction, which has its line breaks removed.
 */
package cn.garrotro.data.mapper.news;

import cn.garrotro.data.entity.news.NewsListEntity;
import cn.garrotro.data.mapper.Mapper;
import cn.garrotro.domain.model.news.NewsListVO;

import java.util.ArrayList;
import java.util.List;

public class NewsListMapper implements Mapper<NewsListEntity, NewsListVO> {
    @Override
    public NewsListVO mapFromEntity(NewsListEntity entity) {
        // Unlike the other early returns here, this one returns null, so callers must handle a
        // null VO.
        if (null == entity) return null;

        NewsListVO vo = new NewsListVO();
        vo.total_pages = entity.getTotal_pages();
        vo.page_no = entity.getPage_no();
        // Created before the null list check, so any VO this method returns has a non-null
        // dataArr.
        vo.dataArr = new ArrayList<>();

        List<NewsListEntity.DataArrBean> list = entity.getDataArr();
        if (null == list) return vo;

        for (int i = 0; i < list.size(); i++) {
            NewsListEntity.DataArrBean dataArrBean = list.get(i);
            NewsListVO.DataArrBean voBean = new NewsListVO.DataArrBean();
            voBean.author = dataArrBean.getAuthor();
            voBean.source = dataArrBean.getSource();
            voBean.comment_num = dataArrBean.getComment_num();
            voBean.id = dataArrBean.getId();
            voBean.infoDetailUrl = dataArrBean.getInfoDetailUrl();
            // Every "\n" is removed without adding a space, so "line one\nline two" becomes "line
            // oneline two".
            voBean.introduction = dataArrBean.getIntroduction().replace("\n", "");//去掉多余的换行
            voBean.logo = dataArrBean.getLogo();
            voBean.praise_num = dataArrBean.getPraise_num();
            voBean.title = dataArrBean.getTitle();
            voBean.show_style = dataArrBean.getShow_style();
            voBean.title_tag = dataArrBean.getTitle_tag();
            voBean.content_imgs = dataArrBean.getContent_imgs();
            voBean.content_videos = dataArrBean.getContent_videos();
            voBean.source = dataArrBean.getSource();
            voBean.release_time = dataArrBean.getRelease_time();
            voBean.total_play_num = dataArrBean.getTotal_play_num();
            voBean.source_type = dataArrBean.getSource_type();
            vo.dataArr.add(voBean);
        }
        return vo;
    }

    @Override
    public NewsListEntity mapToEntity(NewsListVO newsListVO) {
        return null;
    }
}
