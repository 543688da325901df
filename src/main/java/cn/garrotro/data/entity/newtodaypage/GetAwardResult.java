/*
 * Holds the result of opening a box: a total_score int, a status int and a list of reward entries,
 * each with a type, name and value. Values go in through setters and come back unchanged through
 * getters, with nothing derived or checked.
 */
package cn.garrotro.data.entity.newtodaypage;

import java.util.List;

/**
 * 用户开宝箱后 获得奖励列表实体
 */
public class GetAwardResult {

    private int total_score;
    private int status;
    /**
     * Null until set; the getter returns the stored list reference itself.
     */
    private List<GiftPrizeContentBean> gift_prize_content;

    public List<GiftPrizeContentBean> getGift_prize_content() {
        return gift_prize_content;
    }

    public int getStatus() {
        return status;
    }

    public int getTotal_score() {
        return total_score;
    }

    public void setGift_prize_content(List<GiftPrizeContentBean> gift_prize_content) {
        this.gift_prize_content = gift_prize_content;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotal_score(int total_score) {
        this.total_score = total_score;
    }


    /**
     * Static nested and distinct from the GiftPrizeContentBean in MLeiJiAwardEntity, which has an
     * extra reward_id field, so a list of one type cannot be assigned to the other.
     */
    public static class GiftPrizeContentBean {

        private int reward_type;
        private String reward_name;
        /**
         * Kept as a String, so any numeric use of the reward value needs parsing.
         */
        private String reward_value;

        public String getReward_name() {
            return reward_name;
        }

        public int getReward_type() {
            return reward_type;
        }

        public String getReward_value() {
            return reward_value;
        }

        public void setReward_name(String reward_name) {
            this.reward_name = reward_name;
        }

        public void setReward_type(int reward_type) {
            this.reward_type = reward_type;
        }

        public void setReward_value(String reward_value) {
            this.reward_value = reward_value;
        }
    }
}
