/*
 * One employee's row in a staff ranking, with name, id, head picture, value, praise count and
 * flag, and rank, held as plain fields with no parceling.
 */
package cn.garrotro.miao.ranking.bean.departmentdetail;

/**
 * 员工排名实体类
 */

public class StaffRankingItem {
    private String emp_name;
    /**
     * A long, unlike the int department ids elsewhere, so employee ids beyond the int range stay
     * intact.
     */
    private long emp_id;
    private String headpic;
    /**
     * Starts as "0", but setM_value can replace it with null or an empty string, which getM_value
     * then returns unchanged.
     */
    private String m_value="0";
    private int praises;
    private int is_praise;
    private int rank;

    public String getEmp_name() {
        return emp_name;
    }

    public void setEmp_name(String emp_name) {
        this.emp_name = emp_name;
    }

    public long getEmp_id() {
        return emp_id;
    }

    public void setEmp_id(long emp_id) {
        this.emp_id = emp_id;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getM_value() {
        return m_value;
    }

    public void setM_value(String m_value) {
        this.m_value = m_value;
    }

    public int getPraises() {
        return praises;
    }

    public void setPraises(int praises) {
        this.praises = praises;
    }

    public int getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
