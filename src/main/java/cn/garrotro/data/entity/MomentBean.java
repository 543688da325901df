/*
 * Serializable summary of one circle: its id, title, logo and two counts, each with a plain setter
 * and getter. toString gives a one-line dump of all five fields for logging or debugging.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

public class MomentBean implements Serializable{
    private int circle_id;
    private String circle_title;
    private String circle_logo;
    /**
     * replys and articles are independent counts. The bean neither keeps them in step nor rejects
     * negatives.
     */
    private int replys;
    private int articles;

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

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and numbers are not. Concatenation turns a null
        // string into the text null, so an unset title prints as circle_title='null' rather than
        // throwing.
        return "MomentBean{" +
                "circle_id=" + circle_id +
                ", circle_title='" + circle_title + '\'' +
                ", circle_logo='" + circle_logo + '\'' +
                ", replys=" + replys +
                ", articles=" + articles +
                '}';
    }
}
