/*
 * Wraps one page of staff ranking: the ranking period fields, a type code and the list of
 * StaffRankingItem rows. It is a plain bean that stores and returns the list reference unchanged.
 * The nested RankListBean has no role in the fields shown.
 */
package cn.garrotro.data.entity.departmentdetail;

import java.util.List;

public class StaffRankingBean {

    private String rank_day;
    private int rank_year;
    private int type;
    /**
     * Each element is a StaffRankingItem; the list's order is kept as given.
     */
    private List<StaffRankingItem> rank_list;

    public String getRank_day() {
        return rank_day;
    }

    public List<StaffRankingItem> getRank_list() {
        return rank_list;
    }

    public int getRank_year() {
        return rank_year;
    }

    public int getType() {
        return type;
    }

    public void setRank_day(String rank_day) {
        this.rank_day = rank_day;
    }

    public void setRank_list(List<StaffRankingItem> rank_list) {
        this.rank_list = rank_list;
    }

    public void setRank_year(int rank_year) {
        this.rank_year = rank_year;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Has no members and is a different type from cn.garrotro.data.entity.department.RankListBean,
     * despite the same simple name.
     */
    public static class RankListBean {
    }
}
