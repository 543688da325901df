/*
 * Shows the newest sport record's route on an AMap view. When the map reports it has loaded, a
 * message is posted to the handler. The handler reads the last stored SportRecord, then its
 * LineRecords, then each line's MLocation points, each step through a chained asynchronous NoSQL
 * callback. Points are gathered into shared fields: the full point list, the first and last
 * locations, and the start and end coordinates. Once both ends are known, the collected segments
 * and the start/end markers go to a TraceState, which fits the camera to the points and also owns
 * replay and the worker pool.
 */
package cn.garrotro.brisavan.sport.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.garrotro.brisavan.sport.bean.LineRecord;
import cn.garrotro.brisavan.sport.bean.MLocation;
import cn.garrotro.brisavan.sport.bean.SportRecord;
import cn.garrotro.brisavan.sport.map.eume.TraceEnum;
import cn.garrotro.brisavan.sport.simplenosql.DataFilter;
import cn.garrotro.brisavan.sport.simplenosql.NoSQL;
import cn.garrotro.brisavan.sport.simplenosql.NoSQLEntity;
import cn.garrotro.brisavan.sport.simplenosql.RetrievalCallback;
import cn.garrotro.brisavan.sport.utils.MToast;
import cn.garrotro.brisavan.sport.utils.TraceRePlay;
import cn.garrotro.brisavan.sport.utils.Util;
import cn.garrotro.brisavan.sport.weight.MapLayer;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.trace.TraceListener;
import com.miaopuls1.util.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 在地图上显示最近一次运动记录的轨迹
 */
public class TraceSelect implements AMap.OnMapLoadedListener, TraceListener {

    private final String tag = TraceSelect.class.getSimpleName();

    private AMap aMap;

    private TextureMapView mapView;

    private MapLayer mapLayer;
    private boolean showTrace;

    /**
     * Taken from the first point of whichever location callback first finds it null; cleared
     * before each load.
     */
    private MLocation firstLocation;

    /**
     * Last point of the segment at the highest index in the line record list; cleared before each
     * load.
     */
    private MLocation lastLocation;

    /**
     * Drawing in loadLocations waits until both this and endLatLng are non-null.
     */
    private LatLng startLatLng;

    private LatLng endLatLng;

    private TraceRePlay tracePlayer;
    private Context context;
    /**
     * Owns polylines, markers, replay and the thread pool; every draw and play call here is
     * forwarded to it.
     */
    private final TraceState traceState;

    /**
     * Points of every segment, appended in the order the location callbacks run; the same list
     * object is handed to traceState, whose camera bounds are built from it.
     */
    private List<LatLng> allLatLngs = new ArrayList<>();
    private static final int MSG_LOAD_TRACE = 2;

    /**
     * Built with the no-argument constructor, so messages are handled on the looper of the thread
     * that creates this object; onMapLoaded routes loading through it.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOAD_TRACE:
                    loadLatestRecord();
                    break;
            }
        }

    };

    public TraceSelect(Context context, TextureMapView mapView,
                       MapLayer mapLayer, boolean showTrace) {
        this.context = context;
        this.mapView = mapView;
        this.mapLayer = mapLayer;
        this.showTrace = showTrace;
        // Created before init registers the map listener, so it exists before any load can reach
        // it.
        traceState = new TraceState(context);
        init();
    }

    public void changeState(TraceEnum type) {
        traceState.changeState(type);

    }

    /**
     * After this, running replays are interrupted and later playTrace calls return a replayer that
     * is never executed.
     */
    public void closeThreadPool() {
        traceState.closeThradPool();
    }

