/*
 * Pairs a news category id with its title as public fields.
 */
package cn.garrotro.domain.model.news;

import cn.garrotro.domain.model.VO;

public class NewsCategorysVo extends VO {
    /**分类Id*/
    public int id;
    /**分类标题*/
    public String title;
}
