/*
 * Every one of the thirteen getters has a matching setter, so an instance can be filled field by
 * field. Besides the reading itself (average heart rate, begin and end times, image URL, paper
 * speed and sensitivity), it carries the subject's age, gender, height and weight. The device is
 * identified by both its serial and its number.
 */
package cn.jalvovio.lib.model;

/**
 * 心电数据：平均心率、测量时段、心电图地址、走纸速度和增益
 */
public interface ECGBean extends DataBean {

    int getAge();

    int getAvg_hr();

    long getBegin_time();

    String getData_source();

    String getDevice_no();

    String getDevice_sn();

    String getEcg_img_url();

    long getEnd_time();

    int getGender();

    int getHeight();

    int getPaper_speed();

    int getSensitivity();

    int getWeight();

    void setAge(int age);

    void setAvg_hr(int avg_hr);

    void setBegin_time(long begin_time);

    void setData_source(String data_source);

    void setDevice_no(String device_no);

    void setDevice_sn(String device_sn);

    void setEcg_img_url(String ecg_img_url);

    void setEnd_time(long end_time);

    void setGender(int gender);

    void setHeight(int height);

    void setPaper_speed(int paper_speed);

    void setSensitivity(int sensitivity);

    void setWeight(int weight);
}
