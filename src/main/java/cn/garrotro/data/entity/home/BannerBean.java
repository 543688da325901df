/*
 * Pairs an image address with an int article id in a plain mutable holder that does no checks.
 */
package cn.garrotro.data.entity.home;

public class BannerBean {
    private String img_url;
    private int diet_article_id;

    public int getDiet_article_id() {
        return diet_article_id;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setDiet_article_id(int diet_article_id) {
        this.diet_article_id = diet_article_id;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    /**
     * Quotes img_url but not the id, so a null image prints as img_url='null'.
     */
    @Override
    public String toString() {
        return "BannerBean{" +
                "img_url='" + img_url + '\'' +
                ", diet_article_id=" + diet_article_id +
                '}';
    }
}
