// Stand-in for the body-scale SDK (com.qingniu, from a vendor AAR no registry serves): the result of starting an advertisement.
package com.qingniu.scale.decoder;

public interface AdvertiseStatusCallback {
    void onStartSuccess();

    void onStartFailure();
}
