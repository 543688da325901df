/*
 * Holds one page of staff rankings: the period selectors type, rank_year and rank_day plus the
 * StaffRankingItem rows. RankingApi's getStaffRankingList returns it inside HttpResult. It is a
 * plain getter and setter holder with no parceling.
 */
package cn.garrotro.miao.ranking.bean.departmentdetail;

import java.util.List;

public class StaffRankingBean {
    private int type;
    private int rank_year;
    private String rank_day;
    private List<StaffRankingItem> rank_list;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRank_year() {
        return rank_year;
    }

    public void setRank_year(int rank_year) {
        this.rank_year = rank_year;
    }

    public String getRank_day() {
        return rank_day;
    }

    public void setRank_day(String rank_day) {
        this.rank_day = rank_day;
    }

    public List<StaffRankingItem> getRank_list() {
        return rank_list;
    }

    public void setRank_list(List<StaffRankingItem> rank_list) {
        this.rank_list = rank_list;
    }

    public static class RankListBean {
    }
}
