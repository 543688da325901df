/*
 * Declares the sport module's network calls. Each returns nothing and reports through a listener:
 * reads use their own listener types, and every save or measurement upload uses
 * MiaoSportSaveListener, whose success carries the server's response string. uploadFile alone
 * takes no Context, puts its listener first and answers through MiaoSportUploadListener. The save
 * calls take field names and values in a HashMap, while each measurement upload takes its own
 * typed input bean.
 */
package cn.garrotro.brisavan.sport.net;

import android.content.Context;

import cn.garrotro.brisavan.sport.bean.BloodGlucoseInputInfo;
import cn.garrotro.brisavan.sport.bean.BloodPressInputInfo;
import cn.garrotro.brisavan.sport.bean.HeartInputInfo;
import cn.garrotro.brisavan.sport.bean.SleepInputInfo;
import cn.garrotro.brisavan.sport.bean.SportInputInfo;
import cn.garrotro.brisavan.sport.bean.TemperatureInputInfo;
import cn.garrotro.brisavan.sport.bean.WeightInputInfo;

import java.io.File;
import java.util.HashMap;

/**
 * 运动模块的接口
 */
public interface MiaoSport {
    void getAllData(Context context, MiaoHomeAllDataListener listener);

    void getCurrentSport(Context context, MiaoCurrentDataListener listener);

    void getDataSource(Context context, MiaoDataSourceListener listener);

    void getSportWay(Context context, MiaoSportWayListener listener);

    void getUrlLinks(Context context, MiaoUrlLinksListener listener);

    void setFavourites(Context context, HashMap<String, Object> map, MiaoSportSaveListener listener);

    void sportDataSave(Context context, String sn, String mac, HashMap<String, Object> map, MiaoSportSaveListener listener);

    void sportInputDataSave(Context context, HashMap<String, Object> map, MiaoSportSaveListener listener);

    void uploadBloodGlucoseData(Context context, BloodGlucoseInputInfo info, MiaoSportSaveListener listener);

    void uploadBloodPressData(Context context, BloodPressInputInfo info, MiaoSportSaveListener listener);

    void uploadFile(MiaoSportUploadListener listener, String url, File file);

    void uploadHeartData(Context context, HeartInputInfo info, MiaoSportSaveListener listener);

    void uploadSleepData(Context context, SleepInputInfo info, MiaoSportSaveListener listener);

    void uploadSportData(Context context, SportInputInfo info, MiaoSportSaveListener listener);

    void uploadTemperatureData(Context context, TemperatureInputInfo info, MiaoSportSaveListener listener);

    void uploadWeightData(Context context, WeightInputInfo info, MiaoSportSaveListener listener);
}
