package cn.garrotro.data.entity.mission;

import java.util.List;

public class TrendData {

    private List<DataEntity> data;
    private int total_pages;

    public List<DataEntity> getData() {
        return data;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }

    public static class DataEntity {

        private Double m_value;
        private String statistics_date;

        /**
         * m_value is a boxed Double but this returns double. Calling it before m_value is set, or
         * after it is set to null, returns 0.
         */
        public double getM_value() {
            return m_value == null ? 0 : m_value;
        }

        public String getStatistics_date() {
            return statistics_date;
        }

        public void setM_value(Double m_value) {
            this.m_value = m_value;
        }

        public void setStatistics_date(String statistics_date) {
            this.statistics_date = statistics_date;
        }
    }
}
