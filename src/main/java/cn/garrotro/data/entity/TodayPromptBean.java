/*
 * Holds one home-page prompt: a user name, three integer counters and an optional nested gift
 * record, each read and written only through plain getters and setters. The outer class and its
 * nested TodayPromptGiftContent both implement Serializable, so a whole prompt can go through Java
 * serialization with its gift included, as long as the gift is null or of that nested type.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

/**
 * 首页消息推荐实体
 *
 */

public class TodayPromptBean implements Serializable {


    /**
     * Starts as the empty string rather than null, so getUser_name returns "" until setUser_name
     * is called; after setUser_name(null) it returns null.
     */
    private String user_name="";
    private int star_pieces;
    private int total_pieces;
    private int unread;
    /**
     * Null until setGift_content is called, so callers reading gift fields have to check it first.
     */
    private TodayPromptGiftContent gift_content;

    public TodayPromptGiftContent getGift_content() {
        return gift_content;
    }

    public int getStar_pieces() {
        return star_pieces;
    }

    public int getTotal_pieces() {
        return total_pieces;
    }

    public int getUnread() {
        return unread;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setGift_content(TodayPromptGiftContent gift_content) {
        this.gift_content = gift_content;
    }

    public void setStar_pieces(int star_pieces) {
        this.star_pieces = star_pieces;
    }

    public void setTotal_pieces(int total_pieces) {
        this.total_pieces = total_pieces;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * Gift details nested inside a prompt. All six fields start at null or 0 and are stored
     * exactly as set; nothing here relates user_pieces to need_pieces.
     */
    public static class TodayPromptGiftContent implements Serializable {

        private String commodity_name;
        private String image_url;
        private int index;
        private int market_price;
        private int need_pieces;
        private int user_pieces;

        public String getCommodity_name() {
            return commodity_name;
        }

        public String getImage_url() {
            return image_url;
        }

        public int getIndex() {
            return index;
        }

        public int getMarket_price() {
            return market_price;
        }

        public int getNeed_pieces() {
            return need_pieces;
        }

        public int getUser_pieces() {
            return user_pieces;
        }

        public void setCommodity_name(String commodity_name) {
            this.commodity_name = commodity_name;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setMarket_price(int market_price) {
            this.market_price = market_price;
        }

        public void setNeed_pieces(int need_pieces) {
            this.need_pieces = need_pieces;
        }

        public void setUser_pieces(int user_pieces) {
            this.user_pieces = user_pieces;
        }
    }
}
