// Stand-in for the body-scale SDK (com.qn.device / com.qingniu, a vendor AAR no registry serves): the task that registers a WiFi scale
// with the vendor's server. That server can't be had here, so the register fails through the callback.
package com.qn.device.out;

import com.qn.device.constant.CheckStatus;
import com.qn.device.listener.QNResultCallback;

import java.util.List;

import sdk.internal.impl.util.AsyncTaskBase;

public class DeviceRegisterTask extends AsyncTaskBase<String, Integer, Boolean, Object> {
    private final QNResultCallback callback;
    private final List<String> registeredMacs;
    private String mac;

    public DeviceRegisterTask(Object target, QNResultCallback callback, List<String> registeredMacs) {
        super(target);
        this.callback = callback;
        this.registeredMacs = registeredMacs;
    }

    @Override
    protected Boolean doInBackground(Object target, String... params) {
        mac = params[1];
        // no vendor server to register with
        return false;
    }

    @Override
    protected void onPostExecute(Object target, Boolean ok) {
        CheckStatus status = ok ? CheckStatus.OK : CheckStatus.ERROR_REGISTER_DEVICE;
        if (ok) {
            registeredMacs.add(mac);
        }
        callback.onResult(status.getCode(), status.getMsg());
    }
}
