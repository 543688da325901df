/*
 * Builds a circle user header view object from a profile header entity, taking identity and counts
 * from the nested profile and the relation, new-follower and medal figures from the outer entity.
 */
package cn.garrotro.data.mapper.circle;

import cn.garrotro.data.entity.circle.UserCircleProfileHead;
import cn.garrotro.data.mapper.Mapper;
import cn.garrotro.domain.model.circle.CircleUserVO;

/**
 * Introduction:用户头部
 */

public class CircleUserMapper implements Mapper<UserCircleProfileHead,CircleUserVO> {

    @Override
    public CircleUserVO mapFromEntity(UserCircleProfileHead entity) {
        UserCircleProfileHead.SocialiseProfileBean bean = entity.getSocialiseProfile();
        // Without a nested profile, an empty CircleUserVO from the no-argument constructor is
        // returned instead of failing.
        if(bean != null){
            // The follower relation number becomes a string by concatenation with an empty string.
            return new CircleUserVO(bean.getId(),entity.getFollowerRelational()+"",entity.getNewFollowerNum(),bean.getNickname(),bean.getHeadpic(),bean.getFollowerNum(),bean.getAttentionNum(),bean.getProfileId(),entity.getMedalSum());
        }
        return new CircleUserVO();
    }

    @Override
    public UserCircleProfileHead mapToEntity(CircleUserVO entity) {
        return null;
    }
}
