/*
 * Carries one circle's summary as a Serializable bean: its id, title, logo, reply count and
 * article count. Java serialization can therefore write instances, for example into a Bundle.
 */
package cn.garrotro.miao.bean;

import java.io.Serializable;

public class MomentBean implements Serializable {

    private int circle_id;
    private String circle_title;
    private String circle_logo;
    private int replys;
    private int articles;

    /**
     * Leaves every field at its default until the setters fill it: ids and counts at 0, strings at
     * null.
     */
    public MomentBean() {
    }

    public void setCircle_id(int circle_id) {
        this.circle_id = circle_id;
    }

    public void setCircle_title(String circle_title) {
        this.circle_title = circle_title;
    }

    public void setCircle_logo(String circle_logo) {
        this.circle_logo = circle_logo;
    }

    public void setReplys(int replys) {
        this.replys = replys;
    }

    public void setArticles(int articles) {
        this.articles = articles;
    }

    public int getCircle_id() {
        return circle_id;
    }

    public String getCircle_title() {
        return circle_title;
    }

    public String getCircle_logo() {
        return circle_logo;
    }

    public int getReplys() {
        return replys;
    }

    public int getArticles() {
        return articles;
    }

    /**
     * Builds a debug string that lists all five fields, with strings in single quotes; a null
     * title or logo prints as null.
     */
    @Override
    public String toString() {
        return "MomentBean{" +
                "circle_id=" + circle_id +
                ", circle_title='" + circle_title + '\'' +
                ", circle_logo='" + circle_logo + '\'' +
                ", replys=" + replys +
                ", articles=" + articles +
                '}';
    }
}
