/*
 * Carries one press-state record as plain Serializable fields, each with a getter and a setter and
 * no logic. Whatever a caller or deserializer sets is returned unchanged, and the javadoc sample
 * shows the expected keys and value shapes.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

public class PressStateBean implements Serializable {

    /**
     * description : xxxxxxxx
     * grade : 一级
     * illustrate : xxxxxxxxxx
     * last_test_date : 2018-11-12 12:12:12
     * score : 10
     * score_level : xxxxx
     * status : 1
     */

    private String description;
    private String grade;
    private String illustrate;
    /**
     * The date is kept as raw text in the sample's yyyy-MM-dd HH:mm:ss shape. Nothing here parses
     * or validates it, so ordering or date math must parse it first.
     */
    private String last_test_date;
    /**
     * score and status are primitives, so a bean whose setters are never called reports 0 rather
     * than null.
     */
    private int score;
    private String score_level;
    private int status;

    public String getDescription() {
        return description;
    }

    public String getGrade() {
        return grade;
    }

    public String getIllustrate() {
        return illustrate;
    }

    public String getLast_test_date() {
        return last_test_date;
    }

    public int getScore() {
        return score;
    }

    public String getScore_level() {
        return score_level;
    }

    public int getStatus() {
        return status;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setIllustrate(String illustrate) {
        this.illustrate = illustrate;
    }

    public void setLast_test_date(String last_test_date) {
        this.last_test_date = last_test_date;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setScore_level(String score_level) {
        this.score_level = score_level;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
