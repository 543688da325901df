// Stand-in for Permissions4M (com.github.jokermonn:permissions4m, served only by JitPack): the members the app calls.
package com.joker.api.wrapper;

/** One permission request: names and codes pair up by index. */
public interface Wrapper {
    Wrapper requestPermissions(String... permissions);

    Wrapper requestCodes(int... codes);

    Wrapper requestListener(ListenerWrapper.PermissionRequestListener listener);

    Wrapper requestCustomRationaleListener(ListenerWrapper.PermissionCustomRationaleListener listener);

    Wrapper requestPage(ListenerWrapper.PermissionPageListener listener);

    Wrapper requestPageType(int type);

    /** Asks the system again without the rationale step (after the app showed its own reason). */
    Wrapper requestOnRationale();

    void request();
}
