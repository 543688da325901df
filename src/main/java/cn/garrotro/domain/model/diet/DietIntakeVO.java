package cn.garrotro.domain.model.diet;

import cn.garrotro.domain.model.VO;

/**
 * 饮食摄取模型
 *
 */
public class DietIntakeVO extends VO {
    /**实际摄取卡路里数量*/
    public double intakeCalori;
}
