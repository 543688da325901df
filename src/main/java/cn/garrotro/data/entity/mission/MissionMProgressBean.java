/*
 * Holds the daily health task data: a list of days, each with a date and a list of values.
 */
package cn.garrotro.data.entity.mission;

import java.io.Serializable;
import java.util.List;

/**
 * 每天完成的健康任务
 */
public class MissionMProgressBean implements Serializable {
    private List<DayData> data;

    public List<DayData> getData() {
        return data;
    }

    public static class DayData implements Serializable {
        private String date;
        /**
         * The values stay strings; nothing here counts them or parses them.
         */
        private List<String> value;

        public String getDate() {
            return date;
        }

        public List<String> getValue() {
            return value;
        }
    }
}
