/*
 * Discover tab content for circles, pairing the list of category tabs with the list of circles;
 * both lists are passed in together by the constructor.
 */
package cn.garrotro.domain.model.circle;

import cn.garrotro.domain.model.VO;

import java.util.List;

/**
 * 健圈：栏目 — 圈子
 */

public class DiscoverCircleVO extends VO {


    //栏目分类
    public List<CircleCategory> circlesCatagories;
    //圈子列表
    public  List<CircleVO> circles ;

    public DiscoverCircleVO( List<CircleCategory> circlesCatagories, List<CircleVO> circles) {
        this.circlesCatagories = circlesCatagories;
        this.circles = circles;
    }
}
