/*
 * Converts a page of followed-user records into a circle user list view object, in the same way as
 * the fan mapper. It keeps the next-page number and has-next flag and maps each record into a
 * CircleUserVO.
 */
package cn.garrotro.data.mapper.circle;

import cn.garrotro.data.entity.circle.FansOrFollowerEntity;
import cn.garrotro.data.mapper.Mapper;
import cn.garrotro.domain.model.circle.CircleUserListVo;
import cn.garrotro.domain.model.circle.CircleUserVO;

import java.util.ArrayList;
import java.util.List;

/**
 * ============================
 * 圈子用户-关注列表
 * ============================
 */

public class FollowerMapper implements Mapper<FansOrFollowerEntity,CircleUserListVo> {

    @Override
    public CircleUserListVo mapFromEntity(FansOrFollowerEntity entity) {
        List<CircleUserVO> list = new ArrayList<>();
        List<FansOrFollowerEntity.ListBean> listBeen = entity.getList();
        // A null record list gives an empty user list rather than an error.
        if(listBeen != null){
            for (int i = 0; i < listBeen.size(); i++) {
                FansOrFollowerEntity.ListBean bean = listBeen.get(i);
                // Unlike the fan mapping, the first slot takes the followed profile's id from
                // getAttentionProfileId(), while the last slot keeps getProfileId(). The follower
                // type number becomes a string.
                CircleUserVO user = new CircleUserVO(bean.getAttentionProfileId(),
                        bean.getFollowerType()+"",
                        bean.getProfileNickname(),
                        bean.getProfileHeadpic(),
                        bean.getProfileId());
                list.add(user);
            }
        }
        return new CircleUserListVo(entity.getNextPage(),entity.isHasNextPage(),list);
    }

    @Override
    public FansOrFollowerEntity mapToEntity(CircleUserListVo entity) {
        return null;
    }
}
