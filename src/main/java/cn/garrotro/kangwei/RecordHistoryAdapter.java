/*
 * Turns a server response of health-record history into one flat list that keeps a single record
 * per calendar day for each measurement code. The response body is an array of groups, each with a
 * "code" and a "list" of entries; each entry becomes a HealthRecord tagged with its group's code.
 * Year, month-day and hour-minute strings are derived from the entry's time. Entries are then
 * reduced to the latest time per day within the group, and the survivors of all groups are passed
 * together to onCallBack. A failed result code sends the packet's message and code to the other
 * onCallBack overload instead.
 */
package cn.garrotro.kangwei;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecordHistoryAdapter extends BaseDomAdapter {

    /**
     * Passes the LOAD_CURVE request setting to the base adapter, which ties this parser to that
     * request.
     */
    public RecordHistoryAdapter(Context context) {
        super(context, ConfigURLManager.LOAD_CURVE);

    }

    @Override
    protected void onRequestSussece(int requestCode, int responseCode,
            ComveePacket packet) throws Exception {
        // Only result code 0 is parsed; any other code goes to the error callback below.
        if (packet.getResultCode() == 0) {
            JSONArray jsonarray = packet.getJSONArray("body");
            int length = jsonarray.length();
            // Stays null when the body array is empty, so the success callback then receives null
            // rather than an empty list; if the body has groups but every list is empty, it
            // receives an empty list.
            ArrayList<HealthRecord> records = null;
            HashMap<String, String> valueDateHash = new HashMap<String, String>();
            if (length > 0) {
                records = new ArrayList<HealthRecord>();
                for (int i = 0; i < length; i++) {
                    JSONObject object = jsonarray.getJSONObject(i);
                    String code = object.optString("code");
                    JSONArray value = object.optJSONArray("list");
                    int total = value.length();
                    if (total > 0) {
                        // Day tracking is per code, so the same day can keep one record under each
                        // code.
                        valueDateHash.clear();
                        // keeps only the latest record of each day for this code
                        ArrayList<HealthRecord> healthrecords = new ArrayList<HealthRecord>();
                        for (int j = 0; j < total; j++) {
                            JSONObject valueObject = value.optJSONObject(j);
                            HealthRecord record = new HealthRecord();
                            record.setBloodGlucoseStatus(valueObject
                                    .optInt("bloodGlucoseStatus"));
                            record.setInsertDt(valueObject.optString("insertDt"));
                            record.setMemberId(valueObject.optString("memberId"));
                            record.setTime(valueObject.optString("time"));
                            record.setType(valueObject.optInt("type"));
                            record.setValue(valueObject.optString("value"));
                            record.setParamLogId(valueObject.optString("paramLogId"));
                            record.setCode(code);
                            // The parsed time feeds three display strings: for an entry at 07:05
                            // on the first day of the first month, the zero-based month index 0
                            // plus 1 gives Md "01-01" and Hm "07:05".
                            Calendar c = TimeUtil.getTimeFromString(
                                    record.getTime(), "yyyy-MM-dd HH:mm:ss");
                            record.setYear(String.format("%d", c.get(Calendar.YEAR)));
                            record.setMd(String.format("%02d-%02d", c.get(Calendar.MONTH) + 1,
                                    c.get(Calendar.DAY_OF_MONTH)));
                            record.setHm(String.format("%02d:%02d", c.get(Calendar.HOUR_OF_DAY),
                                    c.get(Calendar.MINUTE)));
                            // The key is the month-day string alone, without the year, and its
                            // value is the full time string of the record currently kept for that
                            // day.
                            if (valueDateHash.containsKey(record.getMd())) {
                                
                                String time = valueDateHash.get(record.getMd());
                                // With the "yyyy-MM-dd HH:mm:ss" layout, string order matches time
                                // order: a kept "... 08:30:00" compared with a new "... 19:05:00"
                                // gives a negative result, so the newer record replaces it; an
                                // equal or earlier time leaves the kept record in place.
                                int result=time.compareTo(record.getTime());
                                if(result<=-1){
                                    valueDateHash.remove(record.getMd());
                                    // Drops the older record for the same day before the newer one
                                    // is appended, keeping one entry per day in the list.
                                    for(int k=0;k<healthrecords.size();k++){
                                        
                                        HealthRecord record1=healthrecords.get(k);
                                        if(record1.getMd().equals(record.getMd())){
                                            healthrecords.remove(k);
                                            break;
                                        }
                                    }
                                    healthrecords.add(record);
                                    valueDateHash.put(record.getMd(), record.getTime());
                                }
                            } else {

                                healthrecords.add(record);
                                valueDateHash.put(record.getMd(), record.getTime());
                            }
                        }

                        if (healthrecords != null) {
                            if (healthrecords.size() > 0) {
                                if (records != null) {
                                    // Records are appended in the order they were kept, and a
                                    // replaced day moves to the end, so the result is not
                                    // necessarily sorted by time.
                                    for (int k = 0; k < healthrecords.size(); k++) {
                                        records.add(healthrecords.get(k));
                                    }
                                }
                            }
                        }
                    }
                }
            }
            onCallBack(requestCode, responseCode, records);
        } else {
            onCallBack(requestCode, responseCode, packet.getResultMsg(),
                    packet.getResultCode());
        }
    }
}
