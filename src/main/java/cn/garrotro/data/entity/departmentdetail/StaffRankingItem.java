/*
 * Holds one employee's ranking row: id, name, picture, rank, praise count and flag, and a value
 * kept as text. It is a plain bean with no behaviour beyond getters and setters.
 */
package cn.garrotro.data.entity.departmentdetail;

public class StaffRankingItem {
    private int is_praise;
    private int praises;
    /**
     * Declared long, unlike the int ids in the department beans.
     */
    private long emp_id;
    private String headpic;
    private String emp_name;
    /**
     * Starts as "0", so a new instance that is never given a value reports "0". setM_value(null)
     * replaces it with null, and unlike RankListBean's getter, getM_value does not turn null back
     * into "0".
     */
    private String m_value = "0";
    private int rank;

    public long getEmp_id() {
        return emp_id;
    }

    public String getEmp_name() {
        return emp_name;
    }

    public String getHeadpic() {
        return headpic;
    }

    public int getIs_praise() {
        return is_praise;
    }

    public String getM_value() {
        return m_value;
    }

    public int getPraises() {
        return praises;
    }

    public int getRank() {
        return rank;
    }

    public void setEmp_id(long emp_id) {
        this.emp_id = emp_id;
    }

    public void setEmp_name(String emp_name) {
        this.emp_name = emp_name;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    public void setM_value(String m_value) {
        this.m_value = m_value;
    }

    public void setPraises(int praises) {
        this.praises = praises;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
