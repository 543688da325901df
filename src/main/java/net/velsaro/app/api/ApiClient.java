/*
 * Static calls that wrap each server action in a name-value form and then shape the JSON answer
 * for the caller. Plain forms go through call to AppContext.request. Forms with files go through
 * upload, which builds a multipart body and posts it itself through send, adding the session
 * cookie. The answer then passes through one of four shapers: userCall, resultCall, bundleCall, or
 * checked (the last optionally wrapped by appCall). The class keeps no state besides its two
 * constants.
 */
package net.velsaro.app.api;

import android.os.Bundle;

import com.fentarel.ui.WeatherInfo;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.torvero.app.ApiException;
import net.torvero.app.AppException;
import net.torvero.app.AppContext;
import net.velsaro.app.bean.ApiResult;
import net.velsaro.app.bean.ChildInfo;
import net.velsaro.app.bean.CommentItem;
import net.velsaro.app.bean.HealthData;
import net.velsaro.app.bean.ListParser;
import net.velsaro.app.bean.Result;
import net.velsaro.app.bean.ServiceItem;
import net.velsaro.app.bean.Tweet;
import net.velsaro.app.bean.UserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The old version's calls to its JSON server: each posts its form to a page of the API (through
 * AppContext.request, at the app's old-server address) with the session cookie, and reads the
 * answer: a JSON object whose "type" says whether the server took the call and whose "msg" words
 * the outcome. A call that can't be made throws ApiException; so does a call for data that the
 * server refuses (the others hand the refusal back in their result); the family page's weather,
 * area and circle calls throw AppException, which their screens catch.
 */
public class ApiClient {

    /**
     * Milliseconds that send allows for connecting and, separately, for each read. Calls made
     * through AppContext.request use whatever limits that method sets.
     */
    private static final int TIMEOUT = 20000;
    /**
     * The same text marks every part of the body in upload and is named in the Content-Type header
     * in send. Both places must use this one constant, or the server cannot split the parts.
     */
    private static final String BOUNDARY = "----velsaro-form-boundary";

    // ---- the user ----

    /** Logs in; the user comes back with the call's result (the answer's user record when it took). */
    public static UserInfo login(AppContext app, String account, String password, String deviceId, String openId)
            throws ApiException {
        // Name-value pairs alternate; a null account, password, device id or open id is dropped
        // from the form by call rather than sent empty.
        return userCall(app, "login.jsp", "action", "login", "account", account, "password", password,
                "deviceid", deviceId, "openid", openId);
    }

    /** Logs in with an account of another service bound to this one. */
    public static UserInfo bindLogin(AppContext app, String account, String password, String openId, String openType,
            String nickname, String portrait) throws ApiException {
        return userCall(app, "login.jsp", "action", "bindlogin", "account", account, "password", password,
                "openid", openId, "opentype", openType, "nickname", nickname, "portrait", portrait);
    }

    /** Asks the server to text a verification code to the mobile number. */
    public static UserInfo sendVerifyCode(AppContext app, String mobile) throws ApiException {
        // Through userCall, so a refusal does not throw: the returned UserInfo carries the result,
        // and its fields come from an empty record when the answer has no user.
        return userCall(app, "login.jsp", "action", "sendcode", "mobile", mobile);
    }

    public static UserInfo getUserInfo(AppContext app, String userId) throws ApiException {
        return userCall(app, "login.jsp", "action", "memberinfo", "userid", userId);
    }

    public static Bundle register(AppContext app, String account, String password) throws ApiException {
        // The bundle keeps each answer field under its own key, with booleans such as type kept as
        // booleans and everything else turned into text.
        return bundleCall(app, "login.jsp", "action", "register", "account", account, "password", password);
    }

    public static Bundle registerUser(AppContext app, String account, String password) throws ApiException {
        return bundleCall(app, "login.jsp", "action", "registeruser", "account", account, "password", password);
    }

    public static Bundle registerByMobile(AppContext app, String mobile, String password, String code)
            throws ApiException {
        return bundleCall(app, "login.jsp", "action", "registermobile", "mobile", mobile, "password", password,
                "code", code);
    }

