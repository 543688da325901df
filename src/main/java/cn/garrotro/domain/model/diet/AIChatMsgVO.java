/*
 * Holds one chat message: text, calorie and image fields, plus an int type that is matched against
 * the four TYPE_ constants.
 */
package cn.garrotro.domain.model.diet;

import cn.garrotro.domain.model.VO;

public class AIChatMsgVO extends VO {
    /**
     * 欢迎的提示语
     */
    public static final int TYPE_WELLCOME_MSG = 0;
    /**
     * 用户发送的文字消息
     */
    public static final int TYPE_USER_SIMPLE_MSG = 1;
    /**
     * 详细的食物分析结果消息信息
     */
    public static final int TYPE_FOOD_DETAIL_MSG = 2;
    /**
     * 错误信息
     */
    public static final int TYPE_ERROR_MSG = 3;
    public String conent;
    public String calori;
    public String imgurl;
    /**
     * Defaults to 0, so an instance whose type is never set matches TYPE_WELLCOME_MSG.
     */
    public int type;

}
