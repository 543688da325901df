/*
 * Converts a search result page of posts into a PostListVo, carrying over the paging fields and
 * rebuilding each post item as a PostListVo.ListBean. The item list is created empty, passed to
 * the PostListVo constructor, and filled afterwards in the loop, keeping the source order.
 */
package cn.garrotro.data.mapper.circle;

import cn.garrotro.data.entity.circle.PopPostList;
import cn.garrotro.data.entity.circle.SearchCircleTitleContent;
import cn.garrotro.data.mapper.Mapper;
import cn.garrotro.domain.model.circle.PostListVo;

import java.util.ArrayList;
import java.util.List;

public class SearchPostMapper implements Mapper<SearchCircleTitleContent, PostListVo> {

    @Override
    public PostListVo mapFromEntity(SearchCircleTitleContent entity) {
        List<PostListVo.ListBean> listBeans = new ArrayList<>();
        // Paging values such as total, page numbers and first or last page flags come straight
        // from the entity; listBeans is handed over here before any item has been added.
        PostListVo postListVo = new PostListVo(entity.getTotal(), entity.getPageNum(), entity.getPageSize(), entity.getSize(), entity.getStartRow(), entity.getEndRow(),
                entity.getPages(), entity.getPrePage(), entity.getNextPage(), entity.isIsFirstPage(), entity.isIsLastPage(), entity.isHasPreviousPage(),
                entity.isHasNextPage(), listBeans);

        List<PopPostList.ListBean> objectList = entity.getList();
        // A null list from the entity leaves listBeans empty instead of throwing.
        if (objectList != null) {
            for (int i = 0; i < objectList.size(); i++) {
                PopPostList.ListBean pos = objectList.get(i);
                // ifFabulous and oneself become booleans that are true only when the value equals
                // 1.
                PostListVo.ListBean posVo = new PostListVo.ListBean(pos.getId(), pos.getTitile(), pos.getSocialiseTypeId(), pos.getSocialiseId(), pos.getProfileId(),
                        pos.getShowTime(), pos.getTag(), pos.getDifference(), pos.getIsPopular(), pos.getPopularEndTime(), pos.getSeqencing(), pos.getArticleStatus(),
                        pos.getVideos(), pos.getPictures(), pos.getUpdateTime(), pos.getCreateTime(), pos.getContentDescribe(), pos.getPopularType(), pos.getFabulous(),
                        pos.getProfileNickname(), pos.getProfileHeadpic(), pos.getSocialiseName(), pos.getReplyNum(), pos.getIfFabulous() == 1, pos.getOneself() == 1);
                // These three fields are not constructor parameters, so they are set on the item
                // after it is built; articleType 1 marks a web post.
                posVo.displayPic = pos.getDisplayPic();
                posVo.widthHighRate = pos.getWidthHighRate();
                posVo.isWeb = pos.getArticleType() == 1;
                listBeans.add(posVo);
            }
        }
        return postListVo;
    }

    @Override
    public SearchCircleTitleContent mapToEntity(PostListVo vo) {
        return null;
    }
}