    /** Binds an account of another service (its open id and type) to the user. */
    public static ApiResult bindAccount(AppContext app, String openId, String userId, int loginType)
            throws ApiException {
        return resultCall(app, "login.jsp", "action", "bindaccount", "openid", openId, "userid", userId,
                "logintype", loginType);
    }

    public static ApiResult bindMobile(AppContext app, UserInfo user, int uid, String mobile, String code)
            throws ApiException {
        ApiResult result = resultCall(app, "login.jsp", "action", "bindmobile", "userid", uid, "mobile", mobile,
                "code", code);
        // The cached user takes the new number only once the server has accepted it; on a refusal
        // the caller's UserInfo stays as it was.
        if (result.isOk() && user != null) {
            user.setMobile(mobile);
        }
        return result;
    }

    /** Sends the user's profile (name, sex, birthday, height, weight). */
    public static ApiResult updateUserInfo(AppContext app, UserInfo user) throws ApiException {
        // Each profile field goes as its own form value; any that is null is left out of the form,
        // not cleared on the server.
        return resultCall(app, "login.jsp", "action", "memberinfoedit", "id", user.getUid(), "nickname",
                user.getNickname(), "sex", user.getSex(), "birthday", user.getBirthday(), "height", user.getHeight(),
                "weight", user.getWeight());
    }

    public static ApiResult updatePortrait(AppContext app, int uid, File portrait) throws ApiException {
        // A one-entry file map, so the body carries the action and userid fields followed by a
        // single file part named portrait.
        return toResult(upload(app, "login.jsp", Collections.singletonMap("portrait", portrait), "action",
                "uploadportrait", "userid", uid));
    }

    public static Result updateMemberArea(AppContext app, int memberUserId, int province, int city, int area)
            throws AppException {
        try {
            // This call is not passed through checked, so a refusal comes back in the Result,
            // built from the answer's type and msg. Only a failed request becomes an AppException,
            // keeping the message and the cause.
            JSONObject json = call(app, "friendster.jsp", "action", "updatearea", "userid", memberUserId,
                    "province", province, "city", city, "area", area);
            return new Result(json.optBoolean("type"), json.optString("msg"));
        } catch (ApiException e) {
            throw new AppException(e.getMessage(), e);
        }
    }

    // ---- family ----

    public static Bundle addFamilyMember(AppContext app, int uid, int familyId, String account, String password,
            String relation, int page, int pageSize, boolean refresh) throws ApiException {
        // Only the member fields are sent to the server.
        return bundleCall(app, "friendster.jsp", "action", "friendSterUserFamilyAdd", "userid", uid, "familyid",
                familyId, "account", account, "password", password, "relation", relation);
    }

    public static JSONObject getFamilyMembers(AppContext app, int userId, int mode, int page, boolean refresh)
            throws ApiException {
        return checked(call(app, "friendster.jsp", "action", "familylist", "userid", userId, "mode", mode, "page",
                page));
    }

    public static JSONObject getMemberinfo(AppContext app, int userId, int page, int pageSize) throws ApiException {
        return checked(call(app, "friendster.jsp", "action", "memberinfo", "userid", userId, "page", page, "pagesize",
                pageSize));
    }

    public static WeatherInfo getWeather(AppContext app, int userId) throws AppException {
        // appCall turns a failed or refused call into AppException before WeatherInfo.parse sees
        // the answer.
        return WeatherInfo.parse(appCall(app, "weather.jsp", "action", "today", "userid", userId));
    }

    public static List<ServiceItem> getRemindList(AppContext app, int userId, int page, int pageSize,
            boolean refresh) throws ApiException {
        // After checked accepts the answer, a missing list gives an empty list of reminders rather
        // than an exception.
        JSONArray list = checked(call(app, "friendster.jsp", "action", "loveLTipsList", "userid", userId, "page",
                page, "pagesize", pageSize)).optJSONArray("list");
        List<ServiceItem> items = new ArrayList<ServiceItem>();
        for (int i = 0; list != null && i < list.length(); i++) {
            items.add(ServiceItem.parse(list.optJSONObject(i)));
        }
        return items;
    }

    // ---- the circles ----

