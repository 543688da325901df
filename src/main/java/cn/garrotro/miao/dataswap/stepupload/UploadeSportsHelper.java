/*
 * Request helper that turns BaseRequestHelper callbacks into notifications: an offline request is
 * reported as an error with its tag and URL, and a non-empty response body is passed on as changed
 * data.
 */
package cn.garrotro.miao.dataswap.stepupload;

import android.content.Context;
import android.text.TextUtils;

import cn.garrotro.miao.dataswap.request.BaseRequestHelper;

public class UploadeSportsHelper extends BaseRequestHelper {
    public UploadeSportsHelper(Context context, String requestTag) {
        super(context, requestTag);
    }

    @Override
    protected void onOfflineData(String requestTag, String url) {
        notifyError(requestTag, url);
    }

    @Override
    protected void onResponseData(String requestTag, String result) {
        if (!TextUtils.isEmpty(result)){
            notifyDataChanged(requestTag, result);
        }else {
            // An empty or null body is reported as an error, with the same message in both
            // arguments instead of the request tag.
            notifyError("Response is null!", "Response is null!");
        }
    }

}
