/*
 * Circle category holding an id, a display name and the position of its sub-circle, all set by the
 * constructor.
 */
package cn.garrotro.domain.model.circle;

/**
 * 健圈：分类
 */

public class CircleCategory {
    public CircleCategory(int id, String name, int subPositon) {
        this.id = id;
        this.name = name;
        this.subPositon = subPositon;
    }

    //分类ID
    public  int id;
    //分类名称
    public  String name;
    //子分圈的位置
    public  int subPositon;
}
