/*
 * Holds the keepsake list: the user's head picture and sex, the partner's nickname and head
 * picture, and one PrizeListBean per city with its country, city name and prizes. KeepsakeAdapter
 * receives prize_list and reads each city's name and the code of its first prize.
 */
package cn.garrotro.miao.love.bean;

import java.util.List;

/**
 * 纪念品列表：自己和另一半的资料（没有另一半时 partner_nickname 为 null），每个城市得到的纪念品
 */
public class LoveCityKeepsake {

    private String head_pic;
    private int sex;
    /**
     * Checking this for null is the way to tell whether a partner is present. partner_head_pic is
     * then not meant to be shown.
     */
    private String partner_nickname;
    private String partner_head_pic;
    private List<PrizeListBean> prize_list;

    public String getHead_pic() {
        return head_pic;
    }

    public int getSex() {
        return sex;
    }

    public String getPartner_nickname() {
        return partner_nickname;
    }

    public String getPartner_head_pic() {
        return partner_head_pic;
    }

    public List<PrizeListBean> getPrize_list() {
        return prize_list;
    }

    /**
     * 一个城市的纪念品
     */
    public static class PrizeListBean {
        private String country_name;
        private String city_name;
        /**
         * Prizes reuse LoveCityBean.KeepsakeListBean. This list can be null or empty, and the
         * adapter handles both by showing a default image.
         */
        private List<LoveCityBean.KeepsakeListBean> prize_content;

        public String getCountry_name() {
            return country_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public List<LoveCityBean.KeepsakeListBean> getPrize_content() {
            return prize_content;
        }
    }
}
