package net.velsaro.app.bean;

import android.content.Context;
import android.os.Bundle;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.torvero.app.ApiException;
import net.torvero.app.AppContext;
import net.velsaro.app.api.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The history screens' data session, one for the app: whose data (user and outsourced-service
 * id) is loaded, of which list, and what the last load gave: its rows, and for a month list its
 * months ("monthList").
 */
public class UserInfoBean {

    private static final UserInfoBean INSTANCE = new UserInfoBean();

    public AppContext appContext;
    public TaskBeanData taskBeanData;

    private int userId;
    private int waibaoId;
    private String type = "";
    private int loadType;
    private int mode;
    private int status;
    private Bundle output = new Bundle();
    private List<CommentItem> list = new ArrayList<CommentItem>();

    public static UserInfoBean getInstance() {
        return INSTANCE;
    }

    /** Takes the app and its login user for the next loads. */
    public void load(Context context) {
        if (context.getApplicationContext() instanceof AppContext) {
            appContext = (AppContext) context.getApplicationContext();
            userId = appContext.getLoginUid();
        }
    }

    public void update(Context context) {
        load(context);
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setWaibaoId(int waibaoId) {
        this.waibaoId = waibaoId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** Loads the list of the set type; see loadListData. */
    public int loadData() throws ApiException {
        return loadListData(type);
    }

    /**
     * Loads the list the action names for the set user: the number of rows (above 0), or -1 when
     * there are none. A failed call throws.
     */
    public int loadListData(String action) throws ApiException {
        JSONObject json = ApiClient.getHistoryList(appContext, userId, waibaoId, action, mode);
        list = new ListParser().parseList(String.valueOf(json.optJSONArray("list")));
        output = new Bundle();
        JSONArray months = json.optJSONArray("monthList");
        if (months != null) {
            String[] monthList = new String[months.length()];
            for (int i = 0; i < months.length(); i++) {
                monthList[i] = months.optString(i);
            }
            output.putStringArray("monthList", monthList);
            if (json.has("defaultIndex")) {
                output.putInt("defaultIndex", json.optInt("defaultIndex"));
            }
            return monthList.length > 0 ? monthList.length : -1;
        }
        return list.size() > 0 ? list.size() : -1;
    }

    public Bundle getoutput() {
        return output;
    }

    public List<CommentItem> getList() {
        return list;
    }

    /** Whole days from the date (yyyy-MM-dd) to today; 0 when it can't be read. */
    public int daysBetween(String date) {
        try {
            Date from = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
            long days = (today().getTime() - from.getTime()) / (24L * 3600 * 1000);
            return (int) days;
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** Today in the style: 1 yyyy-MM-dd, 2 yyyyMMdd, else yyyy-MM. */
    public String getDate(int style) {
        String pattern = style == 1 ? "yyyy-MM-dd" : style == 2 ? "yyyyMMdd" : "yyyy-MM";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(today());
    }

    /** The data-entry screen's title. */
    public String getTitle() {
        return "手动录入";
    }

    private static Date today() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
