/*
 * Holds two lists, treasure boxes and cities (per the field comments), and each item is a plain
 * getter/setter record. The outer object only carries the two list references. CityBean and
 * BoxBean are non-static inner classes, so each item is tied to an enclosing LoveMapCityAndBoxBen
 * and, from outside, is built as outer.new CityBean(). No method validates, sorts or derives
 * anything, so order and unlock fields stay exactly as given for callers to read.
 */
package cn.garrotro.miao.love.bean;

import java.util.ArrayList;

public class LoveMapCityAndBoxBen {
    private ArrayList<BoxBean> box_list;//宝箱列表
    /**
     * Declared with the CityBean element type, while its getter and setter below use the raw
     * ArrayList type.
     */
    private ArrayList<CityBean> city_list;

    //宝箱列表
    public ArrayList<BoxBean> getBox_list() {
        // Returns the stored reference itself; it is null until setBox_list is called, since the
        // field has no initializer.
        return box_list;
    }

    public void setBox_list(ArrayList<BoxBean> box_list) {
        // Keeps the caller's list object, not a copy, so later edits to that list are visible
        // through getBox_list.
        this.box_list = box_list;
    }

    /**
     * Returns a raw ArrayList, so elements come back typed as Object and a caller casts each one
     * to CityBean.
     */
    public ArrayList getCity_list() {
        return city_list;
    }

    /**
     * Like setBox_list, this stores the reference itself; passing null makes getCity_list return
     * null afterwards.
     */
    public void setCity_list(ArrayList city_list) {
        this.city_list = city_list;
    }

    /**
     * Non-static inner class: creating one needs an enclosing LoveMapCityAndBoxBen instance, and
     * each item keeps a reference to that outer object.
     */
    public class CityBean{
       private String city_code;//城市代码
         private String city_name;//城市名字
        private String   country_code;//国家区域代码
        private String   country_name;//国家区域名字
       /**
        * Both love values are plain ints that stay 0 until set; nothing here links total_m_value
        * to previous_city_m_value.
        */
       private  int  previous_city_m_value;//前一个城市爱心值
       private  int  total_m_value;//至本城市爱心值
        private String  city_introduction;//城市简介
         private String  famous_view;//城市名景
        private String   population;//人口
        private String   area;//面积
       private  String dialect;//方言
        private String  delicious_food;//美食
        /**
         * city_sort, city_is_enable and city_unlock_status are stored as given ints; no code here
         * sorts the list or interprets their values.
         */
        private  int city_sort;//城市序号
        private  int  city_is_enable;//城市是否开通
        private  int   city_unlock_status;//城市解锁状态
       private long   unlock_time;//城市解锁时间

        public String getCity_code() {
            return city_code;
        }

        public void setCity_code(String city_code) {
            this.city_code = city_code;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getCountry_code() {
            return country_code;
        }

        public void setCountry_code(String country_code) {
            this.country_code = country_code;
        }

        public String getCountry_name() {
            return country_name;
        }

        public void setCountry_name(String country_name) {
            this.country_name = country_name;
        }

        public int getPrevious_city_m_value() {
            return previous_city_m_value;
        }

        public void setPrevious_city_m_value(int previous_city_m_value) {
            this.previous_city_m_value = previous_city_m_value;
        }

        public int getTotal_m_value() {
            return total_m_value;
        }

        public void setTotal_m_value(int total_m_value) {
            this.total_m_value = total_m_value;
        }

        public String getCity_introduction() {
            return city_introduction;
        }

        public void setCity_introduction(String city_introduction) {
            this.city_introduction = city_introduction;
        }

        public String getFamous_view() {
            return famous_view;
        }

        public void setFamous_view(String famous_view) {
            this.famous_view = famous_view;
        }

        public String getPopulation() {
            return population;
        }

        public void setPopulation(String population) {
            this.population = population;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getDialect() {
            return dialect;
        }

        public void setDialect(String dialect) {
            this.dialect = dialect;
        }

        public String getDelicious_food() {
            return delicious_food;
        }

        public void setDelicious_food(String delicious_food) {
            this.delicious_food = delicious_food;
        }

        public int getCity_sort() {
            return city_sort;
        }

        public void setCity_sort(int city_sort) {
            this.city_sort = city_sort;
        }

        public int getCity_is_enable() {
            return city_is_enable;
        }

        public void setCity_is_enable(int city_is_enable) {
            this.city_is_enable = city_is_enable;
        }

        public int getCity_unlock_status() {
            return city_unlock_status;
        }

        public void setCity_unlock_status(int city_unlock_status) {
            this.city_unlock_status = city_unlock_status;
        }

        public long getUnlock_time() {
            return unlock_time;
        }

        public void setUnlock_time(long unlock_time) {
            this.unlock_time = unlock_time;
        }
    }


    /**
     * Also a non-static inner class, so a BoxBean is built through an outer instance just like
     * CityBean.
     */
    public  class  BoxBean{
       private int     box_id;//宝箱ID
         private int     box_status;//宝箱状态
        /**
         * A plain int kept as given; no code here recomputes it from the cities' love values.
         */
        private  int    box_m_value;//缺少爱心值
        private  String   box_name;//宝箱名字
        private  int  box_is_enable;//宝箱是否开通
         private int box_sort;//宝箱排序
        public int getBox_id() {
			return box_id;
		}
        public void setBox_id(int box_id) {
			this.box_id = box_id;
		}
        public int getBox_status() {
            return box_status;
        }
        public void setBox_status(int box_status) {
            this.box_status = box_status;
        }
        public int getBox_m_value() {
            return box_m_value;
        }
        public void setBox_m_value(int box_m_value) {
            this.box_m_value = box_m_value;
        }
        public String getBox_name() {
            return box_name;
        }
        public void setBox_name(String box_name) {
            this.box_name = box_name;
        }
        public int getBox_is_enable() {
            return box_is_enable;
        }
        public void setBox_is_enable(int box_is_enable) {
            this.box_is_enable = box_is_enable;
        }
        public int getBox_sort() {
            return box_sort;
        }
        public void setBox_sort(int box_sort) {
            this.box_sort = box_sort;
        }

    }

}
