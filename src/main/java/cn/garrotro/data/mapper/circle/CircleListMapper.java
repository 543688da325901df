/*
 * Converts circle entities into view objects for a circle list, either one at a time or as a whole
 * list; the list method calls the single-item mapping for each element in turn.
 */
package cn.garrotro.data.mapper.circle;

import cn.garrotro.data.entity.circle.CircleBean;
import cn.garrotro.data.mapper.Mapper;
import cn.garrotro.domain.model.circle.CircleVO;

import java.util.ArrayList;
import java.util.List;

/**
 * ===============================
 * 圈子列表映射器
 * ===============================
 */

public class CircleListMapper implements Mapper<CircleBean, CircleVO> {


    //转换列表
    public List<CircleVO> mapListFromEntities(List<CircleBean> beanList){
        // Output order matches input order, so an empty input gives an empty list, and a null
        // input throws NullPointerException as soon as the loop starts.
        List<CircleVO> result = new ArrayList<>();
        for (CircleBean entity : beanList){
            result.add(mapFromEntity(entity));
        }
        return result;
    }


    @Override
    public CircleVO mapFromEntity(CircleBean entity) {
        CircleVO circle = null;
        // The follow flag is true only when getIfAttentions() returns exactly 1; 0 or any other
        // value gives false.
        circle = new CircleVO(entity.getId(),
                entity.getSocialiseName(),
                entity.getIntroduction(),
                entity.getIfAttentions() == 1,
                entity.getPicture(),
                entity.getUpdateArticleNum(),
                entity.getOperateAttentions());
        return circle;
    }

    @Override
    public CircleBean mapToEntity(CircleVO entity) {
        return null;
    }
}
