/*
 * Holds a hide flag, an experiment URL string and a list of nested ListBean test entries, each
 * with a test count, picture source, name, id and detail URL. The outer equals and hashCode are
 * written out with explicit null checks, while the nested ones use the Objects helpers. Both forms
 * treat two nulls as equal and cover every field.
 */
package cn.garrotro.miao.module_home.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * 心理测试
 */

public class MindTestBean implements Serializable{

    //是否应该隐藏心理实验这个块
    private boolean isHide;
    private String experimentUrl;
    /**
     * Kept by reference; null is allowed and equals only another null list.
     */
    private List<ListBean> list;
    public String getExperimentUrl() {
        return experimentUrl;
    }

    public void setExperimentUrl(String experimentUrl) {
        this.experimentUrl = experimentUrl;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * The field is named isHide, but its accessors are isHide and setHide, so JavaBeans naming
     * sees the property as hide; it is false until set.
     */
    public boolean isHide() {
        return isHide;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MindTestBean)) return false;

        MindTestBean that = (MindTestBean) o;

        // The flag is checked first as the cheapest test; the two null-guarded comparisons after
        // it behave like Objects.equals.
        if (isHide() != that.isHide()) return false;
        if (getExperimentUrl() != null ? !getExperimentUrl().equals(that.getExperimentUrl()) : that.getExperimentUrl() != null)
            return false;
        return getList() != null ? getList().equals(that.getList()) : that.getList() == null;

    }

    @Override
    public int hashCode() {
        // Folds url, then list, then flag with multiplier 31, counting a null reference as 0 and
        // the flag as 1 or 0; with both references null and the flag true the result is
        // 31*(31*0+0)+1 = 1.
        int result = getExperimentUrl() != null ? getExperimentUrl().hashCode() : 0;
        result = 31 * result + (getList() != null ? getList().hashCode() : 0);
        result = 31 * result + (isHide() ? 1 : 0);
        return result;
    }

    /**
     * Static nested entry type, usable without an enclosing MindTestBean.
     */
    public static class ListBean implements Serializable{

        private int numberOfTest;
        private String relatePicSrc;
        private String name;
        private int id;
        private String detailUrl;

        public int getNumberOfTest() {
            return numberOfTest;
        }

        public void setNumberOfTest(int numberOfTest) {
            this.numberOfTest = numberOfTest;
        }

        public String getRelatePicSrc() {
            return relatePicSrc;
        }

        public void setRelatePicSrc(String relatePicSrc) {
            this.relatePicSrc = relatePicSrc;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ListBean)) return false;
            ListBean listBean = (ListBean) o;
            // All five fields take part, ints first, strings after through Objects.equals.
            return getNumberOfTest() == listBean.getNumberOfTest() &&
                    getId() == listBean.getId() &&
                    Objects.equals(getRelatePicSrc(), listBean.getRelatePicSrc()) &&
                    Objects.equals(getName(), listBean.getName()) &&
                    Objects.equals(getDetailUrl(), listBean.getDetailUrl());
        }

        @Override
        public int hashCode() {
            return Objects.hash(getNumberOfTest(), getRelatePicSrc(), getName(), getId(), getDetailUrl());
        }
    }
}
