/*
 * Pairs a link for more lessons with a list of ClassInfoBean courses, both held as given.
 */
package cn.garrotro.miao.pressure.bean.psychichome;

import java.util.List;

/**
 * 心理课堂实体类
 */

public class PsychicClassBean {

    private String lessonUrl;//心理课堂更多的跳转url
    /**
     * Held by reference and null until set; an empty list is kept as is.
     */
    private List<ClassInfoBean> curriculum;

    public String getLessonUrl() {
        return lessonUrl;
    }

    public void setLessonUrl(String lessonUrl) {
        this.lessonUrl = lessonUrl;
    }

    public List<ClassInfoBean> getCurriculum() {
        return curriculum;
    }

    public void setCurriculum(List<ClassInfoBean> curriculum) {
        this.curriculum = curriculum;
    }
}
