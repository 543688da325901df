/*
 * Holds an experimentUrl, an isHide flag and a list of ListBean entries, each with numberOfTest,
 * relatePicSrc, name, id and detailUrl. Both classes define value equality with a matching
 * hashCode. The outer equals compares lists through List.equals, which calls ListBean.equals
 * element by element in order. Both classes are Serializable.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class MindTestBean implements Serializable {
    private String experimentUrl;
    private boolean isHide;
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

        MindTestBean bean = (MindTestBean) o;

        // isHide is checked first; after it, each nullable field matches only when both sides are
        // null or both are equal by equals.
        if (isHide() != bean.isHide()) return false;
        if (getExperimentUrl() != null ? !getExperimentUrl().equals(bean.getExperimentUrl()) : bean.getExperimentUrl() != null)
            return false;
        // List.equals needs the same size and equal elements in the same order, so the same
        // entries in a different order make the beans unequal.
        return getList() != null ? getList().equals(bean.getList()) : bean.getList() == null;

    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31 in the order experimentUrl, list, isHide. For
        // example, with both references null and isHide true, result goes 0, then 31*0+0=0, then
        // 31*0+1=1.
        int result = getExperimentUrl() != null ? getExperimentUrl().hashCode() : 0;
        result = 31 * result + (getList() != null ? getList().hashCode() : 0);
        result = 31 * result + (isHide() ? 1 : 0);
        return result;
    }

    public static class ListBean implements Serializable {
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

            ListBean bean = (ListBean) o;

            // All five fields must match; the strings use Objects.equals, so two nulls count as
            // equal.
            return getNumberOfTest() == bean.getNumberOfTest() &&
                    getId() == bean.getId() &&
                    Objects.equals(getRelatePicSrc(), bean.getRelatePicSrc()) &&
                    Objects.equals(getName(), bean.getName()) &&
                    Objects.equals(getDetailUrl(), bean.getDetailUrl());
        }

        @Override
        public int hashCode() {
            // Hashes the same five fields that equals compares, so equal entries get equal hashes,
            // which the outer list's hashCode relies on.
            return Objects.hash(getNumberOfTest(), getRelatePicSrc(), getName(), getId(), getDetailUrl());
        }
    }
}