    /** A page of the circle's posts (142 health, 143 family) of the user. */
    public static List<Tweet> getTweetList(AppContext app, int userId, int catalog, int page, boolean refresh)
            throws AppException {
        // The catalog overload throws AppException through appCall. The overload below, keyed by
        // an action name, throws ApiException instead; callers must catch the matching type.
        return tweets(appCall(app, "friendster.jsp", "action", "tweetlist", "userid", userId, "catalog", catalog,
                "page", page));
    }

    /** A page of the user's posts of the list the action names. */
    public static List<Tweet> getTweetList(AppContext app, int userId, String action, int page, boolean refresh)
            throws ApiException {
        return tweets(checked(call(app, "friendster.jsp", "action", action, "userid", userId, "page", page)));
    }

    public static Tweet getTweetDetail(AppContext app, int tweetId, boolean refresh) throws ApiException {
        return Tweet.parse(checked(call(app, "friendster.jsp", "action", "tweetdetail", "id", tweetId))
                .optJSONObject("tweet"));
    }

    /** Posts the tweet with its picked images. */
    public static ApiResult publishTweet(AppContext app, Tweet tweet) throws ApiException {
        // A LinkedHashMap keeps the picked order, so the first image goes as img0, the second as
        // img1, and so on. For example, three images give img0, img1 and img2.
        Map<String, File> files = new java.util.LinkedHashMap<String, File>();
        for (int i = 0; i < tweet.getImageFiles().size(); i++) {
            files.put("img" + i, tweet.getImageFiles().get(i));
        }
        // Every tweet field is a text part; fields that are null are skipped by upload, so an
        // unset forward id or tag list is simply absent.
        return toResult(upload(app, "friendster.jsp", files, "action", "tweetpub", "userid", tweet.getUserId(),
                "catalog", tweet.getCategoryId(), "sterid", tweet.getSterId(), "title", tweet.getTitle(), "content",
                tweet.getContent(), "tags", tweet.getTags(), "forwardid", tweet.getForwardId(), "shareflag",
                tweet.getShareFlag(), "sharefriends", tweet.getShareFriends(), "visiblerange",
                tweet.getVisibleRange(), "anonymous", tweet.getAnonymous(), "authority", tweet.getAuthority(),
                "hidden", tweet.getHidden()));
    }

    public static ApiResult forwardTweet(AppContext app, Tweet tweet) throws ApiException {
        return resultCall(app, "friendster.jsp", "action", "tweetforward", "userid", tweet.getUserId(), "catalog",
                tweet.getCategoryId(), "forwardid", tweet.getForwardId(), "content", tweet.getContent());
    }

    public static void pubComment(AppContext app, int catalog, int id, int uid, String content, String replyId,
            String imagePath, String audioPath) throws ApiException {
        Map<String, File> files = new java.util.LinkedHashMap<String, File>();
        // Each attachment is added only when its path is non-null and non-empty, so a text-only
        // comment posts no file parts.
        if (imagePath != null && imagePath.length() > 0) {
            files.put("image", new File(imagePath));
        }
        if (audioPath != null && audioPath.length() > 0) {
            files.put("audio", new File(audioPath));
        }
        // The answer is not examined here: a refusal by the server passes silently. Only an I/O
        // failure, a non-200 status or a non-JSON answer reaches the caller, as ApiException.
        upload(app, "friendster.jsp", files, "action", "commentpub", "catalog", catalog, "id", id, "userid", uid,
                "content", content, "replyid", replyId);
    }

    public static ApiResult loveTweet(AppContext app, int uid, int tweetId) throws ApiException {
        return resultCall(app, "friendster.jsp", "action", "tweetlove", "userid", uid, "id", tweetId);
    }

    public static ApiResult deleteTweet(AppContext app, int uid, int tweetId) throws ApiException {
        return resultCall(app, "friendster.jsp", "action", "tweetdelete", "userid", uid, "id", tweetId);
    }

    // ---- messages and feedback ----

    public static ApiResult updateSysMsg(AppContext app, int uid, String messageId) throws ApiException {
        return resultCall(app, "message.jsp", "action", "sysmsgread", "userid", uid, "id", messageId);
    }

    public static ApiResult processMessage(AppContext app, int uid, String messageId) throws ApiException {
        return resultCall(app, "message.jsp", "action", "msgprocess", "userid", uid, "id", messageId);
    }

