/*
 * Copies a training course between SportTrainBean and SportTrainVO, field for field, in both
 * directions. The two methods mirror each other over the same fourteen fields. A field added to
 * one method and not the other is lost when a course is mapped to a VO and back. Neither method
 * checks for null, so a null argument throws NullPointerException.
 */
package cn.garrotro.data.mapper.sport;

import cn.garrotro.data.entity.sport.SportTrainBean;
import cn.garrotro.data.mapper.Mapper;
import cn.garrotro.domain.model.sport.SportTrainVO;

public class SportTrainMapper implements Mapper<SportTrainBean, SportTrainVO> {
    @Override
    public SportTrainVO mapFromEntity(SportTrainBean trainBean) {
        SportTrainVO trainVO = new SportTrainVO();
        trainVO.trainingType = trainBean.getTrainingType();
        trainVO.description = trainBean.getDescription();
        trainVO.sportLevelName = trainBean.getSportLevelName();
        trainVO.courseSize = trainBean.getCourseSize();
        trainVO.updateTime = trainBean.getUpdateTime();
        trainVO.fatBurning = trainBean.getFatBurning();
        trainVO.duration = trainBean.getDuration();
        trainVO.courseCrowd = trainBean.getCourseCrowd();
        trainVO.courseImage = trainBean.getCourseImage();
        trainVO.createTime = trainBean.getCreateTime();
        trainVO.sportLevel = trainBean.getSportLevel();
        trainVO.sportName = trainBean.getSportName();
        trainVO.summaryDescription = trainBean.getSummaryDescription();
        // actions is assigned directly as the bean returns it, with no per-item conversion.
        trainVO.actions = trainBean.getActions();
        return trainVO;
    }

    @Override
    public SportTrainBean mapToEntity(SportTrainVO vo) {
        SportTrainBean trainBean = new SportTrainBean();
        trainBean.setTrainingType(vo.trainingType);
        trainBean.setDescription(vo.description);
        trainBean.setSportLevelName(vo.sportLevelName);
        trainBean.setCourseSize(vo.courseSize);
        trainBean.setUpdateTime(vo.updateTime);
        trainBean.setFatBurning(vo.fatBurning);
        trainBean.setDuration(vo.duration);
        trainBean.setCourseCrowd(vo.courseCrowd);
        trainBean.setCourseImage(vo.courseImage);
        trainBean.setCreateTime(vo.createTime);
        trainBean.setSportLevel(vo.sportLevel);
        trainBean.setSportName(vo.sportName);
        trainBean.setSummaryDescription(vo.summaryDescription);
        // actions goes back to the bean the same way it came out, with no per-item conversion.
        trainBean.setActions(vo.actions);
        return trainBean;
    }
}
