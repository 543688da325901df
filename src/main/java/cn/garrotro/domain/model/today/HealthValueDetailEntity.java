/*
 * Models one health check report as a tree of mutable Serializable beans: the outer entity holds
 * scalar scores plus four lists, each list element is one of the nested static classes, and
 * disease risks sit one level deeper inside each physiology system entry. Values enter through
 * setters and one constructor and leave through getters; lists are stored and returned as the same
 * references, so edits through a returned list show up in the report. Only the level-band class
 * defines equality, keyed on its level alone, and every class except the disease entry overrides
 * toString, so printing the report walks all nested lists.
 */
package cn.garrotro.domain.model.today;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * 我的体检报告详情
 */
public class HealthValueDetailEntity implements Serializable {

    /**
     * dateTime is a long whose unit this class does not fix; it is stored and printed exactly as
     * given.
     */
    private long dateTime;  // 体检日期
    /**
     * Held as a double so a fractional share such as 72.5 is kept as set; no check keeps it inside
     * any range.
     */
    private double percentageDistribution; // 超过了百分之多少的人
    /**
     * theoreticalHValue and hvalue are two unlinked ints, so setting one never updates the other.
     */
    private int theoreticalHValue;  // 实际的健康值
    /**
     * hage and age are independent ints; nothing here derives one from the other or from hvalue.
     */
    private int hage;   // 健康年龄
    private String userLevelExplain; // 用户等级说明
    private String hageExplain; // 健康年龄等级说明
    /**
     * hasReview is an int rather than a boolean, so values other than the two noted codes are
     * stored without complaint.
     */
    private int hasReview;  // 是否有复查项   0无   1有
    private int hvalue; // 健康值分数
    private String userLevel;   // 用户健康值等级
    private int age;    // 实际年龄
    /**
     * The four lists start as null, not empty, so code that reads a report whose list setter never
     * ran must check for null before iterating.
     */
    private List<HvalueLevelAndEvaluateListEntity> hvalueLevelAndEvaluateList; // 健康值等级以及等级的评估区间
    private List<RvalueBaseDataListEntity> rvalueBaseDataList;  // 生理系统对象
    private List<RiskFactorListEntity> riskFactorList;  // 风险因素
    private List<DimensionListEntity> dimensionList;    // 健康维度


    public int getAge() {
        return age;
    }

