/*
 * Screen-on and screen-off hooks, stored in CommonManager and handed out by getScreenListener.
 */
package com.rensavio.interfaces;

public interface CommonScreenCallback {

    void screenOn();

    void screenOff();
}
