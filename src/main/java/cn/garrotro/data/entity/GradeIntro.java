/*
 * Holds one grade's description, grade label, explanatory text and a list of score_level strings,
 * with plain getters and setters.
 */
package cn.garrotro.data.entity;

import java.util.List;

public class GradeIntro {

    private String description;
    private String grade;
    private String illustrate;
    /**
     * The list is kept and returned by reference, so outside edits to it change this object. It is
     * null until set.
     */
    private List<String> score_level;

    public String getDescription() {
        return description;
    }

    public String getGrade() {
        return grade;
    }

    public String getIllustrate() {
        return illustrate;
    }

    public List<String> getScore_level() {
        return score_level;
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

    public void setScore_level(List<String> score_level) {
        this.score_level = score_level;
    }
}
