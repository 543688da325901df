/*
 * Groups three parts: purchase figures in BuyInfoBean, share data in ShareBean, and a list of
 * ActivityListBean entries, plus four int values. Every accessor stores or returns its field
 * unchanged, so nothing here validates or derives values.
 */
package cn.garrotro.data.entity.main;

import java.util.List;

public class PieceEarnBean {

    /**
     * Object and list fields are null until set, so callers reading buy_info, share_info or
     * activity_list must handle null.
     */
    private BuyInfoBean buy_info;
    private ShareBean share_info;
    private List<ActivityListBean> activity_list;
    /**
     * full_m, buy, login and share are plain ints with no range checks; zero or negative values
     * pass through as given.
     */
    private int full_m;
    private int buy;
    private int login;
    private int share;

    public List<ActivityListBean> getActivity_list() {
        return activity_list;
    }

    public int getBuy() {
        return buy;
    }

    public BuyInfoBean getBuy_info() {
        return buy_info;
    }

    public int getFull_m() {
        return full_m;
    }

    public int getLogin() {
        return login;
    }

    public int getShare() {
        return share;
    }

    public ShareBean getShare_info() {
        return share_info;
    }

    public void setActivity_list(List<ActivityListBean> activity_list) {
        this.activity_list = activity_list;
    }

    public void setBuy(int buy) {
        this.buy = buy;
    }

    public void setBuy_info(BuyInfoBean buy_info) {
        this.buy_info = buy_info;
    }

    public void setFull_m(int full_m) {
        this.full_m = full_m;
    }

    public void setLogin(int login) {
        this.login = login;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public void setShare_info(ShareBean share_info) {
        this.share_info = share_info;
    }

    /**
     * Static nested bean holding three ints. Nothing here relates account_miao_coin to
     * buy_cost_miao_coin, so any comparison between them is left to the caller.
     */
    public static class BuyInfoBean {

        private int buy_remain_times;
        private int account_miao_coin;
        private int buy_cost_miao_coin;

        public int getAccount_miao_coin() {
            return account_miao_coin;
        }

        public int getBuy_cost_miao_coin() {
            return buy_cost_miao_coin;
        }

        public int getBuy_remain_times() {
            return buy_remain_times;
        }

        public void setAccount_miao_coin(int account_miao_coin) {
            this.account_miao_coin = account_miao_coin;
        }

        public void setBuy_cost_miao_coin(int buy_cost_miao_coin) {
            this.buy_cost_miao_coin = buy_cost_miao_coin;
        }

        public void setBuy_remain_times(int buy_remain_times) {
            this.buy_remain_times = buy_remain_times;
        }
    }

    /**
     * Static nested bean of three strings, each null until set. activity_url is kept as a raw
     * string and is neither parsed nor checked.
     */
    public static class ActivityListBean {

        private String activity_url;
        private String pic_up_tip;
        private String pic_down_tip;

        public String getActivity_url() {
            return activity_url;
        }

        public String getPic_down_tip() {
            return pic_down_tip;
        }

        public String getPic_up_tip() {
            return pic_up_tip;
        }

        public void setActivity_url(String activity_url) {
            this.activity_url = activity_url;
        }

        public void setPic_down_tip(String pic_down_tip) {
            this.pic_down_tip = pic_down_tip;
        }

        public void setPic_up_tip(String pic_up_tip) {
            this.pic_up_tip = pic_up_tip;
        }
    }
}
