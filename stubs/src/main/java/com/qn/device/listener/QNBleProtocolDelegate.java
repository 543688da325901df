// Stand-in for the body-scale SDK (com.qn.device / com.qingniu, a vendor AAR no registry serves): the delegate of a protocol handler;
// nothing calls a member of it here.
package com.qn.device.listener;

public interface QNBleProtocolDelegate {
}
