package cn.garrotro.domain.model.diet;

import cn.garrotro.domain.model.VO;

/**
 * 智能识别食物
 */
public class FoodVO extends VO {
    /**食物Id*/
    public String food_id;
    /**名称*/
    public String name;
    /**卡路里*/
    public double calory;
    /**蛋白质*/
    public double protein;
    /**碳水*/
    public String carbohydrate;
    /**脂肪*/
    public double fat;
    /**适应体重*/
    public String adviseWeight;
    /**缩略图url*/
    public String thumb_image_url;
    /**大图url*/
    public String large_image_url;
    /**分数*/
    public int light;
    /**热量备注1<低，2 标准 3>高*/
    public int remark_calory;
    /**碳水备注1<低，2 标准 3>高*/
    public int remark_carbohydrate;
    /**脂肪备注1<低，2 标准 3>高*/
    public int remark_fat;
    /**蛋白备注1<低，2 标准 3>高*/
    public int remark_protein;
    /**评价*/
    public String appraise;
}
