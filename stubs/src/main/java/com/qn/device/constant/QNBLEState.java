// Stand-in for the body-scale SDK (com.qn.device / com.qingniu, a vendor AAR no registry serves): the phone's Bluetooth states.
package com.qn.device.constant;

public enum QNBLEState {
    Unsupported, Unauthiorized, PoweredOff, PoweredOn
}
