/*
 * Converts a page of comments that others left for the user into the shared interaction view
 * object. Paging fields are copied first. Each comment then gets the commenter's name, avatar,
 * time and text, an optional quoted reply line, and the commented article's title, first picture
 * and id. Comments whose article is missing get a placeholder title, an empty picture and article
 * id 0.
 */
package cn.garrotro.data.mapper.circle;

import android.text.TextUtils;

import cn.garrotro.data.entity.circle.HuDongCommentList;
import cn.garrotro.data.mapper.Mapper;
import cn.garrotro.domain.model.circle.HudongVO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * ===============================
 * 评论好友的评论
 * ===============================
 */

public class HudongCommentMapper  implements Mapper<HuDongCommentList, HudongVO>{

    @Override
    public HudongVO mapFromEntity(HuDongCommentList entity) {
        HudongVO vo = new HudongVO();
        vo.setEndRow(entity.getEndRow());
        vo.setHasNextPage(entity.isHasNextPage());
        vo.setHasPreviousPage(entity.isHasPreviousPage());
        vo.setIsFirstPage(entity.isIsFirstPage());
        vo.setIsLastPage(entity.isIsLastPage());
        vo.setNavigateFirstPage(entity.getNavigateFirstPage());
        vo.setNavigateLastPage(entity.getNavigateLastPage());
        vo.setNavigatepageNums(entity.getNavigatepageNums());
        vo.setNavigatePages(entity.getNavigatePages());
        vo.setNextPage(entity.getNextPage());
        vo.setPageNum(entity.getPageNum());
        vo.setPages(entity.getPages());
        vo.setPageSize(entity.getPageSize());
        vo.setPrePage(entity.getPrePage());
        vo.setSize(entity.getSize());
        vo.setStartRow(entity.getStartRow());
        vo.setTotal(entity.getTotal());
        // A null comment list still leaves an empty, non-null list on the view object.
        List<HudongVO.ListBean> voListBeen = new ArrayList<>();
        List<HuDongCommentList.ListBean> listBean = entity.getList();
        if(listBean != null){
            for (int i = 0; i < listBean.size(); i++) {
                HuDongCommentList.ListBean been = listBean.get(i);
                HudongVO.ListBean listBean1 = new HudongVO.ListBean();
                listBean1.id = been.getId();
                listBean1.userName = been.getProfileNickname();
                listBean1.topComment = been.getContent();
                listBean1.headPic = been.getProfileHeadpic();
                listBean1.time = been.getCreateTime();
                listBean1.profileId = been.getProfileId();
                // The item is marked as the current user's own only when getOneself() returns 1.
                listBean1.isOnself = been.getOneself() == 1?true:false;
                //处理子评论
                if(been.getReplyId() > 0){
                    HuDongCommentList.ListBean.UpperReplyBean upperReply = been.getUpperReply();
                    listBean1.topComment = "回复评论@"+listBean1.userName+":"+been.getContent();
                    if(upperReply != null){
                        listBean1.subComment = listBean1.userName+":"+upperReply.getContent();
                    }else{
                        listBean1.subComment = "";
                    }
                }else{
                    listBean1.subComment = "";
                }
                //处理文章内容
                HuDongCommentList.ListBean.ArticleBean article = been.getArticle();
                if(article != null){
                    // The article id is taken only from the nested article; items without one get
                    // 0 in the branch below.
                    listBean1.articalId = article.getId();
                    listBean1.articleContent = article.getTitile();
                    listBean1.articlePic = "";
                    String picture = been.getArticle().getPictures();
                    // Only the first entry of the JSON picture array is kept, so ["a.jpg","b.jpg"]
                    // gives a.jpg. An empty string or array, or text that is not a JSON array,
                    // leaves the picture empty because the JSONException is ignored.
                    if(TextUtils.isEmpty(picture)){
                        listBean1.articlePic = "";
                    }else{
                        try {
                            JSONArray pictureArray = new JSONArray(picture);
                            if(pictureArray.length()>0){
                                listBean1.articlePic = pictureArray.getString(0);
                            }
                        } catch (JSONException e) {
                        }
                    }
                }else{
                    // The placeholder text says the article has been deleted, and the zeroed id
                    // keeps the item from pointing at an article.
                    listBean1.articleContent = "该文章已被删除";
                    listBean1.articlePic = "";
                    listBean1.articalId = 0;
                }
                voListBeen.add(listBean1);
            }
        }
        vo.setList(voListBeen);
        return vo;
    }

    @Override
    public HuDongCommentList mapToEntity(HudongVO entity) {
        return null;
    }
}