    public static ApiResult sendFeedback(AppContext app, int uid, String content, int page, int pageSize,
            boolean refresh) throws ApiException {
        return resultCall(app, "message.jsp", "action", "feedback", "userid", uid, "content", content);
    }

    // ---- health ----

    /** The user's health score now (the one shown goes along as the last known). */
    public static HealthData getHealthData(AppContext app, String token, HealthData shown, int type)
            throws ApiException {
        // When nothing is shown yet, last_score is null and call leaves it out of the form. The
        // returned data holds only the answer's score, which is 0 when the key is missing.
        return new HealthData(checked(call(app, "health.jsp", "action", "healthscore", "token", token, "last_score",
                shown == null ? null : shown.getScore(), "type", type)).optInt("score"));
    }

    /** A user's history list of the action (months or records of a measure). */
    public static JSONObject getHistoryList(AppContext app, int userId, int waibaoId, String action, int mode)
            throws ApiException {
        return checked(call(app, "health.jsp", "action", action, "userid", userId, "waibao_id", waibaoId, "mode",
                mode));
    }

    /**
     * Sends a typed-in record of the type (0 blood pressure, 1 blood sugar, 2 weight, 3 sport,
     * 4 sleep, 9 weight goal) for the date: its item values in order (item0, item1, ...).
     */
    public static ApiResult saveRecord(AppContext app, int userId, int type, String date, List<String> values,
            boolean updateProfile) throws ApiException {
        // The fixed fields come first; updateProfile is sent as 1 or 0.
        List<Object> params = new ArrayList<Object>(java.util.Arrays.asList((Object) "action", "saverecord",
                "userid", userId, "type", type, "date", date, "updateprofile", updateProfile ? 1 : 0));
        // Values are appended as numbered pairs. For example, ["120", "80", "70"] adds item0=120,
        // item1=80, item2=70 after the fixed fields, and an empty list adds none.
        for (int i = 0; i < values.size(); i++) {
            params.add("item" + i);
            params.add(values.get(i));
        }
        return resultCall(app, "health.jsp", params.toArray());
    }

    public static Bundle saveChildInfo(AppContext app, ChildInfo child, int userId) throws ApiException {
        return bundleCall(app, "child.jsp", "action", "childsave", "userid", userId, "childid", child.getChildId(),
                "name", child.getChildName(), "sex", child.getChildSex(), "birth", child.getBirth(), "height",
                child.getHeight(), "weight", child.getWeight());
    }

    // ---- doctors ----

    public static JSONObject getQuestionDetail(AppContext app, int uid, int problemId) throws ApiException {
        return checked(call(app, "chunyu.jsp", "action", "questiondetail", "userid", uid, "problemid", problemId));
    }

    public static JSONObject replyQuestion(AppContext app, int uid, int problemId, Map<String, File> files,
            String imagePath, String audioPath, String text) throws ApiException {
        // The image and audio paths go as text fields next to the file parts from the map; a null
        // path is left out.
        return checked(upload(app, "chunyu.jsp", files, "action", "replyquestion", "userid", uid, "problemid",
                problemId, "image", imagePath, "audio", audioPath, "content", text));
    }

    public static JSONObject submitEvaluation(AppContext app, int userId, int problemId, int level, String tags,
            String content, String doctorId) throws ApiException {
        return checked(call(app, "chunyu.jsp", "action", "evaluate", "userid", userId, "problemid", problemId, "level",
                level, "tags", tags, "content", content, "doctorid", doctorId));
    }

    public static JSONObject getDoctorInfo(AppContext app, int doctorId) throws ApiException {
        return checked(call(app, "chunyu.jsp", "action", "doctorinfo", "doctorid", doctorId));
    }

    public static JSONObject uploadImage(AppContext app, Map<String, File> files, String problemId)
            throws ApiException {
        return checked(upload(app, "chunyu.jsp", files, "action", "uploadimage", "problemid", problemId));
    }

    public static JSONObject uploadAudio(AppContext app, Map<String, File> files, String problemId)
            throws ApiException {
        return checked(upload(app, "chunyu.jsp", files, "action", "uploadaudio", "problemid", problemId));
    }

    // ---- shop ----

