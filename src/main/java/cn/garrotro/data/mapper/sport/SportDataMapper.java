/*
 * Converts between the current sport summary bean and SportDataVO, copying calories, time, steps
 * and distance in both directions. Both methods dereference their argument at once, so neither
 * accepts null.
 */
package cn.garrotro.data.mapper.sport;

import cn.garrotro.data.mapper.Mapper;
import cn.garrotro.domain.model.sport.SportDataVO;
import cn.garrotro.brisavan.sport.bean.SportCurrentBean;

public class SportDataMapper implements Mapper<SportCurrentBean, SportDataVO> {

    @Override
    public SportDataVO mapFromEntity(SportCurrentBean entity){
        SportDataVO mSportDataVO = new SportDataVO();
        mSportDataVO.total_calories = entity.getCalories();
        mSportDataVO.total_time = entity.getSport_times();
        mSportDataVO.total_steps = entity.getSteps();
        mSportDataVO.total_distance = entity.getDistance();
        return mSportDataVO;
    }

    @Override
    public SportCurrentBean mapToEntity(SportDataVO vo) {
        SportCurrentBean bean = new SportCurrentBean();

        bean.setCalories(vo.total_calories);
        // The (int) cast narrows total_time; if it holds a fractional value such as 90.7, the bean
        // gets 90.
        bean.setSport_times((int)vo.total_time);
        bean.setSteps(vo.total_steps);
        bean.setDistance(vo.total_distance);
        return bean;
    }
}
