/*
 * Holds a list of StarListBean entries, each pairing an int level with its own list of GiftBean
 * items. Both lists are stored and returned by reference.
 */
package cn.garrotro.data.entity;

import java.util.List;

/**
 * 星级数据
 */

public class OptionalDebrisBean {

    /**
     * gift_list : [{"image_url":"string","item_name":"string","level":0,"quantity":0}]
     * level : 0
     */

    private List<StarListBean> star_list;

    /**
     * star_list is the only field of this class. The gift_list and level in the sample above
     * belong to each StarListBean entry.
     */
    public List<StarListBean> getStar_list() {
        return star_list;
    }

    public void setStar_list(List<StarListBean> star_list) {
        this.star_list = star_list;
    }

    /**
     * One level entry. gift_list stays null until set, and level defaults to 0.
     */
    public static class StarListBean {
        private int level;
        private List<GiftBean> gift_list;

        public List<GiftBean> getGift_list() {
            return gift_list;
        }

        public int getLevel() {
            return level;
        }

        public void setGift_list(List<GiftBean> gift_list) {
            this.gift_list = gift_list;
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }
}
