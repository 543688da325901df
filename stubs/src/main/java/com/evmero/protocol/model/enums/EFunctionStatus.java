// Stand-in for the watch protocol SDK (com.evmero.protocol, not served): whether the watch has a function, and
// whether it is on.
package com.evmero.protocol.model.enums;

public enum EFunctionStatus {
    UNSUPPORT,
    SUPPORT,
    SUPPORT_OPEN,
    SUPPORT_CLOSE,
    UNKONW
}
