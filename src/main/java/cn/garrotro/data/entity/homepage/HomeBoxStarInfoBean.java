/*
 * Describes star and box state as a three-level tree. The top bean holds counts and flags plus a
 * list of boxes; each box holds its ids, status and value plus a list of prize contents; each
 * prize has a type, id, name and value. Every level implements Serializable, so the whole tree can
 * be written in one pass. Every level overrides toString, so printing the top bean prints all
 * boxes and prizes. No method derives one field from another; each value is kept exactly as set.
 */
package cn.garrotro.data.entity.homepage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeBoxStarInfoBean implements Serializable {

    private int next_box_range;
    private int propmt_type;
    private int stars;
    private int profile_id;
    /**
     * An int flag rather than a boolean; this class gives no meaning to its values.
     */
    private int is_reduce_star;
    /**
     * Typed as ArrayList, while gift_prize_content one level down is a plain List, so the setters
     * at the two levels accept different types.
     */
    private ArrayList<BoxListBean> box_list;
    /**
     * The only field with a non-zero starting value, so a newly constructed bean reports -1 until
     * setmValue is called. Java deserialization does not run this initializer, so a deserialized
     * bean carries the serialized value instead.
     */
    private int mValue=-1;

    /**
     * Uses a lowercase m after get and set, unlike getMValue in TaskPlanBean, so callers must
     * match this exact spelling.
     */
    public int getmValue() {
        return mValue;
    }

    public void setmValue(int mValue) {
        this.mValue = mValue;
    }

    public int getNext_box_range() {
        return next_box_range;
    }

    public int getPropmt_type() {
        return propmt_type;
    }

    public int getStars() {
        return stars;
    }

    public int getProfile_id() {
        return profile_id;
    }

    public int getIs_reduce_star() {
        return is_reduce_star;
    }

    public ArrayList<BoxListBean> getBox_list() {
        return box_list;
    }

    public void setNext_box_range(int next_box_range) {
        this.next_box_range = next_box_range;
    }

    public void setPropmt_type(int propmt_type) {
        this.propmt_type = propmt_type;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public void setProfile_id(int profile_id) {
        this.profile_id = profile_id;
    }

    public void setIs_reduce_star(int is_reduce_star) {
        this.is_reduce_star = is_reduce_star;
    }

    public void setBox_list(ArrayList<BoxListBean> box_list) {
        this.box_list = box_list;
    }

    /**
     * Includes mValue, so mValue=-1 in output means setmValue was never called or was given -1.
     */
    @Override
    public String toString() {
        return "HomeBoxStarInfoBean{" +
                "next_box_range=" + next_box_range +
                ", propmt_type=" + propmt_type +
                ", stars=" + stars +
                ", profile_id=" + profile_id +
                ", is_reduce_star=" + is_reduce_star +
                ", box_list=" + box_list +
                ", mValue=" + mValue +
                '}';
    }

    /**
     * Must stay Serializable because box_list holds it; the same applies to GiftPrizeContentBean
     * inside it.
     */
    public static class BoxListBean implements Serializable{

        private int box_id;
        private int box_status;
        /**
         * Kept per box; no code here sums these into the top-level mValue.
         */
        private int box_m_value;
        private int user_box_id;
        /**
         * Null until set; toString then prints gift_prize_content=null.
         */
        private List<GiftPrizeContentBean> gift_prize_content;

        public int getBox_id() {
            return box_id;
        }

        public int getBox_status() {
            return box_status;
        }

        public int getBox_m_value() {
            return box_m_value;
        }

        public int getUser_box_id() {
            return user_box_id;
        }

        public List<GiftPrizeContentBean> getGift_prize_content() {
            return gift_prize_content;
        }

        public void setBox_id(int box_id) {
            this.box_id = box_id;
        }

        public void setBox_status(int box_status) {
            this.box_status = box_status;
        }

        public void setBox_m_value(int box_m_value) {
            this.box_m_value = box_m_value;
        }

        public void setUser_box_id(int user_box_id) {
            this.user_box_id = user_box_id;
        }

        public void setGift_prize_content(List<GiftPrizeContentBean> gift_prize_content) {
            this.gift_prize_content = gift_prize_content;
        }

        @Override
        public String toString() {
            return "BoxListBean{" +
                    "box_id=" + box_id +
                    ", box_status=" + box_status +
                    ", box_m_value=" + box_m_value +
                    ", user_box_id=" + user_box_id +
                    ", gift_prize_content=" + gift_prize_content +
                    '}';
        }

        public static class GiftPrizeContentBean implements Serializable{

            /**
             * A String while reward_id and reward_type are ints, so any numeric reading of it
             * needs parsing by the caller.
             */
            private String reward_value;
            private int reward_type;
            private String reward_name;
            private int reward_id;

            public String getReward_value() {
                return reward_value;
            }

            public int getReward_type() {
                return reward_type;
            }

            public String getReward_name() {
                return reward_name;
            }

            public int getReward_id() {
                return reward_id;
            }

            public void setReward_value(String reward_value) {
                this.reward_value = reward_value;
            }

            public void setReward_type(int reward_type) {
                this.reward_type = reward_type;
            }

            public void setReward_name(String reward_name) {
                this.reward_name = reward_name;
            }

            public void setReward_id(int reward_id) {
                this.reward_id = reward_id;
            }

            @Override
            public String toString() {
                // Quotes the two String fields, so an empty value prints as '' and a null one as
                // 'null'.
                return "GiftPrizeContentBean{" +
                        "reward_value='" + reward_value + '\'' +
                        ", reward_type=" + reward_type +
                        ", reward_name='" + reward_name + '\'' +
                        ", reward_id=" + reward_id +
                        '}';
            }
        }
    }
}
