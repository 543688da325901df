/*
 * Callback passed to finishActionActivity so the host can signal completion.
 */
package com.rensavio.interfaces;

public interface CommonFinishCallback {

    void finish();
}
