/*
 * Small helpers for the sport screens: loading a bundled font, rejecting quick repeat clicks
 * through one shared timestamp, and converting location data between forms. parseLocations splits
 * a semicolon-separated string and passes each item to parseLocation, which reads comma-separated
 * fields into AMapLocation objects. The two list methods turn MLocation lists into LatLng points
 * for the map or into TraceLocation entries.
 */
package cn.garrotro.brisavan.sport.utils;

import android.content.Context;
import android.graphics.Typeface;

import cn.garrotro.brisavan.sport.bean.MLocation;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.trace.TraceLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Description:tool
 * <p>
 */
public class Util {
    /**
     * @param context
     * @return Typeface
     */
    public static Typeface getTypeFace(Context context) {

        return Typeface.createFromAsset(context.getAssets(), "fonts/League_Gothic.ttf");
    }
    /**
     * It is shared by every caller in the process, so a click on one control also blocks a click
     * on another within the window.
     */
    private static long lastClickTime;
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;

        // Within 400 ms of the last accepted click the method returns true and leaves the
        // timestamp unchanged, so the window counts from the last accepted click. Example:
        // accepted at 1000, rejected at 1300, accepted at 1450.
        if (timeD < 400L) {
            return true;
        }
        lastClickTime = System.currentTimeMillis();
        return false;
    }

    public static AMapLocation parseLocation(String cache) {
        AMapLocation l = null;
        // Null, empty and [] give null. Six fields are read as
        // lat,lon,provider,time,speed,bearing, and two as lat,lon with provider gps. Any other
        // field count gives null, while a malformed number throws NumberFormatException to the
        // caller.
        if (cache != null && !cache.equals("") && !cache.equals("[]")) {
            String[] c = cache.split(",");
            if (c.length == 6) {
                l = new AMapLocation(c[2]);
                l.setProvider(c[2]);
                l.setLatitude(Double.parseDouble(c[0]));
                l.setLongitude(Double.parseDouble(c[1]));
                l.setTime(Long.parseLong(c[3]));
                l.setSpeed(Float.parseFloat(c[4]));
                l.setBearing(Float.parseFloat(c[5]));

            } else if (c.length == 2) {
                l = new AMapLocation("gps");
                l.setLatitude(Double.parseDouble(c[0]));
                l.setLongitude(Double.parseDouble(c[1]));
            }
        }

        return l;
    }

    public static ArrayList<AMapLocation> parseLocations(String array){
        ArrayList<AMapLocation> list = new ArrayList<>();
        AMapLocation l = null;
        String[] c = array.split(";");
        // Items that parseLocation rejects are skipped, so the list can be shorter than the number
        // of segments.
        for(int i = 0 ; i < c.length ; i ++){
            l = parseLocation(c[i]);
            if(l != null){
                list.add(l);
            }
        }
        return list;
    }

    /**
     * 解析List<MLocation> 获取 List<LatLng>
     * @param list
     * @return
     */
    public static List<LatLng> parseLatLngList(List<MLocation> list){
        List<LatLng> latList = new ArrayList<>();
        if(list==null)return  latList;
        for(int i=0;i<list.size();i++){
            MLocation l =list.get(i);
            double y = l.getLatitude();
            double x = l.getLongitude();
            // LatLng takes latitude first, so y holds the latitude and x the longitude.
            LatLng p = new LatLng(y,x);
            latList.add(p);
        }
        return latList;
    }
    /**
     * 解析List<MLocation> 获取 List<TraceLocation>
     * @param end
     * @return
     */
    public static List<TraceLocation> parseTraceLocationList(List<MLocation> end){
        List<TraceLocation> endList = new ArrayList<>();
        // A null list gives an empty list rather than null, the same as in parseLatLngList.
        if(end==null)return endList;
        TraceLocation tl;
        for(int i=0;i<end.size();i++){
            tl =new TraceLocation();
            MLocation l =end.get(i);
            tl.setBearing(l.getBearing());
            tl.setLatitude(l.getLatitude());
            tl.setLongitude(l.getLongitude());
            tl.setSpeed(l.getSpeed());
            tl.setTime(l.getTime());
            endList.add(tl);
        }
        return endList;
    }
}
