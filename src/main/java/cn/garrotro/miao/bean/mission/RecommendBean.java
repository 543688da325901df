/*
 * Holds a score and a list of recommended items. Each item is a RecommendsEntity with a name,
 * image, price, serial string, commodity type, and a jump type paired with a jump URL. The outer
 * bean only stores and returns the list reference it is given.
 */
package cn.garrotro.miao.bean.mission;

import java.util.List;

/**
 * recommends stays null until setRecommends is called, so callers that iterate getRecommends must
 * handle null.
 */
public class RecommendBean {
    private List<RecommendsEntity> recommends;
    private int score;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Returns the stored list itself, so changes made through it are visible in this bean.
     */
    public List<RecommendsEntity> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<RecommendsEntity> recommends) {
        this.recommends = recommends;
    }

    /**
     * Static nested class, so entities can be created without an outer RecommendBean instance.
     */
    public static class RecommendsEntity {
        private String jump_url;
        /**
         * price is a whole int, and this class does no unit conversion on it.
         */
        private int price;
        private String recommend_sn;
        private int commodity_type;
        private String recommend_image;
        private int jump_type;
        private String recommend_name;

        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getRecommend_sn() {
            return recommend_sn;
        }

        public void setRecommend_sn(String recommend_sn) {
            this.recommend_sn = recommend_sn;
        }

        public int getCommodity_type() {
            return commodity_type;
        }

        public void setCommodity_type(int commodity_type) {
            this.commodity_type = commodity_type;
        }

        public String getRecommend_image() {
            return recommend_image;
        }

        public void setRecommend_image(String recommend_image) {
            this.recommend_image = recommend_image;
        }

        public int getJump_type() {
            return jump_type;
        }

        public void setJump_type(int jump_type) {
            this.jump_type = jump_type;
        }

        public String getRecommend_name() {
            return recommend_name;
        }

        public void setRecommend_name(String recommend_name) {
            this.recommend_name = recommend_name;
        }
    }
}
