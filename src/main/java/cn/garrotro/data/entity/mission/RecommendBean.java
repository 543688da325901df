/*
 * Groups a score with a list of recommended items. Each item is a nested RecommendsEntity holding
 * type codes, a price, an image, a name, an identifier string and a jump target. Both levels are
 * plain mutable holders; the list is kept by reference and is null until set.
 */
package cn.garrotro.data.entity.mission;

import java.util.List;

public class RecommendBean {

    private List<RecommendsEntity> recommends;
    private int score;

    public List<RecommendsEntity> getRecommends() {
        return recommends;
    }

    public int getScore() {
        return score;
    }

    public void setRecommends(List<RecommendsEntity> recommends) {
        this.recommends = recommends;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Static nested class, so an instance needs no enclosing RecommendBean and can be built on its
     * own as a list element.
     */
    public static class RecommendsEntity {

        private int commodity_type;
        /**
         * jump_type and jump_url are set separately; nothing here checks that a URL is present for
         * a given jump type.
         */
        private int jump_type;
        private String jump_url;
        /**
         * Held as an int, so any fractional price has to be scaled to whole units before it is
         * stored here.
         */
        private int price;
        private String recommend_image;
        private String recommend_name;
        private String recommend_sn;

        public int getCommodity_type() {
            return commodity_type;
        }

        public int getJump_type() {
            return jump_type;
        }

        public String getJump_url() {
            return jump_url;
        }

        public int getPrice() {
            return price;
        }

        public String getRecommend_image() {
            return recommend_image;
        }

        public String getRecommend_name() {
            return recommend_name;
        }

        public String getRecommend_sn() {
            return recommend_sn;
        }

        public void setCommodity_type(int commodity_type) {
            this.commodity_type = commodity_type;
        }

        public void setJump_type(int jump_type) {
            this.jump_type = jump_type;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setRecommend_image(String recommend_image) {
            this.recommend_image = recommend_image;
        }

        public void setRecommend_name(String recommend_name) {
            this.recommend_name = recommend_name;
        }

        public void setRecommend_sn(String recommend_sn) {
            this.recommend_sn = recommend_sn;
        }
    }
}