    public long getDateTime() {
        return dateTime;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing elements through it
     * changes this report.
     */
    public List<DimensionListEntity> getDimensionList() {
        return dimensionList;
    }

    public int getHage() {
        return hage;
    }

    public String getHageExplain() {
        return hageExplain;
    }

    public int getHasReview() {
        return hasReview;
    }

    public int getHvalue() {
        return hvalue;
    }

    public List<HvalueLevelAndEvaluateListEntity> getHvalueLevelAndEvaluateList() {
        return hvalueLevelAndEvaluateList;
    }

    public double getPercentageDistribution() {
        return percentageDistribution;
    }

    public List<RiskFactorListEntity> getRiskFactorList() {
        return riskFactorList;
    }

    public List<RvalueBaseDataListEntity> getRvalueBaseDataList() {
        return rvalueBaseDataList;
    }

    public int getTheoreticalHValue() {
        return theoreticalHValue;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public String getUserLevelExplain() {
        return userLevelExplain;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list are
     * visible through this report.
     */
    public void setDimensionList(List<DimensionListEntity> dimensionList) {
        this.dimensionList = dimensionList;
    }

    public void setHage(int hage) {
        this.hage = hage;
    }

    public void setHageExplain(String hageExplain) {
        this.hageExplain = hageExplain;
    }

    public void setHasReview(int hasReview) {
        this.hasReview = hasReview;
    }

    public void setHvalue(int hvalue) {
        this.hvalue = hvalue;
    }

    /**
     * Stores the band list as given; nothing sorts it by startScore or drops entries whose levels
     * repeat.
     */
    public void setHvalueLevelAndEvaluateList(List<HvalueLevelAndEvaluateListEntity> hvalueLevelAndEvaluateList) {
        this.hvalueLevelAndEvaluateList = hvalueLevelAndEvaluateList;
    }

    public void setPercentageDistribution(double percentageDistribution) {
        this.percentageDistribution = percentageDistribution;
    }

    public void setRiskFactorList(List<RiskFactorListEntity> riskFactorList) {
        this.riskFactorList = riskFactorList;
    }

    public void setRvalueBaseDataList(List<RvalueBaseDataListEntity> rvalueBaseDataList) {
        this.rvalueBaseDataList = rvalueBaseDataList;
    }

    public void setTheoreticalHValue(int theoreticalHValue) {
        this.theoreticalHValue = theoreticalHValue;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public void setUserLevelExplain(String userLevelExplain) {
        this.userLevelExplain = userLevelExplain;
    }

    /**
     *
     *         健康值等级以及等级的评估区间
     */
    public static class HvalueLevelAndEvaluateListEntity implements Serializable {
        /**
         * level is the only field equals and hashCode read, so it alone decides identity; levelId
         * and both scores never affect equality.
         */
        private String level;   // 等级
        private String levelId;
        /**
         * startScore and endScore are doubles with no check that start lies below end or that
         * bands do not overlap.
         */
        private double startScore;  // 这个等级的开始评估分值 超过此分数即为此等级
        private double endScore;    // 这个等级的结束评估分值 不到此分数即为此等级

        /**
         * This is the only constructor, so the class has no no-argument form; levelId stays null
         * and both scores stay 0.0 until their setters run.
         */
        public HvalueLevelAndEvaluateListEntity(String level) {
            this.level = level;
        }

        /**
         * Example: two bands both with level "A", one scored 0 to 60 and one 60 to 100, are equal,
         * so a HashSet given both keeps only the first added.
         */
        @Override
        public boolean equals(Object o) {
            // The identity check returns true for the same object before any field is read.
            if (this == o) return true;
            // instanceof rejects null and other types, and also lets a subclass instance compare
            // equal when its level matches.
            if (!(o instanceof HvalueLevelAndEvaluateListEntity)) return false;

            HvalueLevelAndEvaluateListEntity entity = (HvalueLevelAndEvaluateListEntity) o;

            // Compares the levels with Objects.equals, so a null level on either entry is allowed.
            // Two null levels are equal; one null level makes the result false.
            return Objects.equals(getLevel(), entity.getLevel());
        }

        public double getEndScore() {
            return endScore;
        }

        public String getLevel() {
            return level;
        }

        public String getLevelId() {
            return levelId;
        }

        public double getStartScore() {
            return startScore;
        }

        @Override
        public int hashCode() {
            // Hashes only level so equal bands get equal hashes; Objects.hash wraps the value in
            // an array, giving 31 for a null level and 31 plus the level's own hash otherwise.
            return Objects.hash(getLevel());
        }

        public void setEndScore(double endScore) {
            this.endScore = endScore;
        }

        /**
         * Changing level after the band is in a HashSet or used as a HashMap key changes its hash,
         * so the collection may no longer find it; remove it, set the level, then add it again.
         */
        public void setLevel(String level) {
            this.level = level;
        }

        public void setLevelId(String levelId) {
            this.levelId = levelId;
        }

        public void setStartScore(double startScore) {
            this.startScore = startScore;
        }

        @Override
        public String toString() {
            // levelId is quoted even when unset, so a band built from its constructor alone prints
            // levelId='null' with both scores as 0.0.
            return "HvalueLevelAndEvaluateListEntity{" +
                    "level='" + level + '\'' +
                    ", levelId='" + levelId + '\'' +
                    ", startScore=" + startScore +
                    ", endScore=" + endScore +
                    '}';
        }

    }

    @Override
    public String toString() {
        // Each list prints through its elements' toString, so an unset list shows as null and a
        // disease entry inside a system prints as its class name and hash code, since that class
        // has no toString of its own.
        return "HealthValueDetailEntity{" +
                "dateTime=" + dateTime +
                ", percentageDistribution=" + percentageDistribution +
                ", theoreticalHValue=" + theoreticalHValue +
                ", hage=" + hage +
                ", userLevelExplain='" + userLevelExplain + '\'' +
                ", hageExplain='" + hageExplain + '\'' +
                ", hasReview=" + hasReview +
                ", hvalue=" + hvalue +
                ", userLevel='" + userLevel + '\'' +
                ", age=" + age +
                ", hvalueLevelAndEvaluateList=" + hvalueLevelAndEvaluateList +
                ", rvalueBaseDataList=" + rvalueBaseDataList +
                ", riskFactorList=" + riskFactorList +
                ", dimensionList=" + dimensionList +
                '}';
    }

    /**
     *
     *         生理系统对象
     */
    public static class RvalueBaseDataListEntity implements Serializable {
        /**
         * riskLevel is a String, so code matching the codes in the note must compare with equals,
         * not ==, and parse it before any numeric comparison.
         */
        private String riskLevel;   // 风险等级,""1": "低","2": "较低","3": "一般","4": "较高","5": "高"""
        private String physiologySystemName;    // 生理系统名称
        /**
         * Each system entry owns its own disease list, which stays null until setDiseaseList runs.
         */
        private List<DiseaseListEntity> diseaseList;    // 疾病风险对象集

        public List<DiseaseListEntity> getDiseaseList() {
            return diseaseList;
        }

        public String getPhysiologySystemName() {
            return physiologySystemName;
        }

        public String getRiskLevel() {
            return riskLevel;
        }

        public void setDiseaseList(List<DiseaseListEntity> diseaseList) {
            this.diseaseList = diseaseList;
        }

        public void setPhysiologySystemName(String physiologySystemName) {
            this.physiologySystemName = physiologySystemName;
        }

        public void setRiskLevel(String riskLevel) {
            this.riskLevel = riskLevel;
        }

        @Override
        public String toString() {
            return "RvalueBaseDataListEntity{" +
                    "riskLevel='" + riskLevel + '\'' +
                    ", physiologySystemName='" + physiologySystemName + '\'' +
                    ", diseaseList=" + diseaseList +
                    '}';
        }

        /**
         *
         *         疾病风险对象集
         */
        public static class DiseaseListEntity implements Serializable {
            /**
             * This class defines no toString, equals or hashCode, so two entries with the same
             * diseaseId stay distinct in a set and print only as class name plus hash code.
             */
            private int diseaseId;
            private String diseaseName;
            /**
             * This code uses a three-step scale, unlike the five-step scale of the enclosing
             * riskLevel; neither string is checked against its scale when set.
             */
            private String diseaseRiskLevel;    // 1：低风险；2：中风险；3：高风险
            /**
             * rvalue defaults to 0.0, so an entry whose setter never ran cannot be told apart from
             * one set to zero.
             */
            private double rvalue;  // 疾病风险R值

            public int getDiseaseId() {
                return diseaseId;
            }

            public String getDiseaseName() {
                return diseaseName;
            }

            public String getDiseaseRiskLevel() {
                return diseaseRiskLevel;
            }

            public double getRvalue() {
                return rvalue;
            }

            public void setDiseaseId(int diseaseId) {
                this.diseaseId = diseaseId;
            }

            public void setDiseaseName(String diseaseName) {
                this.diseaseName = diseaseName;
            }

            public void setDiseaseRiskLevel(String diseaseRiskLevel) {
                this.diseaseRiskLevel = diseaseRiskLevel;
            }

            public void setRvalue(double rvalue) {
                this.rvalue = rvalue;
            }

        }
    }

    /**
     * Describes one risk factor tied to a disease; like the other nested types it validates
     * nothing and keeps Object's equals and hashCode, so list entries compare by reference.
     */
    public static class RiskFactorListEntity implements Serializable {
        private String diseaseName;
        private String riskFactorType;
        private String riskFactorExplain;
        private String diseaseInfluenceLevel;
        /**
         * hasControl is read through isHasControl and starts false until setHasControl runs.
         */
        private boolean hasControl;
        /**
         * rrvalue and rRValue are two distinct doubles: getRrvalue and setRrvalue reach rrvalue,
         * while getRRValue and setRRValue reach rRValue, so setting one leaves the other at its
         * old value, 0.0 by default.
         */
        private double rrvalue;
        private double rRValue;
        private String riskFactorName;
        private String riskFactorAdvise;
        private int riskFactorId;

        public String getDiseaseInfluenceLevel() {
            return diseaseInfluenceLevel;
        }

        public String getDiseaseName() {
            return diseaseName;
        }

        public double getRRValue() {
            return rRValue;
        }

        public String getRiskFactorAdvise() {
            return riskFactorAdvise;
        }

        public String getRiskFactorExplain() {
            return riskFactorExplain;
        }

        public int getRiskFactorId() {
            return riskFactorId;
        }

        public String getRiskFactorName() {
            return riskFactorName;
        }

        public String getRiskFactorType() {
            return riskFactorType;
        }

        public double getRrvalue() {
            return rrvalue;
        }

        public boolean isHasControl() {
            return hasControl;
        }

        public void setDiseaseInfluenceLevel(String diseaseInfluenceLevel) {
            this.diseaseInfluenceLevel = diseaseInfluenceLevel;
        }

        public void setDiseaseName(String diseaseName) {
            this.diseaseName = diseaseName;
        }

        public void setHasControl(boolean hasControl) {
            this.hasControl = hasControl;
        }

        public void setRRValue(double rRValue) {
            this.rRValue = rRValue;
        }

        public void setRiskFactorAdvise(String riskFactorAdvise) {
            this.riskFactorAdvise = riskFactorAdvise;
        }

        public void setRiskFactorExplain(String riskFactorExplain) {
            this.riskFactorExplain = riskFactorExplain;
        }

        public void setRiskFactorId(int riskFactorId) {
            this.riskFactorId = riskFactorId;
        }

        public void setRiskFactorName(String riskFactorName) {
            this.riskFactorName = riskFactorName;
        }

        public void setRiskFactorType(String riskFactorType) {
            this.riskFactorType = riskFactorType;
        }

        public void setRrvalue(double rrvalue) {
            this.rrvalue = rrvalue;
        }

        @Override
        public String toString() {
            return "RiskFactorListEntity{" +
                    "diseaseName='" + diseaseName + '\'' +
                    ", riskFactorType='" + riskFactorType + '\'' +
                    ", riskFactorExplain='" + riskFactorExplain + '\'' +
                    ", diseaseInfluenceLevel='" + diseaseInfluenceLevel + '\'' +
                    ", hasControl=" + hasControl +
                    ", rrvalue=" + rrvalue +
                    ", rRValue=" + rRValue +
                    ", riskFactorName='" + riskFactorName + '\'' +
                    ", riskFactorAdvise='" + riskFactorAdvise + '\'' +
                    ", riskFactorId=" + riskFactorId +
                    '}';
        }
    }

    /**
     * Scores one health dimension; score is an int holding whole numbers only, unlike the double
     * band bounds, and nothing here ties level to the entries in the band list.
     */
    public static class DimensionListEntity implements Serializable {
        private int score;  // 分值
        private String level;   // 所处等级
        private String levelExplain;    // 等级说明
        private String dimensionExplain;
        private String dimensionName;

        public String getDimensionExplain() {
            return dimensionExplain;
        }

        public String getDimensionName() {
            return dimensionName;
        }

        public String getLevel() {
            return level;
        }

        public String getLevelExplain() {
            return levelExplain;
        }

        public int getScore() {
            return score;
        }

        public void setDimensionExplain(String dimensionExplain) {
            this.dimensionExplain = dimensionExplain;
        }

        public void setDimensionName(String dimensionName) {
            this.dimensionName = dimensionName;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setLevelExplain(String levelExplain) {
            this.levelExplain = levelExplain;
        }

        public void setScore(int score) {
            this.score = score;
        }

        @Override
        public String toString() {
            return "DimensionListEntity{" +
                    "score=" + score +
                    ", level='" + level + '\'' +
                    ", levelExplain='" + levelExplain + '\'' +
                    ", dimensionExplain='" + dimensionExplain + '\'' +
                    ", dimensionName='" + dimensionName + '\'' +
                    '}';
        }
    }
}
