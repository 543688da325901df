/*
 * Turns a page of the user's own comments on others' posts into the shared interaction view
 * object. The paging fields are copied one by one, and then each list item is rebuilt with its
 * comment text, an optional quoted reply, and the title and first picture of the commented
 * article. Items whose article is missing get a placeholder title, an empty picture and article id
 * 0.
 */
package cn.garrotro.data.mapper.circle;

import android.text.TextUtils;

import cn.garrotro.data.entity.circle.MyCommentToOther;
import cn.garrotro.data.mapper.Mapper;
import cn.garrotro.domain.model.circle.HudongVO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 我给好友的评论数据转换
 */

public class CommentToOtherMapper implements  Mapper<MyCommentToOther, HudongVO> {
    @Override
    public HudongVO mapFromEntity(MyCommentToOther entity) {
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
        // A null item list still leaves an empty, non-null list on the view object.
        List<HudongVO.ListBean> voListBeen = new ArrayList<>();
        List<MyCommentToOther.ListBean> beans = entity.getList();
        if(beans != null){
            for (int i = 0; i < beans.size(); i++) {
                MyCommentToOther.ListBean bean = beans.get(i);
                HudongVO.ListBean listBean = new HudongVO.ListBean();
                // This id is overwritten with 0 further down when the item carries no article.
                listBean.articalId = bean.getArticleId();
                listBean.time = bean.getCreateTime();
                listBean.topComment = bean.getContent();
                listBean.profileId = bean.getProfileId();
                // The item is marked as the current user's own only when getOneself() returns 1.
                listBean.isOnself = bean.getOneself() == 1?true:false;
                //处理回复@的评论
                MyCommentToOther.ListBean.UpperReplyBean upperReply = bean.getUpperReply();
                // When the comment answers another reply, the top line becomes 回复@ followed by the
                // replied user's nickname and this comment. The second line then quotes that
                // user's nickname and their content; otherwise the second line stays empty.
                if(upperReply != null){
                    listBean.topComment = "回复@ "+upperReply.getProfileNickname()+":"+bean.getContent();
                    listBean.subComment = upperReply.getProfileNickname()+":"+upperReply.getContent();
                }else{
                    listBean.subComment = "";
                }
                //处理文章内容
                if(bean.getArticle() != null){
                    listBean.articleContent = bean.getArticle().getTitile();
                    listBean.articlePic = "";
                    String picture = bean.getArticle().getPictures();
                    // Pictures arrive as a JSON array string and only its first element is kept,
                    // so ["a.jpg","b.jpg"] gives a.jpg. An empty string, an empty array or
                    // unparsable text leaves the picture empty, because the JSONException is
                    // ignored.
                    if(TextUtils.isEmpty(picture)){
                        listBean.articlePic = "";
                    }else{
                        try {
                            JSONArray pictureArray = new JSONArray(picture);
                            if(pictureArray.length()>0){
                                listBean.articlePic = pictureArray.getString(0);
                            }
                        } catch (JSONException e) {
                        }
                    }
                }else{
                    // The placeholder text says the article has been deleted, and the id is zeroed
                    // so the item no longer points at an article.
                    listBean.articleContent = "该文章已被删除";
                    listBean.articlePic = "";
                    listBean.articalId = 0;
                }
                voListBeen.add(listBean);
            }
        }
        vo.setList(voListBeen);
        return vo;
    }

    @Override
    public MyCommentToOther mapToEntity(HudongVO entity) {
        return null;
    }
}
