/*
 * Holds the rehabilitation correction lists: recommended plans, occupational rehabilitation items
 * and posture corrections. Each item has a name and a URL, and correction items also have a
 * description.
 */
package cn.garrotro.domain.model.sport;

import cn.garrotro.domain.model.VO;

import java.util.List;

/**
 * 康复矫正：推荐方案、职业病康复、姿态矫正。Parsed by Gson from the correction list JSON, so
 * the field names are the JSON keys.
 */
public class SportCorrectVO extends VO {

    /**
     * The three lists are public fields and stay null when their key is missing from the JSON, so
     * a reader must check each one before iterating.
     */
    public List<RecommendPlansBean> recommendPlans;
    public List<ProfessionalBean> professional;
    public List<CorrectBean> correct;

    public static class RecommendPlansBean {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class ProfessionalBean {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class CorrectBean {
        private String name;
        private String desc;
        private String url;

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getUrl() {
            return url;
        }
    }
}
