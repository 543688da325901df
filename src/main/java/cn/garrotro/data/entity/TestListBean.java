/*
 * Holds one page of assessments. page_no, page_size, total and total_pages describe the paging,
 * and assessment_list holds AssessmentListBean entries. Each entry has ids, names and
 * descriptions, an int status and score, question_num and finished_question_num counts, picture
 * and question URL strings, a last_assessment_time long and an optional ResultBean. ResultBean
 * keeps its report values all as Strings plus a risk list of Strings. Every type is Serializable,
 * and its accessors store and return values with no checks.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure. Any field
 * change here or in the nested classes breaks reading previously serialized instances.
 */
public class TestListBean implements Serializable {

    private int page_no;
    private int page_size;
    /**
     * total and total_pages are stored as set, not computed. For example, total 25 with page_size
     * 10 gives 3 pages by rounding up, but nothing here makes total_pages equal that.
     */
    private int total;
    private int total_pages;
    /**
     * Null until setAssessment_list is called, and the getter returns this same list reference.
     */
    private List<AssessmentListBean> assessment_list;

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

    public List<AssessmentListBean> getAssessment_list() {
        return assessment_list;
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

    public void setAssessment_list(List<AssessmentListBean> assessment_list) {
        this.assessment_list = assessment_list;
    }

    public static class AssessmentListBean implements Serializable {

        /**
         * id and usr_assessment_id are separate ints that both default to 0, and nothing here
         * relates them, so code must pick the one it needs.
         */
        private int id;
        private String assessment_code;
        private String assessment_name;
        private String description;
        private String short_description;
        private int sex;
        private int usr_assessment_id;
        /**
         * status is a bare int with no constants defined in this class, and it reads 0 when unset.
         */
        private int status;
        /**
         * question_num and finished_question_num are stored independently. A progress figure such
         * as 4 of 10 must guard against question_num being 0, since int division by zero throws
         * ArithmeticException. It also needs care because 4 / 10 in ints gives 0, so multiply by
         * 100 first (400 / 10 = 40) or use floating point.
         */
        private int question_num;
        private int finished_question_num;
        private String assessment_question_url;
        /**
         * result stays null until setResult is called, so getResult can return null and callers
         * must check before reading its fields.
         */
        private ResultBean result;
        /**
         * score lives on the entry itself, not inside ResultBean, and the two are never kept in
         * step here.
         */
        private int score;
        private String assessment_pic;
        private String commodity_sn;
        /**
         * last_assessment_time defaults to 0, so a value that was never set cannot be told apart
         * from an explicit 0.
         */
        private long last_assessment_time;
        private String source;


        public int getId() {
            return id;
        }

        public String getAssessment_code() {
            return assessment_code;
        }

        public String getAssessment_name() {
            return assessment_name;
        }

        public String getDescription() {
            return description;
        }

        public String getShort_description() {
            return short_description;
        }

        public int getSex() {
            return sex;
        }

        public int getUsr_assessment_id() {
            return usr_assessment_id;
        }

        public int getStatus() {
            return status;
        }

        public int getQuestion_num() {
            return question_num;
        }

        public int getFinished_question_num() {
            return finished_question_num;
        }

        public String getAssessment_question_url() {
            return assessment_question_url;
        }

        public ResultBean getResult() {
            return result;
        }

        public int getScore() {
            return score;
        }

        public String getAssessment_pic() {
            return assessment_pic;
        }

        public String getCommodity_sn() {
            return commodity_sn;
        }

        public long getLast_assessment_time() {
            return last_assessment_time;
        }

        public String getSource() {
            return source;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setAssessment_code(String assessment_code) {
            this.assessment_code = assessment_code;
        }

        public void setAssessment_name(String assessment_name) {
            this.assessment_name = assessment_name;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setShort_description(String short_description) {
            this.short_description = short_description;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setUsr_assessment_id(int usr_assessment_id) {
            this.usr_assessment_id = usr_assessment_id;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setQuestion_num(int question_num) {
            this.question_num = question_num;
        }

        public void setFinished_question_num(int finished_question_num) {
            this.finished_question_num = finished_question_num;
        }

        public void setAssessment_question_url(String assessment_question_url) {
            this.assessment_question_url = assessment_question_url;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setAssessment_pic(String assessment_pic) {
            this.assessment_pic = assessment_pic;
        }

        public void setCommodity_sn(String commodity_sn) {
            this.commodity_sn = commodity_sn;
        }

        public void setLast_assessment_time(long last_assessment_time) {
            this.last_assessment_time = last_assessment_time;
        }

        public void setSource(String source) {
            this.source = source;
        }

        /**
         * Every scalar field here is a String, reportTime included. Any numeric or date use needs
         * parsing by the caller, which fails on text that does not fit. Each field starts as null.
         */
        public static class ResultBean implements Serializable {

            private String reportTime;
            private String realRisk;
            private String lowMul;
            private String lowRisk;
            private String peopleMul;
            private String peopleRisk;
            private String diseaseId;
            private String diagnose;
            private String remark;
            /**
             * risk keeps whatever order its list was given and stays null until setRisk is called.
             */
            private List<String> risk;

            public String getReportTime() {
                return reportTime;
            }

            public String getRealRisk() {
                return realRisk;
            }

            public String getLowMul() {
                return lowMul;
            }

            public String getLowRisk() {
                return lowRisk;
            }

            public String getPeopleMul() {
                return peopleMul;
            }

            public String getPeopleRisk() {
                return peopleRisk;
            }

            public String getDiseaseId() {
                return diseaseId;
            }

            public String getDiagnose() {
                return diagnose;
            }

            public String getRemark() {
                return remark;
            }

            /**
             * Returns the stored list itself, so edits through it change this ResultBean.
             */
            public List<String> getRisk() {
                return risk;
            }

            public void setReportTime(String reportTime) {
                this.reportTime = reportTime;
            }

            public void setRealRisk(String realRisk) {
                this.realRisk = realRisk;
            }

            public void setLowMul(String lowMul) {
                this.lowMul = lowMul;
            }

            public void setLowRisk(String lowRisk) {
                this.lowRisk = lowRisk;
            }

            public void setPeopleMul(String peopleMul) {
                this.peopleMul = peopleMul;
            }

            public void setPeopleRisk(String peopleRisk) {
                this.peopleRisk = peopleRisk;
            }

            public void setDiseaseId(String diseaseId) {
                this.diseaseId = diseaseId;
            }

            public void setDiagnose(String diagnose) {
                this.diagnose = diagnose;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setRisk(List<String> risk) {
                this.risk = risk;
            }
        }
    }
}
