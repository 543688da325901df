/*
 * Plain mutable holder for five strings about an enterprise contact: contact, job and department
 * names, plus the enterprise logo and name. It has no logic and no equals or hashCode, and it
 * accepts null for every field.
 */
package cn.garrotro.data.entity;

public class EnterpriseDetailBean {

    private String contact_name;
    private String job_name;
    private String dept_name;
    /**
     * Stored as a plain string; nothing here checks its format or loads it.
     */
    private String enterprise_logo;
    private String enterprise_name;

    public String getContact_name() {
        return contact_name;
    }

    public String getDept_name() {
        return dept_name;
    }

    public String getEnterprise_logo() {
        return enterprise_logo;
    }

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public String getJob_name() {
        return job_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public void setEnterprise_logo(String enterprise_logo) {
        this.enterprise_logo = enterprise_logo;
    }

    public void setEnterprise_name(String enterprise_name) {
        this.enterprise_name = enterprise_name;
    }

    public void setJob_name(String job_name) {
        this.job_name = job_name;
    }
}
