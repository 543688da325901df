/*
 * Read-only summary of one monitored sleep. Each stage (deep, moderate, light and awake) has an
 * int duration and a double percent. It also holds apnea counts and duration, breath and heart
 * averages, and movement count, plus steps, distance and calories as in SportBean.
 */
package cn.jalvovio.lib.model;

/**
 * 睡眠监测仪的数据：各睡眠阶段的时长和占比、呼吸暂停、心率
 */
public interface SleepProBean extends DataBean {
    String getDate_time();

    String getStart_at();

    String getEnd_at();

    int getDuration();

    int getEffect_duration();

    int getDeep_duration();

    double getDeep_percent();

    int getModerate_duration();

    double getModerate_percent();

    int getLight_duration();

    double getLight_percent();

    int getAwake_duration();

    double getAwake_percent();

    int getApnea_times();

    int getApnea_duration();

    int getAvg_breath();

    int getAvg_heart_rate();

    int getBreath_times();

    int getMovement_times();

    int getSteps();

    double getDistance();

    double getCalories();

    String getData_source();

    String getDevice_sn();
}
