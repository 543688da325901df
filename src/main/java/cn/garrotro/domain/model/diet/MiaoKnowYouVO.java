package cn.garrotro.domain.model.diet;

import java.util.List;

/**
 * 饮食推荐
 */
public class MiaoKnowYouVO {
    /**推荐列表*/
    public List<FoodVO> recList;
    /**不推荐列表*/
    public List<FoodVO> unRecList;
}
