/*
 * Holds one page of consultation records: four int paging counters and a list of DataArrEntity
 * rows, each row describing one problem with its member, clinic, media and doctor details. The
 * class only stores and returns values. Nothing checks that page_no stays within total_pages, or
 * that dataArr holds at most page_size rows, so code that pages through results must do those
 * checks itself. Every field starts at 0 or null until its setter runs.
 */
package cn.garrotro.miao.business.usercenter.bean;

import java.util.List;

public class ConsultationHistory {

    private int total;
    private int page_no;
    private int total_pages;
    private int page_size;
    /**
     * Null until setDataArr runs; the getter hands back the same list object it was given, so
     * edits made through either reference are seen by both.
     */
    private List<DataArrEntity> dataArr;

    public void setTotal(int total) {
        this.total = total;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setDataArr(List<DataArrEntity> dataArr) {
        this.dataArr = dataArr;
    }

    public int getTotal() {
        return total;
    }

    public int getPage_no() {
        return page_no;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public int getPage_size() {
        return page_size;
    }

    public List<DataArrEntity> getDataArr() {
        return dataArr;
    }

    /**
     * One row of the page, declared static so it can be created without an outer
     * ConsultationHistory instance. Status, age and time are numeric while sex and the ids are
     * strings, and none of them is checked or converted here.
     */
    public static class DataArrEntity {

        private String image;
        private String problem_id;
        private int member_status;
        private String sex;
        private String clinic_name;
        private String audio;
        /**
         * Kept as a long exactly as set; the class does no conversion, so its unit and epoch are
         * whatever the caller supplies.
         */
        private long time;
        private String title;
        private int age;
        private int problem_status;

        /**
         * The three doctor fields sit apart from the others and their getters come before their
         * setters, but they behave like the rest: null until set, stored and returned unchanged.
         */
        private String doctor_id;

        private String doctor_image;

        private String doctor_name;

        public void setImage(String image) {
            this.image = image;
        }

        public void setProblem_id(String problem_id) {
            this.problem_id = problem_id;
        }

        public void setMember_status(int member_status) {
            this.member_status = member_status;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setClinic_name(String clinic_name) {
            this.clinic_name = clinic_name;
        }

        public void setAudio(String audio) {
            this.audio = audio;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setProblem_status(int problem_status) {
            this.problem_status = problem_status;
        }

        public String getImage() {
            return image;
        }

        public String getProblem_id() {
            return problem_id;
        }

        public int getMember_status() {
            return member_status;
        }

        public String getSex() {
            return sex;
        }

        public String getClinic_name() {
            return clinic_name;
        }

        public String getAudio() {
            return audio;
        }

        public long getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public int getAge() {
            return age;
        }

        public int getProblem_status() {
            return problem_status;
        }

        public String getDoctor_id() {
            return doctor_id;
        }

        public void setDoctor_id(String doctor_id) {
            this.doctor_id = doctor_id;
        }

        public String getDoctor_image() {
            return doctor_image;
        }

        public void setDoctor_image(String doctor_image) {
            this.doctor_image = doctor_image;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public void setDoctor_name(String doctor_name) {
            this.doctor_name = doctor_name;
        }
    }
}
