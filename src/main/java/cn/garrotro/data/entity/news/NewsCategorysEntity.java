/*
 * Holds one news category: its numeric id and title, both without setters.
 */
package cn.garrotro.data.entity.news;

import java.io.Serializable;

/**
 * 资讯分类
 */
public class NewsCategorysEntity implements Serializable {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
