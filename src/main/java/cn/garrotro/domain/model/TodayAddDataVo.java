/*
 * One entry of today's added-data list: a name, a description and an index.
 */
package cn.garrotro.domain.model;

/**
 * 今日新增数据列表
 */
public class TodayAddDataVo extends VO {

    public String name;
    public String desc;
    public int index;

}
