/*
 * Converts a page of likes on the user's posts and comments into the shared interaction view
 * object. After the paging fields are copied, each like becomes an item with the liker's name,
 * avatar and time. The item also gets a fixed top line saying whether an article or a comment was
 * liked, the liked comment's text when present, and the article's title, first picture and id.
 * Likes whose article is missing get a placeholder title, an empty picture and article id 0.
 */
package cn.garrotro.data.mapper.circle;

import android.text.TextUtils;

import cn.garrotro.data.entity.circle.HuDongLikeList;
import cn.garrotro.data.mapper.Mapper;
import cn.garrotro.domain.model.circle.HudongVO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * ===============================
 * 互动的点赞列表
 * ===============================
 */

public class HudongFavorMapper  implements Mapper<HuDongLikeList, HudongVO>{

    @Override
    public HudongVO mapFromEntity(HuDongLikeList entity) {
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
        List<HudongVO.ListBean> voListBeen = new ArrayList<>();
        List<HuDongLikeList.ListBean> listBean = entity.getList();
        // A null like list still leaves an empty, non-null list on the view object.
        if(listBean != null){
            for (int i = 0; i < listBean.size(); i++) {
                HuDongLikeList.ListBean been = listBean.get(i);
                HudongVO.ListBean listBean1 = new HudongVO.ListBean();
                listBean1.userName = been.getProfileNickname();
                listBean1.headPic = been.getProfileHeadpic();
                listBean1.time = been.getCreateTime();
                listBean1.profileId = been.getProfileId();
                // The item is marked as the current user's own only when getOneself() returns 1.
                listBean1.isOnself = been.getOneself() == 1?true:false;
                //0为点赞文章，否则为点赞评论
                if(been.getFabulousType() == 0){
                    listBean1.topComment = "赞了这篇文章";
                    listBean1.subComment = "";
                }else{
                    listBean1.topComment = "赞了这条评论";
                    //处理评论
                    HuDongLikeList.ListBean.ReplyBean reply = been.getReply();
                    if(reply != null){
                        // The nickname here comes from the like record itself rather than from the
                        // reply; a missing reply leaves the second line empty.
                        listBean1.subComment = listBean1.userName+":"+reply.getContent();
                    }else{
                        listBean1.subComment = "";
                    }
                }
                //处理文章内容
                HuDongLikeList.ListBean.ArticleBean article = been.getArticle();
                if(article != null){
                    // The article id is taken only from the nested article; items without one are
                    // set to 0 below.
                    listBean1.articalId = article.getId();
                    listBean1.articleContent = article.getTitile();
                    listBean1.articlePic = "";
                    String picture = been.getArticle().getPictures();
                    // Only the first entry of the JSON picture array is kept. An empty string or
                    // array, or text that is not a JSON array, leaves the picture empty because
                    // the JSONException is ignored.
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
                    // The placeholder text says the article has been deleted, and the id is zeroed
                    // so the item points at no article.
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
    public HuDongLikeList mapToEntity(HudongVO entity) {
        return null;
    }
}
