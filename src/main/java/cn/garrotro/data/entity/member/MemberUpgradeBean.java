/*
 * Holds the member upgrade gift reply: a record with the star level, two lists of reward entries
 * and a list of first-star perks, each with an image and a JSON text. Only getters read the outer
 * values; the reward entries are the one type with setters, so they are the only part changed
 * after filling.
 */
package cn.garrotro.data.entity.member;

import java.io.Serializable;
import java.util.List;

/**
 * 会员升级礼包
 */
public class MemberUpgradeBean implements Serializable {
    /**
     * Null until filled, and getRecord() returns it as is, so a caller must check it before
     * reading the star level.
     */
    private RecordBean record;
    private List<VipListBean> vipList;
    /**
     * Uses VipListBean like vipList, so an equity entry has the same welfare type, reward type,
     * name and description as a VIP reward.
     */
    private List<VipListBean> equityList;
    private List<FirstStarEnjoyListBean> firstStarEnjoyList;

    public RecordBean getRecord() {
        return record;
    }

    public List<VipListBean> getVipList() {
        return vipList;
    }

    public List<VipListBean> getEquityList() {
        return equityList;
    }

    public List<FirstStarEnjoyListBean> getFirstStarEnjoyList() {
        return firstStarEnjoyList;
    }

    /**
     * The nested types implement Serializable as well, because serializing this object also writes
     * the record and each list element; an element that is not serializable makes it fail.
     */
    public static class RecordBean implements Serializable {
        private int starLevel;

        public int getStarLevel() {
            return starLevel;
        }
    }

    public static class VipListBean implements Serializable {
        private String welfareType;
        private String rewardType;
        private String rewardName;
        private String rewardDesc;

        public String getWelfareType() {
            return welfareType;
        }

        public void setWelfareType(String welfareType) {
            this.welfareType = welfareType;
        }

        public String getRewardType() {
            return rewardType;
        }

        public void setRewardType(String rewardType) {
            this.rewardType = rewardType;
        }

        public String getRewardName() {
            return rewardName;
        }

        public void setRewardName(String rewardName) {
            this.rewardName = rewardName;
        }

        public String getRewardDesc() {
            return rewardDesc;
        }

        public void setRewardDesc(String rewardDesc) {
            this.rewardDesc = rewardDesc;
        }
    }

    public static class FirstStarEnjoyListBean implements Serializable {
        private String small_image;
        /**
         * Kept as raw text; nothing in this class parses it.
         */
        private String data_json;

        public String getSmall_image() {
            return small_image;
        }

        public String getData_json() {
            return data_json;
        }
    }
}