    /**
     * 初始化AMap对象
     */
    public void init() {

        // The guard keeps the listener and UI setting from being applied again when init is called
        // more than once; zoom buttons are hidden.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnMapLoadedListener(this);
            aMap.getUiSettings().setZoomControlsEnabled(false);
        }
    }

    @Override
    public void onMapLoaded() {

        // Loading is not started inside the map callback but posted, so it runs on a later pass of
        // the handler's looper.
        Message message = handler.obtainMessage();
        message.what = MSG_LOAD_TRACE;
        handler.sendMessage(message);
    }

    @Override
    public void onFinished(int i, List<LatLng> list, int i1, int i2) {

    }

    @Override
    public void onRequestFailed(int i, String s) {
        // Only failure is reported; the progress and finish callbacks of trace correction do
        // nothing.
        MToast.showToast("轨迹纠偏失败:");
    }

    @Override
    public void onTraceProcessing(int i, int i1, List<LatLng> list) {

    }

    public void playTrace(AMap aMap) {
      traceState.playTrace(aMap);
    }

    /**
     * 加载当前最近一次运动记录 一个最后的线段数据 和位置点
     */
    private void loadLatestRecord() {
        // Resets collected state so a repeated map load does not mix in points or endpoints from a
        // previous run.
        allLatLngs.clear();
        firstLocation = null;
        lastLocation = null;
        NoSQL.with(context).using(SportRecord.class).bucketId("bucket_sport_record").retrieve(new RetrievalCallback<SportRecord>() {
            @Override
            public void retrievedResults(List<NoSQLEntity<SportRecord>> list) {
                if (list != null && !list.isEmpty()) {
                    Log.e(tag, "运动记录条数 " + list.size());
                    // The last entity in the bucket is treated as the latest record; for example,
                    // with 3 entities, index 2 is used. Its string id must parse as a long, or
                    // parseLong throws NumberFormatException.
                    SportRecord record = list.get(list.size() - 1).getData();
                    String sportRecordId = list.get(list.size() - 1).getId();
                    long recordId = Long.parseLong(sportRecordId);
                    loadLineRecords(record, recordId);
                }
            }
        });
    }

    /**
     * Queries the line records whose sportRecordId equals the chosen record's id and passes a
     * non-empty result to loadLocations; a null record or an empty result ends the chain.
     */
    private void loadLineRecords(SportRecord sportRecord, final long sportRecordId) {

        if (sportRecord == null) {
            return;
        }
        NoSQL.with(context).using(LineRecord.class).bucketId("bucket_line_record").filter(new DataFilter<LineRecord>() {
            @Override
            public boolean isIncluded(NoSQLEntity<LineRecord> entity) {
                if (entity != null && entity.getData() != null && entity.getData().getSportRecordId() == sportRecordId) {
                    return true;
                }
                return false;
            }
        }).retrieve(new RetrievalCallback<LineRecord>() {
            @Override
            public void retrievedResults(List<NoSQLEntity<LineRecord>> list) {
                if (list != null && !list.isEmpty()) {
                    Log.e(tag, " 此运动记录的段数 " + list.size());
                    loadLocations(list);
                }
            }
        });
    }


    /**
     * Starts one location query per line record; each callback adds its points on its own, so the
     * shared lists fill in the order the callbacks run.
     */
    private void loadLocations(final List<NoSQLEntity<LineRecord>> lineRecords) {
        final List<List<MLocation>> originLists = new ArrayList<>();
        final List<List<MLocation>> pauseLists = new ArrayList<>();
        for (int i = 0; i < lineRecords.size(); i++) {
            final LineRecord lineRecord = lineRecords.get(i).getData();
            final String lineRecordId = lineRecords.get(i).getId();
            Log.e(tag," " + i + " lineRecord  " + lineRecord.toString());
            // The loop index is copied into a final local so the callback can tell whether it
            // belongs to the last line record.
            final int finalI = i;
            NoSQL.with(context).using(MLocation.class).bucketId("bucket_m_location")
                    .filter(new DataFilter<MLocation>() {
                        @Override
                        public boolean isIncluded(NoSQLEntity<MLocation> entity) {

                            // Keeps only points whose lineRecordId equals this line record's id,
                            // which is parsed from the entity's string id on every check.
                            if (entity != null && entity.getData() != null && entity.getData().getLineRecordId() == Long.parseLong(lineRecordId)) {

                                return true;
                            }

                            return false;
                        }
                    }).retrieve(new RetrievalCallback<MLocation>() {
                @Override
                public void retrievedResults(List<NoSQLEntity<MLocation>> list) {
                    if (list != null && !list.isEmpty()) {
                        List<MLocation> originLocations = new ArrayList<>();
                        for (NoSQLEntity<MLocation> entity : list) {
                            originLocations.add(entity.getData());
                        }
                        if (originLocations.isEmpty()) {
                            return;
                        }
                        Log.e(tag, " 此运动记录的位置点数 " + originLocations.size());
                        List<LatLng> allLatlng = Util.parseLatLngList(originLocations);
                        allLatLngs.addAll(allLatlng);

                        // Only the first callback to get here while firstLocation is null sets the
                        // start point.
                        if ((null == firstLocation) && originLocations.size() >=0){
                            firstLocation = originLocations.get(0);
                            startLatLng = new LatLng(firstLocation.getLatitude(), firstLocation.getLongitude());
                        }
                        // The end point comes only from the segment at the last index; for
                        // example, with 4 line records, the callback for index 3 supplies
                        // endLatLng from its final point.
                        if (finalI == lineRecords.size() - 1 && originLocations.size() > 0) {
                            lastLocation = originLocations.get(originLocations.size() - 1);
                            endLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                        }
                        Log.e(tag, " " + finalI + "查询数据库 " + originLocations.size());
                        // Pause segments are kept apart so they are drawn in light grey, and the
                        // others in the resource colour.
                        if (!lineRecord.isPauseLine()) {
                            originLists.add(originLocations);
                        } else {
                            pauseLists.add(originLocations);
                        }
                        // Nothing is drawn until both ends are known; after that, each further
                        // callback adds polylines again for every list collected so far, plus both
                        // markers.
                        if (startLatLng != null && endLatLng != null) {
                            // addOriginTrace builds its camera bounds from this list, so it is set
                            // before any polyline is added.
                            traceState.setAllLatlng(allLatLngs);
                            for (int i = 0; i < originLists.size(); i++) {
                                traceState.addOriginTrace(Util.parseLatLngList(originLists.get(i)), context.getResources().getColor(R.color.mps_c9880e6), aMap);
                            }
                            for (int i = 0; i < pauseLists.size(); i++) {
                                traceState.addOriginTrace(Util.parseLatLngList(pauseLists.get(i)), Color.argb(255, 238, 238, 238), aMap);
                            }
                            traceState.addStartEndMarker(startLatLng, endLatLng, aMap);
                        }
                    }
                }
            });
        }
    }
}
