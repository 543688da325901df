/*
 * Maps a meal recommendation bean into a MealRecVO, copying meal type, prompt text, recommended
 * range and food items. The VO, its food list and its scope object are created first. As a result,
 * every return path gives a non-null VO with a non-null foodList and recommedScope.
 */
package cn.garrotro.data.mapper.diet;

import cn.garrotro.data.entity.diet.MealRecBean;
import cn.garrotro.data.mapper.Mapper;
import cn.garrotro.domain.model.diet.MealRecVO;

import java.util.ArrayList;
import java.util.List;

public class MealsRecMapper implements Mapper<MealRecBean, MealRecVO> {
    @Override
    public MealRecVO mapFromEntity(MealRecBean bean) {
        MealRecVO vo = new MealRecVO();
        vo.foodList = new ArrayList<>();
        vo.recommedScope = new MealRecVO.RecommedScopeBean();

        // A null bean returns the empty VO built above rather than null.
        if (null == bean)
            return vo;

        vo.mealType = bean.getMealType();
        vo.prompt = bean.getPrompt();
        vo.rcmdWords = bean.getRcmdWords();
        vo.hasUpdateInfo = bean.isInformationComplete();
        // Without a scope in the bean, high and low keep the scope object's defaults.
        if (null != bean.getRecommedScope()) {
            vo.recommedScope.high = bean.getRecommedScope().getHigh();
            vo.recommedScope.low = bean.getRecommedScope().getLow();
        }

        List<MealRecBean.FoodListBean> list = bean.getFoodList();
        // No foods means an early return with the empty foodList; otherwise foods keep their
        // source order.
        if (null == list || list.size() == 0)
            return vo;

        for (int index = 0; index < list.size(); index++) {
            MealRecBean.FoodListBean dtoBean = list.get(index);
            MealRecVO.FoodListBean foodList = new MealRecVO.FoodListBean();
            foodList.foodName = dtoBean.getFoodName();
            foodList.imgUrl = dtoBean.getImgUrl();
            foodList.kilocalorie = dtoBean.getKilocalorie();
            foodList.quantityDesc = dtoBean.getQuantityDesc();
            foodList.unit = dtoBean.getUnit();
            vo.foodList.add(foodList);
        }

        return vo;
    }

    @Override
    public MealRecBean mapToEntity(MealRecVO vo) {
        return null;
    }
}
