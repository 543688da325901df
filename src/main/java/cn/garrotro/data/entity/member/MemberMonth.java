/*
 * Describes the monthly member gift: an exist flag, a RecordBean with the star level, and
 * online-doctor and star counts with their end times as strings. getRecord returns null when no
 * record was set, so call getStarLevel on it only after a null check.
 */
package cn.garrotro.data.entity.member;

import java.io.Serializable;

/**
 * 会员月度礼包
 */
public class MemberMonth implements Serializable {
    private int exist;
    private RecordBean record;
    private int onlineDoctor;
    private String onlineDoctorEndTime;
    private int starSum;
    private String starEndTime;

    public int getExist() {
        return exist;
    }

    public RecordBean getRecord() {
        return record;
    }

    public int getOnlineDoctor() {
        return onlineDoctor;
    }

    public String getOnlineDoctorEndTime() {
        return onlineDoctorEndTime;
    }

    public int getStarSum() {
        return starSum;
    }

    public String getStarEndTime() {
        return starEndTime;
    }

    public static class RecordBean implements Serializable {
        private int starLevel;

        public int getStarLevel() {
            return starLevel;
        }
    }
}
