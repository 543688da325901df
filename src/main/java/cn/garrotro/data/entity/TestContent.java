/*
 * Holds one assessment questionnaire: assessment_id, assessment_name, and the list qustion of
 * QBean questions. Each question has a description, a questionCode, a question_name, an int
 * question_type and a list of OptionBeanXXXXX options. Each option carries an option_code, an
 * option_name, an int score and a to_question_code string. All three types are Serializable with
 * plain accessors, and no scoring, ordering or lookup happens in them.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;
import java.util.List;

public class TestContent implements Serializable {

    private int assessment_id;
    private String assessment_name;
    /**
     * Null until setQustion is called. The list's own order is the only question order this class
     * keeps.
     */
    private List<QBean> qustion;

    public int getAssessment_id() {
        return assessment_id;
    }

    public String getAssessment_name() {
        return assessment_name;
    }

    public List<QBean> getQustion() {
        return qustion;
    }

    public void setAssessment_id(int assessment_id) {
        this.assessment_id = assessment_id;
    }

    public void setAssessment_name(String assessment_name) {
        this.assessment_name = assessment_name;
    }

    public void setQustion(List<QBean> qustion) {
        this.qustion = qustion;
    }

    public static class QBean implements Serializable {

        private String description;
        private String questionCode;
        private String question_name;
        /**
         * question_type is a bare int with no constants defined here, and it defaults to 0 when
         * never set.
         */
        private int question_type;
        private List<OptionBeanXXXXX> option;

        public String getDescription() {
            return description;
        }

        public String getQuestionCode() {
            return questionCode;
        }

        public String getQuestion_name() {
            return question_name;
        }

        public int getQuestion_type() {
            return question_type;
        }

        public List<OptionBeanXXXXX> getOption() {
            return option;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setQuestionCode(String questionCode) {
            this.questionCode = questionCode;
        }

        public void setQuestion_name(String question_name) {
            this.question_name = question_name;
        }

        public void setQuestion_type(int question_type) {
            this.question_type = question_type;
        }

        public void setOption(List<OptionBeanXXXXX> option) {
            this.option = option;
        }

        public static class OptionBeanXXXXX implements Serializable {

            private String option_code;
            private String option_name;
            /**
             * score is an int per option. Adding up chosen options, for example 3 + 5 = 8, is not
             * done anywhere in these classes.
             */
            private int score;
            /**
             * to_question_code is a String of the same kind as QBean's questionCode. Nothing here
             * checks that it matches any question in the list, and it may be null.
             */
            private String to_question_code;

            public String getOption_code() {
                return option_code;
            }

            public String getOption_name() {
                return option_name;
            }

            public int getScore() {
                return score;
            }

            public String getTo_question_code() {
                return to_question_code;
            }

            public void setOption_code(String option_code) {
                this.option_code = option_code;
            }

            public void setOption_name(String option_name) {
                this.option_name = option_name;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public void setTo_question_code(String to_question_code) {
                this.to_question_code = to_question_code;
            }
        }
    }
}
