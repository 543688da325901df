/*
 * Maps a page of recommended home-feed posts into a post list view object. mapFromEntity copies
 * the paging fields and hands the item list to mapVosFromEntities, which rebuilds each post. For
 * posts that are not web pages, it also parses the content JSON into a list of content blocks with
 * Gson. Parsing errors are ignored, so a bad post keeps its other fields with an empty or partial
 * block list.
 */
package cn.garrotro.data.mapper.circle;

import cn.garrotro.data.entity.circle.PopPostList;
import cn.garrotro.data.mapper.Mapper;
import cn.garrotro.domain.model.circle.PostContentVO;
import cn.garrotro.domain.model.circle.PostListVo;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Introduction:首页推荐的映射器
 */

public class HomePopListMapper implements Mapper<PopPostList, PostListVo> {


    /**
     * Can also be called on its own for a bare item list; null input yields an empty list, and
     * output keeps input order.
     */
    public List<PostListVo.ListBean> mapVosFromEntities(List<PopPostList.ListBean> entities){
        List<PostListVo.ListBean> listBeens = new ArrayList<>();
        if(entities != null){
            for (int i = 0; i < entities.size(); i++) {
                PopPostList.ListBean listBean = entities.get(i);
                PostListVo.ListBean listBean1;
                // The liked flag and the own-post flag are each true only when the source value is
                // exactly 1.
                listBean1 = new PostListVo.ListBean(listBean.getId(),
                        listBean.getTitile(),
                        listBean.getSocialiseTypeId(),
                        listBean.getSocialiseId(),
                        listBean.getProfileId(),
                        listBean.getShowTime(),
                        listBean.getTag(),
                        listBean.getDifference(),
                        listBean.getIsPopular(),
                        listBean.getPopularEndTime(),
                        listBean.getSeqencing(),
                        listBean.getArticleStatus(),
                        listBean.getVideos(),
                        listBean.getPictures(),
                        listBean.getUpdateTime(),
                        listBean.getCreateTime(),
                        listBean.getContentDescribe(),
                        listBean.getPopularType(),
                        listBean.getFabulous(),
                        listBean.getProfileNickname(),
                        listBean.getProfileHeadpic(),
                        listBean.getSocialiseName(),
                        listBean.getReplyNum(),
                        listBean.getIfFabulous()==1,
                        listBean.getOneself() == 1);
                listBean1.isWeb = listBean.getArticleType() == 1 ? true : false;//文章类型，1为H5
                listBean1.displayPic = listBean.getDisplayPic();//展示图片
                ArrayList<PostContentVO> contentVOListsTR = new ArrayList<>();//非web文章的内容解析结果
                // The list is attached before parsing, so the field is never null, and blocks
                // parsed before a failure stay on the item.
                listBean1.contentVOListsTR = contentVOListsTR;
                try {
                    //web文章的内容不做解析
                    if(!listBean1.isWeb){
                        Gson gson = new Gson();
                        // The content must be a JSON array of objects shaped like PostContentVO. A
                        // malformed or non-array string throws, and the catch below discards the
                        // error.
                        JsonElement jsonElement = new JsonParser().parse(listBean.getContent());
                        JsonArray jsonArray = jsonElement.getAsJsonArray();
                        for (JsonElement element : jsonArray) {
                            PostContentVO contentVO = gson.fromJson(element, PostContentVO.class);
                            contentVOListsTR.add(contentVO);
                        }
                    }
                }catch (Exception e){
                }

                listBeens.add(listBean1);
            }
        }

        return listBeens;
    }

    @Override
    public PostListVo mapFromEntity(PopPostList entity){
        // A null page yields an empty PostListVo from the no-argument constructor instead of a
        // NullPointerException.
        if(entity == null){
            return new PostListVo();
        }
        List<PostListVo.ListBean> list = mapVosFromEntities(entity.getList());
        return new PostListVo(entity.getTotal(),
                entity.getPageNum(),
                entity.getPageSize(),
                entity.getSize(),
                entity.getStartRow(),
                entity.getEndRow(),
                entity.getPages(),
                entity.getPrePage(),
                entity.getNextPage(),
                entity.isIsFirstPage(),
                entity.isIsLastPage(),
                entity.isHasPreviousPage(),
                entity.isHasNextPage(),
                list);
    }

    @Override
    public PopPostList mapToEntity(PostListVo entity) {
        return null;
    }
}
