/*
 * Holds which other ways of earning pieces are open to the user: login, sign-in, sharing and
 * buying. It also carries the purchase balance and a list of activity links. Each member is a
 * stored field with no logic, and every reference is null until set.
 */
package cn.garrotro.miao.healthycampaign.bean.main;

import java.util.List;

/****************************************
 * 功能说明: 从其他途径获取积分bean
 ***************************************/

public class PieceEarnBean {

    /**
     * Here 0 means claimed and 1 means claimable, which is the reverse of piece_status in
     * PieceListBean, where 1 means claimed. Because an unset int is 0, a missing login value reads
     * as already claimed.
     */
    private int login;//登录获领碎片状态 0已领取，1可领取
    private int full_m;//签到领取碎片状态    0已领取，1可领取
    /**
     * An unset buy reads as 0, meaning no purchases are left.
     */
    private int buy;//购买领取碎片状态  1,表示剩余购买次数没有达到上限  0,没有剩余购买次数
    /**
     * Null until set, so an empty response and a missing list cannot be told apart unless the
     * caller checks for null.
     */
    private List<ActivityListBean> activity_list;
    private BuyInfoBean buy_info;
    /**
     * Follows the same 0 claimed, 1 claimable rule as login and full_m.
     */
    private int share;//  0 已领取，1可领取
    private ShareBean share_info;

    public int getLogin() {
        return login;
    }

    public void setLogin(int login) {
        this.login = login;
    }

    public int getFull_m() {
        return full_m;
    }

    public void setFull_m(int full_m) {
        this.full_m = full_m;
    }

    public int getShare() {
        return share;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public ShareBean getShare_info() {
        return share_info;
    }

    public void setShare_info(ShareBean share_info) {
        this.share_info = share_info;
    }

    public int getBuy() {
        return buy;
    }

    public void setBuy(int buy) {
        this.buy = buy;
    }

    public BuyInfoBean getBuy_info() {
        return buy_info;
    }

    public void setBuy_info(BuyInfoBean buy_info) {
        this.buy_info = buy_info;
    }

    public List<ActivityListBean> getActivity_list() {
        return activity_list;
    }

    public void setActivity_list(List<ActivityListBean> activity_list) {
        this.activity_list = activity_list;
    }


    public static class ActivityListBean {

        private String pic_down_tip;//描述内容
        private String activity_url;//超链接
        private String pic_up_tip;//描述标题

        public String getPic_down_tip() {
            return pic_down_tip;
        }

        public void setPic_down_tip(String pic_down_tip) {
            this.pic_down_tip = pic_down_tip;
        }

        public String getActivity_url() {
            return activity_url;
        }

        public void setActivity_url(String activity_url) {
            this.activity_url = activity_url;
        }

        public String getPic_up_tip() {
            return pic_up_tip;
        }

        public void setPic_up_tip(String pic_up_tip) {
            this.pic_up_tip = pic_up_tip;
        }
    }

    /**
     * The three amounts are only stored. Nothing here compares account_miao_coin with
     * buy_cost_miao_coin or lowers buy_remain_times.
     */
    public static class BuyInfoBean {

        private int account_miao_coin;//当前喵币数
        private int buy_cost_miao_coin;//当前碎片需要的喵币数
        private int buy_remain_times;//当天剩余购买次数

        public int getAccount_miao_coin() {
            return account_miao_coin;
        }

        public void setAccount_miao_coin(int account_miao_coin) {
            this.account_miao_coin = account_miao_coin;
        }

        public int getBuy_cost_miao_coin() {
            return buy_cost_miao_coin;
        }

        public void setBuy_cost_miao_coin(int buy_cost_miao_coin) {
            this.buy_cost_miao_coin = buy_cost_miao_coin;
        }

        public int getBuy_remain_times() {
            return buy_remain_times;
        }

        public void setBuy_remain_times(int buy_remain_times) {
            this.buy_remain_times = buy_remain_times;
        }
    }

}
