/*
 * Keeps the state of a sport session that has a location track. changeState maps START, PAUST,
 * CONTINUE and END onto the SportTimer. On each timer tick, onTimeChange recomputes total distance
 * in km from the point list and the average speed in km/h. It then broadcasts them as SportData
 * inside the app when broadcastData is set. The point list is the reference passed to setList, so
 * END clearing it also empties the caller's list.
 */
package cn.garrotro.brisavan.sport.map;

import android.content.Context;
import android.content.Intent;

import cn.garrotro.brisavan.sport.Common;
import cn.garrotro.brisavan.sport.bean.MLocation;
import cn.garrotro.brisavan.sport.bean.SportData;
import cn.garrotro.brisavan.sport.map.eume.LocationEnum;
import cn.garrotro.brisavan.sport.service.SportTimer;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class LocatinState implements SportTimer.onTimeChangeListener {
    private LocationEnum state;
    private SportTimer timer;
    private Context context;
    private ArrayList<MLocation> lngPoints;
    /**
     * Total distance in kilometres, refreshed on each tick.
     */
    private float distance;
    /**
     * Kilometres per hour. It keeps its previous value when the elapsed time is zero.
     */
    private float avgSpeed;
    private long startTime;
    private long endTime;
    private String locationInfo;
    private boolean broadcastData;


    public LocatinState(Context context, boolean broadcastData) {
        this.context = context;
        this.broadcastData = broadcastData;
        timer = new SportTimer();
        timer.setOnTimeChangeListener(this);
    }

    /**
     * 根据传递里程数,和运动时间，运算出平均速度
     *
     * @param distance
     * @return
     */
    private String formatAverageSpeed(float distance) {
        // Divides distance by the timer's current time with no unit conversion and returns the
        // result as text.
        return distance / timer.getmCurrentTime() + "";
    }

    /**
     * 获取运动时间
     *
     * @return
     */
    private Long getElapsedTime() {
        return timer.getmCurrentTime();
    }

    /**
     * 根据不同状态执行对应操作
     *
     * @param state
     */
    public void changeState(LocationEnum state) {
        this.state = state;
        if (this.state == LocationEnum.START) {
            // startTime is set only on START and endTime only on END.
            startTime = System.currentTimeMillis();
            timer.start();
        } else if (this.state == LocationEnum.PAUST) {
            timer.pause();
        } else if (this.state == LocationEnum.CONTINUE) {
            timer.restart();
        } else if (this.state == LocationEnum.END) {
            timer.stop();
            endTime = System.currentTimeMillis();
            // After END, computeDistance returns 0 until setList supplies points again.
            if (lngPoints != null && lngPoints.size() > 0) {
                lngPoints.clear();
            }
        }
    }

    public List<MLocation> getList() {
        return lngPoints;
    }

    public LocationEnum getmCurrentState() {
        return state;
    }

    /**
     * 停止计时并释放计时器
     */
    public void onDestory() {
        timer.stop();
        timer = null;
    }

    @Override
    public void onTimeChange(Long second) {
        // Converts metres to kilometres. Example: three points 400 m and 600 m apart give 1000 m,
        // or 1.0 km; at second 1800, hours is 0.5, so avgSpeed is 2.0.
        distance = computeDistance() / 1000;
        float hours = (float) second / 3600;
        if(hours!=0){
            avgSpeed = distance/hours;
        }
        if(broadcastData){
            sendMsg(Common.DATA_RECORD);
        }
    }

    /**
     * 封装数据${@link SportData},然后发送广播
     *
     * @param action
     */
    public void sendMsg(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        // Restricts delivery to receivers in this app's own package.
        intent.setPackage(context.getPackageName());
        SportData data = new SportData();
        data.setDistance(distance);
        data.setLocation(locationInfo);
        data.setAvSpeed(avgSpeed);
        data.setSportTime(timer.getmCurrentTime());
        intent.putExtra(action, data);
        intent.addFlags(16777216);
        context.sendBroadcast(intent);
    }

    public void setList(ArrayList<MLocation> locations) {
        this.lngPoints = locations;
    }

    public void setmCurrentState(LocationEnum state) {
        this.state = state;
    }

    /**
     * 计算总里程，根据点计算相邻点之间的距离，所有距离累加
     *
     * @return
     */
    private float computeDistance() {
        float distance = 0;
        if (lngPoints != null && lngPoints.size() != 0) {
            // Sums the straight-line distance of each adjacent pair. Fewer than two points gives
            // 0.
            for (int i = 0; i < lngPoints.size() - 1; i++) {
                MLocation start = lngPoints.get(i);
                MLocation end = lngPoints.get(i + 1);
                distance += AMapUtils.calculateLineDistance(new LatLng(start.getLatitude(), start.getLongitude()),
                        new LatLng(end.getLatitude(), end.getLongitude()));
            }
        }
        return distance;
    }
}
