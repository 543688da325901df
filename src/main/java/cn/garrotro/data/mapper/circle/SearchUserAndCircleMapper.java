/*
 * Builds a SearchUserAndCircle result from a combined search entity holding matched user profiles
 * and matched circles. Each source list is converted on its own into CircleUserVO or CircleVO
 * objects in the original order. Both result lists are then passed to the final constructor. A
 * null source list gives an empty result list for that part, so callers always get two lists.
 */
package cn.garrotro.data.mapper.circle;

import cn.garrotro.data.entity.circle.SearchUserAndCirleEntity;
import cn.garrotro.data.mapper.Mapper;
import cn.garrotro.domain.model.circle.CircleUserVO;
import cn.garrotro.domain.model.circle.CircleVO;
import cn.garrotro.domain.model.circle.SearchUserAndCircle;

import java.util.ArrayList;
import java.util.List;

public class SearchUserAndCircleMapper implements Mapper<SearchUserAndCirleEntity, SearchUserAndCircle> {

    @Override
    public SearchUserAndCircle mapFromEntity(SearchUserAndCirleEntity entity) {
        List<CircleUserVO> userList = new ArrayList<>();
        List<CircleVO> circleList = new ArrayList<>();
        
        List<SearchUserAndCirleEntity.SocialiseProfilesListBean> userBeanList = entity.getSocialiseProfilesList();
        if (userBeanList != null) {
            for (int i = 0; i < userBeanList.size(); i++) {
                SearchUserAndCirleEntity.SocialiseProfilesListBean bean = userBeanList.get(i);
                // followerType is passed as text; String.valueOf turns a value of 1 into "1".
                CircleUserVO user = new CircleUserVO(bean.getId(), bean.getNickname(), bean.getHeadpic(), bean.getFollowerNum(), bean.getAttentionNum(),
                        bean.getProfileId(), String.valueOf(bean.getFollowerType()));
                userList.add(user);
            }
        }

        List<SearchUserAndCirleEntity.SocialisesListBean> circleBeanList = entity.getSocialisesList();
        if (circleBeanList != null) {
            for (int i = 0; i < circleBeanList.size(); i++) {
                SearchUserAndCirleEntity.SocialisesListBean bean = circleBeanList.get(i);
                // ifAttentions becomes true only when it equals 1; the sixth argument is always
                // passed as 0.
                CircleVO circle = new CircleVO(bean.getId(), bean.getSocialiseName(), bean.getIntroduction(), bean.getIfAttentions() == 1,
                        bean.getPicture(), 0, bean.getOperateAttentions());
                circleList.add(circle);
            }
        }

        // Both lists exist even when the entity had neither users nor circles.
        return new SearchUserAndCircle(userList, circleList);
    }

    @Override
    public SearchUserAndCirleEntity mapToEntity(SearchUserAndCircle vo) {
        return null;
    }
}
