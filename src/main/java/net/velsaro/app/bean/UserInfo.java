/*
 * parse builds a user from a server record, toJsonString turns it back into JSON text, and reset
 * clears it in place. In between, screens go through getters and setters, and several of these are
 * aliases of one field. password, currentId and result are neither read by parse nor written by
 * toJsonString. They hold only what setters put there.
 */
package net.velsaro.app.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in user of the old screens: account and password, ids, profile fields, unread
 * message count, and the result of the call that fetched the user. The ids, names and picture
 * are each read and written under several names by the old screens; each group is one field.
 */
public class UserInfo {

    private int uid;
    private int memberId;
    private int waibaoId;
    private String currentId = "";
    private String account = "";
    private String password = "";
    private String name = "";
    private String nickname = "";
    private String mobile = "";
    private String portrait = "";
    /**
     * The only text field without a "" default: it is null until set, and parse leaves it null
     * when the key is absent.
     */
    private String birthday;
    private int sex;
    private int height;
    private int weight;
    private int unreadCount;
    /**
     * Starts as a fresh ApiResult rather than null.
     */
    private ApiResult result = new ApiResult();

    /** The user from a server record; missing fields keep their defaults. */
    public static UserInfo parse(JSONObject json) {
        UserInfo user = new UserInfo();
        // Reads "userid" and falls back to "uid": {"uid":7} gives 7, {"userid":3,"uid":7} gives 3,
        // and neither key gives 0.
        user.uid = json.optInt("userid", json.optInt("uid"));
        user.memberId = json.optInt("member_id");
        user.waibaoId = json.optInt("waibao_id");
        user.account = json.optString("account");
        user.name = json.optString("name");
        user.nickname = json.optString("nickname");
        user.mobile = json.optString("mobile");
        user.portrait = json.optString("portrait");
        // The has check keeps birthday null when the key is absent, where optString would give "".
        user.birthday = json.has("birthday") ? json.optString("birthday") : null;
        user.sex = json.optInt("sex");
        user.height = json.optInt("height");
        user.weight = json.optInt("weight");
        user.unreadCount = json.optInt("unread_count");
        return user;
    }

    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            // The id is written under "userid" only, which parse reads first. put with a null
            // birthday removes the key, so a later parse of this text leaves birthday null again.
            json.put("userid", uid).put("member_id", memberId).put("waibao_id", waibaoId)
                    .put("account", account).put("name", name).put("nickname", nickname)
                    .put("mobile", mobile).put("portrait", portrait).put("birthday", birthday)
                    .put("sex", sex).put("height", height).put("weight", weight)
                    .put("unread_count", unreadCount);
        } catch (JSONException e) {
            // Wraps the checked JSONException in an unchecked one, so callers need no catch.
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    /** Clears every field, as a new user has them. */
    public void reset() {
        // Copies each field from a freshly built object, so defaults are defined once in the field
        // initializers. A field added to the class must also be copied here, or reset keeps its
        // old value.
        UserInfo blank = new UserInfo();
        uid = blank.uid;
        memberId = blank.memberId;
        waibaoId = blank.waibaoId;
        currentId = blank.currentId;
        account = blank.account;
        password = blank.password;
        name = blank.name;
        nickname = blank.nickname;
        mobile = blank.mobile;
        portrait = blank.portrait;
        birthday = blank.birthday;
        sex = blank.sex;
        height = blank.height;
        weight = blank.weight;
        unreadCount = blank.unreadCount;
        // Takes the blank's new ApiResult rather than clearing the old one, so a caller still
        // holding the old result keeps its contents.
        result = blank.result;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getUserId() {
        return uid;
    }

    public void setUserId(int userId) {
        this.uid = userId;
    }

    public int getMemberId() {
        return memberId;
    }

    public int getWaibaoId() {
        return waibaoId;
    }

    /**
     * Returns waibaoId, the same value as getWaibaoId.
     */
    public int getProfile() {
        return waibaoId;
    }

    public void setCurrentId(String currentId) {
        this.currentId = currentId;
    }

    /**
     * Stores the number as decimal text: 42 becomes "42".
     */
    public void setCurrentId(int currentId) {
        this.currentId = String.valueOf(currentId);
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Goes through setPassword, so both names write one field.
     */
    public void setPwd(String password) {
        setPassword(password);
    }

    public String getName() {
        return name;
    }

    public String getUserName() {
        return name;
    }

    /**
     * Writes name, which getName and getUserName both return.
     */
    public void setUsername(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNickName() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNickName(String nickname) {
        setNickname(nickname);
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getAvatarUrl() {
        return portrait;
    }

    /**
     * setAvatar and setFace both go through setPortrait, and getPortrait, getAvatarUrl, getFace
     * and getHeadPic all read that one field.
     */
    public void setAvatar(String portrait) {
        setPortrait(portrait);
    }

    public String getFace() {
        return portrait;
    }

    public void setFace(String portrait) {
        setPortrait(portrait);
    }

    public String getHeadPic() {
        return portrait;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Same value as getSex.
     */
    public int getGender() {
        return sex;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * No setter exists for this field, so only parse sets it; reset returns it to 0.
     */
    public int getUnreadCount() {
        return unreadCount;
    }

    public ApiResult getResult() {
        return result;
    }

    public void setResult(ApiResult result) {
        this.result = result;
    }
}
