/*
 * Keeps the map overlays for a drawn route and replays that route. addOriginTrace draws a polyline
 * and fits the camera to allLatlngs, which is set first through setAllLatlng. addStartEndMarker
 * places the two end icons. playTrace moves a marker along originLatLngs, the last list drawn, on
 * a worker from the executor created here, and closeThradPool shuts that executor down.
 */
package cn.garrotro.brisavan.sport.map;

import android.content.Context;

import cn.garrotro.brisavan.sport.map.eume.TraceEnum;
import cn.garrotro.brisavan.sport.utils.DensityUtil;
import cn.garrotro.brisavan.sport.utils.TraceRePlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.miaopuls1.util.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TraceState {

    /**
     * Holds only the most recent list passed to addOriginTrace or setmOriginLatLngList; replay and
     * marker reset both use it.
     */
    private List<LatLng> originLatLngs;

    private TraceRePlay replayer;

    private Polyline originPolyline;

    private Polyline extraPolyline;

    /**
     * Points the running replay has reached so far; cleared when a replay finishes.
     */
    private List<LatLng> playedLatLngs = new ArrayList<>();
    private List<LatLng> allLatlngs = new ArrayList<>();

    public static final LatLng position_ZHENGZHOU = new LatLng(34.7461110548, 113.6589270503);

    private Context context;
    private Marker startMarker, endMarker;
    private Marker playMarker;
    private ExecutorService executorService;

    TraceState(Context context) {
        this.context = context;
        // Three core threads with an unbounded queue: ThreadPoolExecutor only adds threads beyond
        // the core count when the queue refuses a task, so at most three replays run at once and
        // the rest wait.
        executorService = new ThreadPoolExecutor(3, 5, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    }



    public void addOriginTrace(List<LatLng> mOriginLatLngList,int color ,AMap aMap) {
        originLatLngs = mOriginLatLngList;
        originPolyline = aMap.addPolyline(new PolylineOptions()
                .color(color).width(DensityUtil.dip2px(context, 6.0F))
                .addAll(mOriginLatLngList));
        //设置中心点
        try {

            // The camera is first centred on a fixed point, then moved to bounds holding every
            // point in allLatlngs with 120 px padding; an exception from either move is printed
            // and ignored, and the polyline stays drawn.
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(39.904030, 116.407525)));
            aMap.moveCamera(CameraUpdateFactory
                    .newLatLngBounds(buildBounds(), 120));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addStartEndMarker(LatLng startLatLng,LatLng endLatLng, AMap aMap){
            this.startMarker = aMap.addMarker(new MarkerOptions().position(startLatLng).icon(
                    BitmapDescriptorFactory.fromResource(R.drawable.mps_sport_start_place)));
            this.endMarker = aMap.addMarker(new MarkerOptions().position(endLatLng).icon(
                    BitmapDescriptorFactory.fromResource(R.drawable.mps_sport_location_begin)));
    }

    private void resetPlayMarker() {
        // Does nothing when there are no points; if no play marker exists yet, there is nothing to
        // move.
        if (null == originLatLngs || originLatLngs.size() == 0) {
            return;
        }
        LatLng startLatlng = originLatLngs.get(0);

        if (null != playMarker) {
            playMarker.setPosition(startLatlng);
        }
    }

    public void changeState(TraceEnum type) {
        // The type is not read; every call just sends the play marker back to the route's first
        // point.
        resetPlayMarker();
    }

    public void closeThradPool() {
        if (executorService != null) {
            executorService.shutdownNow();
        }
    }

    public List<LatLng> getAllLatlng() {
        return allLatlngs;
    }

    public List<LatLng> getmOriginLatLngList() {
        return originLatLngs;
    }

    public void playTrace(AMap aMap) {
        // The previous replay is stopped before a new one starts, so two replays do not move the
        // same marker.
        if (null != replayer) {
            replayer.stopTrace();
        }
        // The play marker is created once at the first point and reused by later replays; if
        // originLatLngs is empty, it stays null and replay runs without a marker.
        if (null == playMarker && null != originLatLngs && originLatLngs.size() > 0) {
            playMarker = aMap.addMarker(new MarkerOptions().position(originLatLngs.get(0)));
        }
        replayer = startReplay(originLatLngs,playMarker,aMap);
    }

    public void setAllLatlng(List<LatLng> allLatlng) {
        this.allLatlngs = allLatlng;
    }

    public void setmOriginLatLngList(List<LatLng> mOriginLatLngList) {
        this.originLatLngs = mOriginLatLngList;

    }
    /**
     * 根据点获取图形范围以便ciew所有点都在地图显示范围之内
     */
    private LatLngBounds buildBounds() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        if (null == allLatlngs) {
            return builder.build();
        }
        for (int i = 0; i < allLatlngs.size(); i++) {
            LatLng point = allLatlngs.get(i);
            builder.include(point);
        }
        return builder.build();
    }
    private TraceRePlay startReplay(List<LatLng> list,final Marker playMarker,AMap aMap) {
        // The listener appends each reached point to playedLatLngs and moves the marker there; on
        // finish, the played list is cleared.
        TraceRePlay replayer = new TraceRePlay(list, 500, new TraceRePlay.TraceRePlayListener() {
            @Override
            public void onTraceUpdateFinish() {
                playedLatLngs.clear();
            }

            @Override
            public void onTraceUpdating(LatLng lastOne) {
                playedLatLngs.add(lastOne);
                if (null != playMarker) {
                    playMarker.setPosition(lastOne);
                }
            }
        });
        // After closeThradPool, the replayer is still returned but never executed, so a later
        // stopTrace acts on a task that never started.
        if (!executorService.isShutdown()) {
            executorService.execute(replayer);
        }
        return replayer;
    }

}
