package cn.garrotro.domain.model.sport;

import cn.garrotro.domain.model.VO;

import java.io.Serializable;

/**
 * 运动挑战列表数据模型
 */
public class SportChallengeVO extends VO implements Serializable {
    /**挑战id*/
    public int id;
    /**挑战图片url*/
    public String imageUrl;
    /**动作名称*/
    public String actionName;
}
