/*
 * Copies the member profile in a successful response into ConfigDataManager settings, then reports
 * the result code and message to onCallBack. An absent or null body only resets the guide flag to
 * 0. Otherwise each field is stored, with fallbacks for missing values.
 */
package cn.garrotro.kangwei;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

public class LoadUserInfo extends BaseDomAdapter {

    public LoadUserInfo(Context context) {
        super(context, ConfigURLManager.LOAD_MEMBER_INFO);
    }

    @Override
    protected void onRequestSussece(int reqeusKey, int callBackKey, ComveePacket packet) throws Exception {


        // The optString check catches a body that is present but JSON null, which optJSONObject
        // alone would not report as a null object.
        if (packet.optJSONObject("body") == null || packet.optString("body", "null").equals("null")) {
            ConfigDataManager.setGuide(getContext(), 0);

        } else {
            String birthStr = packet.optJSONObject("body").optString(
                    "birthday", TimeUtil.getCurrentTime("yyyy-MM-dd"));
            // The default in optString covers only an absent key, so a present but empty birthday
            // is replaced with today's date here.
            if (TextUtils.isEmpty(birthStr)) {
                birthStr = TimeUtil.getCurrentTime("yyyy-MM-dd");
            }
            ConfigDataManager.setBirthday(getContext(), birthStr);
            String memeberId = packet.optJSONObject("body").optString(
                    "member_id", "");
            // Ids of eight characters or fewer, such as "12345678", are not stored, and the
            // previously saved id stays.
            if (memeberId.length() > 8) {
                ConfigDataManager.setUserId(getContext(), memeberId);
            }
            // Missing values fall back to gender 1, height 170 and weight 60.
            int sex = packet.optJSONObject("body").optInt("gender", 1);
            ConfigDataManager.setSex(getContext(), sex);
            int height = packet.optJSONObject("body").optInt("height", 170);
            ConfigDataManager.setHeight(getContext(), height);
            int weight = packet.optJSONObject("body").optInt("weight", 60);
            ConfigDataManager.setWeight(getContext(), weight);
//////////生病年份
            String diagonsis = packet.optJSONObject("body").optString(
                    "diabetes_day", TimeUtil.getCurrentTime("yyyy-MM-dd"));
            if (TextUtils.isEmpty(diagonsis)) {
                diagonsis = TimeUtil.getCurrentTime("yyyy-MM-dd");
            }
            // field 1 is the year
            int diagonys = TimeUtil.getTimeFromString(diagonsis, "yyyy-MM-dd")
                    .get(1);
            // Only the year is kept, so "2015-03-02" is stored as 2015.
            ConfigDataManager.setDiagonsis(getContext(), diagonys);
            /////是否是糖尿病
            int isJudgeDiagonsis = packet.optJSONObject("body").optInt(
                    "is_diabetes", 1);
            // A missing flag counts as 1.
            ConfigDataManager.setJudgeDiagonsis(getContext(), isJudgeDiagonsis);

            int guide = packet.optJSONObject("body").optInt("guide", 0);
            ConfigDataManager.setGuide(getContext(), guide);
        }

        // Both branches end here, and the caller receives the result message and code rather than
        // the parsed profile.
        onCallBack(reqeusKey, callBackKey, packet.getResultMsg(),
                packet.getResultCode());
    }
}
