/*
 * Holds the M life report: a day count and a list of report entries.
 */
package cn.garrotro.data.entity.mission;

import java.io.Serializable;
import java.util.List;

/**
 * M 生活报告
 */
public class MissionMLifeBean implements Serializable {
    private int days;
    private List<ReportEntity> report;

    public int getDays() {
        return days;
    }

    public List<ReportEntity> getReport() {
        return report;
    }

    /**
     * Every entry value is a String, including value, so a number arrives as text and a caller
     * that needs arithmetic must parse it and handle text that is not a number.
     */
    public static class ReportEntity implements Serializable {
        private String type;
        private String title;
        private String value;
        private String unit;
        private String hint;

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public String getUnit() {
            return unit;
        }

        public String getHint() {
            return hint;
        }
    }
}
