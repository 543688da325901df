package cn.garrotro.domain.model.circle;

/**
 * 健圈：帖子信息
 */

public class CirclePost {

}
