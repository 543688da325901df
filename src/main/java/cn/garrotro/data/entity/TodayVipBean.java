/*
 * Bundles the home-page VIP section: one entry link and a list of plan previews. Each PlanListBean
 * describes a single plan with its cover, difficulty, participant count, status and purchase flag.
 * Both classes hold only plain accessors with no logic. Both implement Serializable, so the list
 * can be serialized together with its owner.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 首页专业版相关
 *
 */

public class TodayVipBean implements Serializable {

    private String jumpUrl; // vip入口跳转地址
    /**
     * Null until setPlanList is called, and the getter returns this same reference, not a copy.
     */
    private List<PlanListBean> planList;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public List<PlanListBean> getPlanList() {
        return planList;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setPlanList(List<PlanListBean> planList) {
        this.planList = planList;
    }

    /**
     * One plan preview. Its fields start at null, 0 or false and are returned exactly as set.
     */
    public static class PlanListBean implements Serializable{
        private String imgUrl; // 封面图
        private String level; // 难易等级
        private int participantNum; // 参与用户数
        private int planId; // 预览的计划ID
        private String planName; // 一级标题
        /**
         * A plain int holding one of five codes. An unset bean holds 0, which reads as the
         * not-participating state.
         */
        private int planStatus;  // 新的计划状态（-1:未创建 0:未参与; 1:参与中; 2:已完成; 3:未开始】
        private String sn; // 计划sn
        /**
         * The getter is isPay and the setter is setPay, so JavaBeans-style tools see this as a
         * boolean property named pay. It is false until set.
         */
        private boolean isPay;// 用户是否已购买

        public boolean isPay() {
            return isPay;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLevel() {
            return level;
        }

        public int getParticipantNum() {
            return participantNum;
        }

        public int getPlanId() {
            return planId;
        }

        public String getPlanName() {
            return planName;
        }

        public int getPlanStatus() {
            return planStatus;
        }

        public String getSn() {
            return sn;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setParticipantNum(int participantNum) {
            this.participantNum = participantNum;
        }

        public void setPay(boolean pay) {
            isPay = pay;
        }

        public void setPlanId(int planId) {
            this.planId = planId;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }

        public void setPlanStatus(int planStatus) {
            this.planStatus = planStatus;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }
    }
}
