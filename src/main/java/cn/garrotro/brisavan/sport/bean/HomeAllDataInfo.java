/*
 * Groups eight separate beans, one per measurement kind: blood glucose, blood oxygen, blood
 * pressure, heart rate, sleep, sport, temperature and weight. Each field is an independent
 * reference with its own getter and setter, so any of them can be null when that kind was never
 * set, and callers need to check before reading values from it. Only references are stored, not
 * copies, so changing a nested bean after setting it also changes what this object returns.
 */
package cn.garrotro.brisavan.sport.bean;

public class HomeAllDataInfo {
    private HomeBloodGlucose homeBloodGlucose;
    private HomeBloodOxygenInfo homeBloodOxygenInfo;
    private HomeBloodPressInfo homeBloodPressInfo;
    private HomeHeartInfo homeHeartInfo;
    private HomeSleepInfo homeSleepInfo;
    private HomeSportInfo homeSportInfo;
    private HomeTemperatureInfo homeTemperatureInfo;
    private HomeWeightInfo homeWeightInfo;

    public HomeBloodGlucose getHomeBloodGlucose() {
        return homeBloodGlucose;
    }

    public HomeBloodOxygenInfo getHomeBloodOxygenInfo() {
        return homeBloodOxygenInfo;
    }

    public HomeBloodPressInfo getHomeBloodPressInfo() {
        return homeBloodPressInfo;
    }

    public HomeHeartInfo getHomeHeartInfo() {
        return homeHeartInfo;
    }

    public HomeSleepInfo getHomeSleepInfo() {
        return homeSleepInfo;
    }

    public HomeSportInfo getHomeSportInfo() {
        return homeSportInfo;
    }

    public HomeTemperatureInfo getHomeTemperatureInfo() {
        return homeTemperatureInfo;
    }

    public HomeWeightInfo getHomeWeightInfo() {
        return homeWeightInfo;
    }

    /**
     * Each setter just replaces its reference; passing null clears that measurement kind.
     */
    public void setHomeBloodGlucose(HomeBloodGlucose homeBloodGlucose) {
        this.homeBloodGlucose = homeBloodGlucose;
    }

    public void setHomeBloodOxygenInfo(HomeBloodOxygenInfo homeBloodOxygenInfo) {
        this.homeBloodOxygenInfo = homeBloodOxygenInfo;
    }

    public void setHomeBloodPressInfo(HomeBloodPressInfo homeBloodPressInfo) {
        this.homeBloodPressInfo = homeBloodPressInfo;
    }

    public void setHomeHeartInfo(HomeHeartInfo homeHeartInfo) {
        this.homeHeartInfo = homeHeartInfo;
    }

    public void setHomeSleepInfo(HomeSleepInfo homeSleepInfo) {
        this.homeSleepInfo = homeSleepInfo;
    }

    public void setHomeSportInfo(HomeSportInfo homeSportInfo) {
        this.homeSportInfo = homeSportInfo;
    }

    public void setHomeTemperatureInfo(HomeTemperatureInfo homeTemperatureInfo) {
        this.homeTemperatureInfo = homeTemperatureInfo;
    }

    public void setHomeWeightInfo(HomeWeightInfo homeWeightInfo) {
        this.homeWeightInfo = homeWeightInfo;
    }
}