    public static JSONObject getMyOrderList(AppContext app, int uid, int page, int pageSize) throws ApiException {
        return checked(call(app, "shop.jsp", "action", "myorderlist", "userid", uid, "page", page, "pagesize",
                pageSize));
    }

    /** The ways to pay, as rows (mode_id, mode_name, images). */
    public static List<CommentItem> getPayModes(AppContext app) throws ApiException {
        // checked rejects a refusal first. The list is then handed back to ListParser as JSON
        // text, or as null when the answer has none.
        JSONArray list = checked(call(app, "shop.jsp", "action", "paymodes")).optJSONArray("list");
        return new ListParser().parseList(list == null ? null : list.toString());
    }

    /** Whether the order is paid. */
    public static boolean checkPayStatus(AppContext app, int uid, String orderId, String token, int page,
            int pageSize, boolean refresh) throws ApiException {
        // optBoolean gives false when paid is missing or not a boolean, so an answer without it
        // counts as unpaid.
        return checked(call(app, "shop.jsp", "action", "paystatus", "userid", uid, "orderid", orderId, "token",
                token)).optBoolean("paid");
    }

    public static ApiResult updateOrderStatus(AppContext app, int uid, String orderNo, String tradeNo, String token,
            int payResult, int couponId, int page, int pageSize, boolean refresh) throws ApiException {
        return resultCall(app, "shop.jsp", "action", "orderstatus", "userid", uid, "orderno", orderNo, "tradeno",
                tradeNo, "token", token, "payresult", payResult, "couponid", couponId);
    }

    public static ApiResult updateOrder(AppContext app, int uid, String orderNo, String tradeNo, String status,
            int orderSource, int page, int pageSize, boolean refresh) throws ApiException {
        return resultCall(app, "shop.jsp", "action", "orderupdate", "userid", uid, "orderno", orderNo, "tradeno",
                tradeNo, "status", status, "source", orderSource);
    }

    // ---- the calls ----

    private static UserInfo userCall(AppContext app, String page, Object... params) throws ApiException {
        // Unlike checked, this does not throw when the server refuses. The refusal goes into the
        // user's result, and callers read it there.
        JSONObject json = call(app, page, params);
        JSONObject record = json.optJSONObject("user");
        // A missing or non-object user field parses as an empty record, so the caller always gets
        // a UserInfo.
        UserInfo user = UserInfo.parse(record == null ? new JSONObject() : record);
        user.setResult(toResult(json));
        return user;
    }

    private static ApiResult resultCall(AppContext app, String page, Object... params) throws ApiException {
        return toResult(call(app, page, params));
    }

