/*
 * Converts between a StatusBean and a NewUserInfoColectionVO by copying the status and message.
 * Its @Inject constructor lets Dagger create it.
 */
package cn.garrotro.data.mapper;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.domain.model.NewUserInfoColectionVO;

import javax.inject.Inject;

public class NewUserInfoColectionVOMapper implements Mapper<StatusBean, NewUserInfoColectionVO> {

    @Inject
    public NewUserInfoColectionVOMapper() {

    }

    @Override
    public NewUserInfoColectionVO mapFromEntity(StatusBean statusBean) {
        NewUserInfoColectionVO newUserInfoColectionVO = new NewUserInfoColectionVO(statusBean.getStatus(), statusBean.getMsg());
        return newUserInfoColectionVO;
    }

    @Override
    public StatusBean mapToEntity(NewUserInfoColectionVO newUserInfoColectionVO) {
        // The VO carries no third value, so the entity's third constructor argument is filled with
        // 0L, and a round trip loses whatever that value held.
        StatusBean statusBean = new StatusBean(newUserInfoColectionVO.status, newUserInfoColectionVO.msg, 0L);
        return statusBean;
    }
}
