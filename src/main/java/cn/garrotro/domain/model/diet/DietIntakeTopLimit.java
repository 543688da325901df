package cn.garrotro.domain.model.diet;

import cn.garrotro.domain.model.VO;

/**
 * 卡路里摄取最大值
 */

public class DietIntakeTopLimit extends VO {
    /**最大摄取值*/
    public int calorie;
}
