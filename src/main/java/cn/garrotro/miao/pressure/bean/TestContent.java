/*
 * Holds one assessment: its id, its name and a list of questions. Each question carries a code, a
 * type, a name, a description and a list of answer options. Each option has a name, its own code,
 * a score and a to_question_code string that these classes store but never follow. The three
 * classes nest as TestContent, QBean, OptionBeanXXXXX, and all of them are Serializable, so a
 * whole assessment can be serialized as one object graph.
 */
package cn.garrotro.miao.pressure.bean;

import java.io.Serializable;
import java.util.List;

/**
 *  评估的内容bean
 */
public class TestContent implements Serializable {
    private int assessment_id;
    private String assessment_name;
    /**
     * Serializing this list also depends on the List implementation assigned here being
     * Serializable, as ArrayList is.
     */
    private List<QBean> qustion;

    public String getAssessment_name() {
        return assessment_name;
    }

    public void setAssessment_name(String assessment_name) {
        this.assessment_name = assessment_name;
    }

    public int getAssessment_id() {
        return assessment_id;
    }

    public void setAssessment_id(int assessment_id) {
        this.assessment_id = assessment_id;
    }

    public List<QBean> getQustion() {
        return qustion;
    }

    public void setQustion(List<QBean> qustion) {
        this.qustion = qustion;
    }

    /**
     * Static nested, so a QBean needs no enclosing TestContent instance. It must stay
     * Serializable, or serializing a TestContent that holds questions throws
     * NotSerializableException.
     */
    public static class QBean implements Serializable {
        private String questionCode;
        private int question_type;
        private String question_name;
        private String description;
        /**
         * A null or empty option list is stored as given; nothing here requires a question to have
         * options.
         */
        private List<OptionBeanXXXXX> option;

        public String getQuestionCode() {
            return questionCode;
        }

        public void setQuestionCode(String questionCode) {
            this.questionCode = questionCode;
        }

        public int getQuestion_type() {
            return question_type;
        }

        public void setQuestion_type(int question_type) {
            this.question_type = question_type;
        }

        public String getQuestion_name() {
            return question_name;
        }

        public void setQuestion_name(String question_name) {
            this.question_name = question_name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public List<OptionBeanXXXXX> getOption() {
            return option;
        }

        public void setOption(List<OptionBeanXXXXX> option) {
            this.option = option;
        }

        public static class OptionBeanXXXXX implements Serializable {
            private String option_name;
            private String option_code;
            private String to_question_code;
            /**
             * A plain int that defaults to 0 when never set; no range is enforced.
             */
            private int score;

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public String getOption_name() {
                return option_name;
            }

            public void setOption_name(String option_name) {
                this.option_name = option_name;
            }

            public String getTo_question_code() {
                return to_question_code;
            }

            public void setTo_question_code(String to_question_code) {
                this.to_question_code = to_question_code;
            }

            public String getOption_code() {
                return option_code;
            }

            public void setOption_code(String option_code) {
                this.option_code = option_code;
            }
        }
    }
}
