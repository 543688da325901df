/*
 * Serializable holder for a prompt shown to the user: a name, current and total piece counts, an
 * unread count and one nested gift description. No method relates the counts to each other; each
 * is read through its own getter.
 */
package cn.garrotro.miao.today.bean;

import java.io.Serializable;

public class TodayPromptBean implements Serializable {

    private String user_name;
    private int star_pieces;//现在有的碎片
    private int total_pieces;//总共的碎片
    private int unread;//未读消息数
    /**
     * May be null when unset, and its getter does not substitute a default.
     */
    private TodayPromptGiftContent gift_content;


    /**
     * Describes one gift: its name, market price as an int, image URL, the pieces it needs, the
     * user's pieces and an index. Its user_pieces is stored separately from the outer star_pieces,
     * and nothing here keeps the two in step.
     */
    public static class TodayPromptGiftContent implements Serializable {
        private String commodity_name;
        private int market_price;
        private String image_url;
        private int need_pieces;
        /**
         * Only set and read through its accessors; nothing in this class uses it for ordering.
         */
        private int index;
        private int user_pieces;


        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getCommodity_name() {
            return commodity_name;
        }

        public void setCommodity_name(String commodity_name) {
            this.commodity_name = commodity_name;
        }

        public int getMarket_price() {
            return market_price;
        }

        public void setMarket_price(int market_price) {
            this.market_price = market_price;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public int getNeed_pieces() {
            return need_pieces;
        }

        public void setNeed_pieces(int need_pieces) {
            this.need_pieces = need_pieces;
        }

        public int getUser_pieces() {
            return user_pieces;
        }

        public void setUser_pieces(int user_pieces) {
            this.user_pieces = user_pieces;
        }
    }



    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getStar_pieces() {
        return star_pieces;
    }

    public void setStar_pieces(int star_pieces) {
        this.star_pieces = star_pieces;
    }

    public int getTotal_pieces() {
        return total_pieces;
    }

    public void setTotal_pieces(int total_pieces) {
        this.total_pieces = total_pieces;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public TodayPromptGiftContent getGift_content() {
        return gift_content;
    }

    public void setGift_content(TodayPromptGiftContent gift_content) {
        this.gift_content = gift_content;
    }
}
