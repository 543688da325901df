/*
 * Holds home-page star box state as plain serializable data: a star count and flags at the top, a
 * list of boxes, and for each box a list of prize entries. There is no logic. Every getter returns
 * the field as stored and every setter overwrites it, so fields read 0 or null until set.
 */
package cn.garrotro.miao.task.bean.homepage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializing an instance also serializes box_list and every element in it, which is why both
 * nested bean classes implement Serializable too.
 */
public class HomeBoxStarInfoBean implements Serializable {

    private int next_box_range;//是否有下次的星星箱子
    private int propmt_type;
    private int stars;//箱子领取条件（下个箱子所需星星）
    private int profile_id;
    private int is_reduce_star;
    /**
     * Null until setBox_list is called, so code that loops over it must handle null.
     */
    private ArrayList<BoxListBean> box_list;

    public int getNext_box_range() {
        return next_box_range;
    }

    public void setNext_box_range(int next_box_range) {
        this.next_box_range = next_box_range;
    }

    public int getPropmt_type() {
        return propmt_type;
    }

    public void setPropmt_type(int propmt_type) {
        this.propmt_type = propmt_type;
    }

    public int getStars() {
        return stars;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public int getProfile_id() {
        return profile_id;
    }

    public void setProfile_id(int profile_id) {
        this.profile_id = profile_id;
    }

    public int getIs_reduce_star() {
        return is_reduce_star;
    }

    public void setIs_reduce_star(int is_reduce_star) {
        this.is_reduce_star = is_reduce_star;
    }

    public ArrayList<BoxListBean> getBox_list() {
        return box_list;
    }

    /**
     * Keeps the caller's list object rather than a copy, so later edits to that list also change
     * this bean.
     */
    public void setBox_list(ArrayList<BoxListBean> box_list) {
        this.box_list = box_list;
    }

    /**
     * Static nested, so it can be created and serialized without an outer HomeBoxStarInfoBean
     * instance.
     */
    public static class BoxListBean implements Serializable{
        private int box_id;
        /**
         * Stored as given; nothing here checks that the value is 0 or 1.
         */
        private int box_status;//  状态 1 可领取 0 不可领取
        private int box_m_value;//  盲盒内星星数
        private int user_box_id;
        /**
         * Declared as List, so serialization succeeds only if the list actually assigned is itself
         * serializable, such as an ArrayList.
         */
        private List<GiftPrizeContentBean> gift_prize_content;

        public int getBox_id() {
            return box_id;
        }

        public void setBox_id(int box_id) {
            this.box_id = box_id;
        }

        public int getBox_status() {
            return box_status;
        }

        public void setBox_status(int box_status) {
            this.box_status = box_status;
        }

        public int getBox_m_value() {
            return box_m_value;
        }

        public void setBox_m_value(int box_m_value) {
            this.box_m_value = box_m_value;
        }

        public int getUser_box_id() {
            return user_box_id;
        }

        public void setUser_box_id(int user_box_id) {
            this.user_box_id = user_box_id;
        }

        public List<GiftPrizeContentBean> getGift_prize_content() {
            return gift_prize_content;
        }

        /**
         * Stores the given list reference as is, the same as setBox_list does.
         */
        public void setGift_prize_content(List<GiftPrizeContentBean> gift_prize_content) {
            this.gift_prize_content = gift_prize_content;
        }

        public static class GiftPrizeContentBean implements Serializable{
            /**
             * Held as text, for example "5" rather than 5, so any arithmetic on it needs parsing
             * by the caller.
             */
            private String reward_value;//   奖励数值
            /**
             * The int is stored unchecked, so other values pass through unchanged.
             */
            private int reward_type;//  奖励类型 1 星
            private String reward_name;//   奖励名称
            private int reward_id;//   奖励ID

            public String getReward_value() {
                return reward_value;
            }

            public void setReward_value(String reward_value) {
                this.reward_value = reward_value;
            }

            public int getReward_type() {
                return reward_type;
            }

            public void setReward_type(int reward_type) {
                this.reward_type = reward_type;
            }

            public String getReward_name() {
                return reward_name;
            }

            public void setReward_name(String reward_name) {
                this.reward_name = reward_name;
            }

            public int getReward_id() {
                return reward_id;
            }

            public void setReward_id(int reward_id) {
                this.reward_id = reward_id;
            }
        }
    }
}
