/*
 * Holds one page of entries: four int paging counters and a list of DataArrEntity records. Both
 * classes are mutable holders with no equals, hashCode, toString or Serializable, so they compare
 * by identity. The counters and the list are set separately, and nothing checks that the list size
 * fits page_size or total.
 */
package cn.garrotro.data.entity;

import java.util.List;

public class ConsultationHistory {

private int page_no;
private int total_pages;
private int page_size;
private int total;

/**
 * Null until set, so code reading a page that never received entries has to handle null before it
 * iterates.
 */
private List<DataArrEntity> dataArr;

public List<DataArrEntity> getDataArr() {
    return dataArr;
}

public int getPage_no() {
    return page_no;
}

public int getPage_size() {
    return page_size;
}

public int getTotal() {
    return total;
}

public int getTotal_pages() {
    return total_pages;
}

/**
 * The list reference is kept as given, not copied, so later changes to the caller's list appear
 * here.
 */
public void setDataArr(List<DataArrEntity> dataArr) {
    this.dataArr = dataArr;
}

public void setPage_no(int page_no) {
    this.page_no = page_no;
}

public void setPage_size(int page_size) {
    this.page_size = page_size;
}

public void setTotal(int total) {
    this.total = total;
}

public void setTotal_pages(int total_pages) {
    this.total_pages = total_pages;
}

/**
 * Static nested, so entries can be created without a ConsultationHistory instance.
 */
public static class DataArrEntity {
    private String problem_id;
    private String title;
    private String image;
    private String audio;
    private String doctor_name;
    private String doctor_image;
    private String clinic_name;
    /**
     * sex is free text, while age is an int that reads 0 when never set.
     */
    private String sex;
    private int age;
    /**
     * A long whose unit this class does not set; it is stored and returned unchanged.
     */
    private long time;
    private String doctor_id;
    /**
     * problem_status and member_status are raw ints, and no allowed range is checked here.
     */
    private int problem_status;
    private int member_status;

    public int getAge() {
        return age;
    }

    public String getAudio() {
        return audio;
    }

    public String getClinic_name() {
        return clinic_name;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public String getDoctor_image() {
        return doctor_image;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public String getImage() {
        return image;
    }

    public int getMember_status() {
        return member_status;
    }

    public String getProblem_id() {
        return problem_id;
    }

    public int getProblem_status() {
        return problem_status;
    }

    public String getSex() {
        return sex;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setClinic_name(String clinic_name) {
        this.clinic_name = clinic_name;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public void setDoctor_image(String doctor_image) {
        this.doctor_image = doctor_image;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMember_status(int member_status) {
        this.member_status = member_status;
    }

    public void setProblem_id(String problem_id) {
        this.problem_id = problem_id;
    }

    public void setProblem_status(int problem_status) {
        this.problem_status = problem_status;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
}
