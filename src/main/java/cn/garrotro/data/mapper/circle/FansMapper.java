/*
 * Converts a page of fan records into a circle user list view object. It carries over the
 * next-page number and has-next flag and maps each fan into a CircleUserVO.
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
 * 圈子用户-粉丝列表
 * ============================
 */

public class FansMapper implements Mapper<FansOrFollowerEntity,CircleUserListVo> {

    @Override
    public CircleUserListVo mapFromEntity(FansOrFollowerEntity entity) {
        List<CircleUserVO> list = new ArrayList<>();
        List<FansOrFollowerEntity.ListBean> listBeen = entity.getList();
        // A null record list gives an empty user list rather than an error.
        if(listBeen != null){
            for (int i = 0; i < listBeen.size(); i++) {
                FansOrFollowerEntity.ListBean bean = listBeen.get(i);
                // The record's own profile id fills both the first and the last constructor slots,
                // and the follower type number is turned into a string.
                CircleUserVO user = new CircleUserVO(bean.getProfileId(),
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
