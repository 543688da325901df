/*
 * Pairs a list of ClassInfoBean course entries with a single lessonUrl string; both start null and
 * are set and read through plain accessors.
 */
package cn.garrotro.data.entity.psychichome;

import java.util.List;

public class PsychicClassBean {

    private List<ClassInfoBean> curriculum;
    private String lessonUrl;

    public List<ClassInfoBean> getCurriculum() {
        return curriculum;
    }

    public String getLessonUrl() {
        return lessonUrl;
    }

    public void setCurriculum(List<ClassInfoBean> curriculum) {
        this.curriculum = curriculum;
    }

    public void setLessonUrl(String lessonUrl) {
        this.lessonUrl = lessonUrl;
    }
}
