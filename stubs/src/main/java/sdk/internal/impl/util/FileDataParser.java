// Stand-in for the body-scale SDK's internals (sdk.internal.impl, from a vendor AAR no registry serves):
// reads the decrypted config file, a JSON object. Null for anything that isn't one with an app id.
package sdk.internal.impl.util;

import com.qn.device.bean.FileData;

import org.json.JSONException;
import org.json.JSONObject;

public class FileDataParser {
    public static FileData parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(text);
            String appId = o.optString("appId", null);
            if (appId == null) {
                return null;
            }
            return new FileData(appId, o.optString("packageName", ""), o.optLong("updateTimeStamp", 0),
                    o.optInt("serverType", 1));
        } catch (JSONException e) {
            return null;
        }
    }
}
