/*
 * Holds a profile id, star-related ints, next_box_range, propmt_type and a list of box records.
 * Each box in turn carries its status, box_m_value, a box_id, a user_box_id and a list of reward
 * records. The three levels are static nested classes, filled only through setters and read
 * through getters. No logic links a box's contents to the outer counts.
 */
package cn.garrotro.data.entity.newtodaypage;

import java.util.List;

public class MLeiJiAwardEntity {

    private int profile_id;
    /**
     * An int, not a boolean; it defaults to 0 when never set, as do the other int fields.
     */
    private int is_reduce_star;
    private int stars;
    private int next_box_range;
    private int propmt_type;
    /**
     * Null until setBox_list is called; the getter returns the same list the setter received.
     */
    private List<BoxListBean> box_list;

    public List<BoxListBean> getBox_list() {
        return box_list;
    }

    public int getIs_reduce_star() {
        return is_reduce_star;
    }

    public int getNext_box_range() {
        return next_box_range;
    }

    public int getProfile_id() {
        return profile_id;
    }

    public int getPropmt_type() {
        return propmt_type;
    }

    public int getStars() {
        return stars;
    }

    public void setBox_list(List<BoxListBean> box_list) {
        this.box_list = box_list;
    }

    public void setIs_reduce_star(int is_reduce_star) {
        this.is_reduce_star = is_reduce_star;
    }

    public void setNext_box_range(int next_box_range) {
        this.next_box_range = next_box_range;
    }

    public void setProfile_id(int profile_id) {
        this.profile_id = profile_id;
    }

    public void setPropmt_type(int propmt_type) {
        this.propmt_type = propmt_type;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    /**
     * Static nested, so boxes can be created without an MLeiJiAwardEntity instance.
     */
    public static class BoxListBean {

        private int box_status;
        /**
         * Stored per box; nothing here compares it with stars or next_box_range on the outer
         * object.
         */
        private int box_m_value;
        /**
         * box_id and user_box_id are stored separately, and nothing here checks how they relate.
         */
        private int box_id;
        private int user_box_id;
        /**
         * Null until set, and kept per box, so each box in box_list has its own reward list or
         * none.
         */
        private List<GiftPrizeContentBean> gift_prize_content;

        public int getBox_id() {
            return box_id;
        }

        public int getBox_m_value() {
            return box_m_value;
        }

        public int getBox_status() {
            return box_status;
        }

        public List<GiftPrizeContentBean> getGift_prize_content() {
            return gift_prize_content;
        }

        public int getUser_box_id() {
            return user_box_id;
        }

        public void setBox_id(int box_id) {
            this.box_id = box_id;
        }

        public void setBox_m_value(int box_m_value) {
            this.box_m_value = box_m_value;
        }

        public void setBox_status(int box_status) {
            this.box_status = box_status;
        }

        public void setGift_prize_content(List<GiftPrizeContentBean> gift_prize_content) {
            this.gift_prize_content = gift_prize_content;
        }

        public void setUser_box_id(int user_box_id) {
            this.user_box_id = user_box_id;
        }

        /**
         * Nested inside BoxListBean, so it is referenced as
         * MLeiJiAwardEntity.BoxListBean.GiftPrizeContentBean. Its extra reward_id field makes it a
         * different type from GetAwardResult.GiftPrizeContentBean even though the other three
         * fields match.
         */
        public static class GiftPrizeContentBean {

            private int reward_id;
            private int reward_type;
            private String reward_name;
            /**
             * Kept as a String, so any numeric use needs parsing.
             */
            private String reward_value;

            public int getReward_id() {
                return reward_id;
            }

            public String getReward_name() {
                return reward_name;
            }

            public int getReward_type() {
                return reward_type;
            }

            public String getReward_value() {
                return reward_value;
            }

            public void setReward_id(int reward_id) {
                this.reward_id = reward_id;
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
}
