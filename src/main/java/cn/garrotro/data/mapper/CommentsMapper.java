/*
 * Converts a paged reply-list entity into a CommentVos view model, reading nested replies one
 * level deep. mapFromEntity copies the page fields first. For each top-level item it copies the
 * fields through copyListBean, then builds a child CommentVos from that item's own reply list,
 * copying those children field by field. Int flags equal to 1 become true and any other value
 * becomes false. Only this direction is implemented.
 */
package cn.garrotro.data.mapper;

import cn.garrotro.data.entity.circle.ReplyListEntity;
import cn.garrotro.domain.model.circle.CommentVos;

import java.util.ArrayList;
import java.util.List;

public class CommentsMapper implements Mapper<ReplyListEntity, CommentVos> {


    /**
     * Copies each field from the entity item to the view item. ifFabulous, isBetter and oneself
     * become booleans: 1 gives true, while 0 or 2 gives false. It leaves replyList untouched;
     * mapFromEntity sets that afterwards.
     */
    private void copyListBean(ReplyListEntity.ListBean listBean, CommentVos.ListBean itemBean) {
        itemBean.articleId = listBean.getArticleId();
        itemBean.content = listBean.getContent();
        itemBean.createTime = listBean.getCreateTime();
        itemBean.id = listBean.getId();
        itemBean.ifFabulous = (listBean.getIfFabulous() == 1);
        itemBean.isBetter = (listBean.getIsBetter() == 1);
        itemBean.oneself = (listBean.getOneself() == 1);
        itemBean.profileHeadpic = listBean.getProfileHeadpic();
        itemBean.profileId = listBean.getProfileId();
        itemBean.profileNickname = listBean.getProfileNickname();
        itemBean.replyFabulous = listBean.getReplyFabulous();
        itemBean.replyStatus = listBean.getReplyStatus();
        itemBean.replyId = listBean.getReplyId();
        itemBean.replyFabulous = listBean.getReplyFabulous();
        itemBean.replyProfileId = listBean.getReplyProfileId();
        itemBean.replyProfileHeadpic = listBean.getReplyProfileHeadpic();
        itemBean.replyProfileId = listBean.getReplyProfileId();
        itemBean.replyProfileNickname = listBean.getReplyProfileNickname();
        itemBean.displayPic = listBean.getDisplayPic();
    }

    @Override
    public CommentVos mapFromEntity(ReplyListEntity entity) {
        CommentVos commonVO = new CommentVos();
        commonVO.nextPage = entity.getNextPage();
        commonVO.hasNextPage = entity.isHasNextPage();
        commonVO.total = entity.getTotal();
        // Assigned to the result even when the entity's list is null, so the returned replyList is
        // never null.
        List<CommentVos.ListBean> replyList = new ArrayList<>();
        List<ReplyListEntity.ListBean> listBeans = entity.getList();
        // A null list yields a CommentVos with the page fields copied and an empty replyList.
        if (listBeans != null) {
            for (int i = 0; i < listBeans.size(); i++) {
                ReplyListEntity.ListBean listBean = listBeans.get(i);
                CommentVos.ListBean itemBean = new CommentVos.ListBean();
                copyListBean(listBean, itemBean);
                ReplyListEntity subReplyListEntity = listBean.getReplyList();
                // Every item gets its own child CommentVos holding this list, even when it has no
                // nested replies. As a result, item.replyList and item.replyList.replyList are
                // never null.
                List<CommentVos.ListBean> collectionList = new ArrayList<>();
                itemBean.replyList = new CommentVos();
                itemBean.replyList.replyList = collectionList;
                // Without a nested entity, the child's page fields keep whatever a new CommentVos
                // holds and its list stays empty.
                if (subReplyListEntity != null) {
                    itemBean.replyList.nextPage = subReplyListEntity.getNextPage();
                    itemBean.replyList.total = subReplyListEntity.getTotal();
                    itemBean.replyList.hasNextPage = subReplyListEntity.isHasNextPage();
                    List<ReplyListEntity.ListBean> subListBeans = subReplyListEntity.getList();
                    for (int j = 0; j < subListBeans.size(); j++) {
                        // The nested replies of these children are not read, so the result has at
                        // most two levels. For example, a top-level item with ifFabulous 1 and two
                        // nested replies maps to an item with ifFabulous true and a
                        // replyList.replyList of size 2.
                        ReplyListEntity.ListBean subItemBean = subListBeans.get(j);
                        CommentVos.ListBean childItemBean = new CommentVos.ListBean();
                        // The same copying as copyListBean, written inline. A field added there
                        // must also be added here to keep the children in step.
                        childItemBean.articleId = subItemBean.getArticleId();
                        childItemBean.content = subItemBean.getContent();
                        childItemBean.createTime = subItemBean.getCreateTime();
                        childItemBean.id = subItemBean.getId();
                        childItemBean.ifFabulous = (subItemBean.getIfFabulous() == 1);
                        childItemBean.isBetter = (subItemBean.getIsBetter() == 1);
                        childItemBean.oneself = (subItemBean.getOneself() == 1);
                        childItemBean.profileHeadpic = subItemBean.getProfileHeadpic();
                        childItemBean.profileId = subItemBean.getProfileId();
                        childItemBean.profileNickname = subItemBean.getProfileNickname();
                        childItemBean.replyFabulous = subItemBean.getReplyFabulous();
                        childItemBean.replyStatus = subItemBean.getReplyStatus();
                        childItemBean.replyId = subItemBean.getReplyId();
                        childItemBean.replyFabulous = subItemBean.getReplyFabulous();
                        childItemBean.replyProfileId = subItemBean.getReplyProfileId();
                        childItemBean.replyProfileHeadpic = subItemBean.getReplyProfileHeadpic();
                        childItemBean.replyProfileId = subItemBean.getReplyProfileId();
                        childItemBean.replyProfileNickname = subItemBean.getReplyProfileNickname();
                        childItemBean.displayPic=subItemBean.getDisplayPic();
                        collectionList.add(childItemBean);
                    }

                }
                replyList.add(itemBean);
            }
        }
        commonVO.replyList = replyList;

        return commonVO;
    }

    /**
     * The reverse direction is not supported and returns null, so callers cannot round-trip a
     * CommentVos.
     */
    @Override
    public ReplyListEntity mapToEntity(CommentVos commentVos) {
        return null;
    }

}
