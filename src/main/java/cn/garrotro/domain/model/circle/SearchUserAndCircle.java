/*
 * Search results that combine matching users and matching circles in two lists set together by the
 * constructor.
 */
package cn.garrotro.domain.model.circle;

import java.util.List;

public class SearchUserAndCircle {

    public SearchUserAndCircle(List<CircleUserVO> userVOS, List<CircleVO> circleVOS) {
        this.userVOS = userVOS;
        this.circleVOS = circleVOS;
    }

    public List<CircleUserVO> userVOS;
    public List<CircleVO> circleVOS;

}
