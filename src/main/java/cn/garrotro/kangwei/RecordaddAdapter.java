/*
 * Sends a request to the add-log endpoint through BaseDomAdapter and, on success, passes only the
 * packet's result message and code to the callback.
 */
package cn.garrotro.kangwei;

import android.content.Context;

public class RecordaddAdapter extends BaseDomAdapter {
    public RecordaddAdapter(Context context) {
        super(context, ConfigURLManager.ADD_PARAM_LOG);
    }

    @Override
    protected void onRequestSussece(int requestType, int token, ComveePacket comveePacket) throws Exception {
        onCallBack(requestType,token,comveePacket.getResultMsg(),comveePacket.getResultCode());
    }
}
