/*
 * Pairs a banner image URL with the id of a diet article, with getters, setters and a toString
 * that prints both fields.
 */
package cn.garrotro.miao.diet.bean.home;

/**
 * banner的数据结构
 */

public class BannerBean {

    private String      img_url;


    private int         diet_article_id;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public int getDiet_article_id() {
        return diet_article_id;
    }

    public void setDiet_article_id(int diet_article_id) {
        this.diet_article_id = diet_article_id;
    }

    @Override
    public String toString() {
        return "BannerBean{" +
                "img_url='" + img_url + '\'' +
                ", diet_article_id=" + diet_article_id +
                '}';
    }
}