    /** The answer's fields as a bundle, with the HTTP status under "statusCode". */
    private static Bundle bundleCall(AppContext app, String page, Object... params) throws ApiException {
        JSONObject json = call(app, page, params);
        Bundle bundle = new Bundle();
        // Put before the answer's own fields, so an answer key named statusCode would replace this
        // value.
        bundle.putInt("statusCode", HttpURLConnection.HTTP_OK);
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.opt(key);
            // A boolean keeps its type; every other value goes through String.valueOf. For
            // example, {"type":true,"msg":"ok","id":5} gives type true, msg "ok" and id "5", and a
            // nested object becomes its JSON text.
            if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else {
                bundle.putString(key, String.valueOf(value));
            }
        }
        return bundle;
    }

    private static ApiResult toResult(JSONObject json) {
        ApiResult result = new ApiResult();
        // Only a boolean true type counts as success. A missing type, or one that is not a
        // boolean, gives code 0, and a missing msg gives an empty message.
        result.setCode(json.optBoolean("type") ? ApiResult.OK : 0);
        result.setErrorMessage(json.optString("msg"));
        // The whole answer is kept on the result, so callers can read action-specific fields
        // beyond type and msg.
        result.setJson(json);
        return result;
    }

    private static List<Tweet> tweets(JSONObject json) {
        // A missing list gives an empty result. Each entry is parsed in the server's order.
        JSONArray list = json.optJSONArray("list");
        List<Tweet> tweets = new ArrayList<Tweet>();
        for (int i = 0; list != null && i < list.length(); i++) {
            tweets.add(Tweet.parse(list.optJSONObject(i)));
        }
        return tweets;
    }

    /** As checked(call(...)), for the calls whose screens catch AppException. */
    private static JSONObject appCall(AppContext app, String page, Object... params) throws AppException {
        try {
            return checked(call(app, page, params));
        } catch (ApiException e) {
            // The ApiException's message and cause are both kept, so the screen can show the same
            // text a plain call would have thrown.
            throw new AppException(e.getMessage(), e);
        }
    }

    /** The answer of a call that returns data: it throws when the server refused the call. */
    private static JSONObject checked(JSONObject json) throws ApiException {
        // The answer is verified before any of its fields are read, so callers of checked only
        // ever see answers that passed.
        AppContext.verifyReturnedMessage(json);
        return json;
    }

    /** Posts the form (name, value pairs; null values are left out) and returns the answer. */
    static JSONObject call(AppContext app, String page, Object... params) throws ApiException {
        Map<String, Object> form = new LinkedHashMap<String, Object>();
        // Pairs are read two at a time, and a trailing name with no value is ignored. For example,
        // ("action", "x", "userid", 5, "token", null) gives {action=x, userid=5}. A repeated name
        // keeps its first position but takes the later value.
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (params[i + 1] != null) {
                form.put(String.valueOf(params[i]), params[i + 1]);
            }
        }
        // The map keeps the insertion order, so the fields reach AppContext.request in the order
        // the caller listed them.
        return app.request(page, form);
    }

    /** Posts the form and the files as multipart form data and returns the answer. */
    static JSONObject upload(AppContext app, String page, Map<String, File> files, Object... params)
            throws ApiException {
        try {
            // The whole body, file contents included, is built in memory before the connection
            // opens, so its length is known before anything is sent.
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(body);
            // Text fields are written first, each as its own part; a null value writes no part at
            // all. Values are turned into text by string concatenation and encoded as UTF-8.
            for (int i = 0; i + 1 < params.length; i += 2) {
                if (params[i + 1] != null) {
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + params[i]
                            + "\"\r\n\r\n" + params[i + 1] + "\r\n").getBytes("UTF-8"));
                }
            }
            // File parts come after all the fields, in the map's order. The part name is the map
            // key, and the filename is the file's own name.
            for (Map.Entry<String, File> file : files.entrySet()) {
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
                        + "\"; filename=\"" + file.getValue().getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                // The stream is closed in the finally even when copying fails, and the IOException
                // then surfaces as ApiException.
                InputStream in = new FileInputStream(file.getValue());
                try {
                    copy(in, out);
                } finally {
                    in.close();
                }
                out.write("\r\n".getBytes("UTF-8"));
            }
            // The closing delimiter, with its trailing dashes, ends the body; without it the
            // server cannot tell that the last part is complete.
            out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            return send(app, page, body.toByteArray());
        } catch (IOException e) {
            throw new ApiException(e);
        }
    }

    private static JSONObject send(AppContext app, String page, byte[] body) throws IOException, ApiException {
        // The address is the app's API base plus the page name, so page must carry no leading
        // separator of its own.
        HttpURLConnection connection = (HttpURLConnection) new URL(app.getApiBase() + page).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            // The stored session cookie goes along when there is one, so the multipart calls share
            // the session of the form calls.
            String cookie = app.getProperty("cookie");
            if (cookie != null) {
                connection.setRequestProperty("Cookie", cookie);
            }
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            int status = connection.getResponseCode();
            // Any status other than 200 throws here, before the body is read. This ApiException is
            // not caught below; it passes straight to the caller, and the connection is still
            // disconnected.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new ApiException("HTTP " + status);
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            InputStream in = connection.getInputStream();
            try {
                copy(in, answer);
            } finally {
                in.close();
            }
            // The answer is decoded as UTF-8 and must be one JSON object; anything else throws
            // JSONException, which becomes the "bad answer" ApiException below.
            return new JSONObject(answer.toString("UTF-8"));
        } catch (JSONException e) {
            throw new ApiException("bad answer from " + page, e);
        } finally {
            // The connection is released on every path: success, a bad status, an unparseable
            // answer or an I/O failure.
            connection.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // The 4 KB buffer is reused for each read until read returns -1, and only the n bytes
        // actually read are written each time.
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
    }
}
