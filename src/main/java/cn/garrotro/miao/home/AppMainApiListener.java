/*
 * Callback for the home screen's API requests, carrying either a result or an error code and
 * message.
 */
package cn.garrotro.miao.home;

public interface AppMainApiListener {

    /**
     * A success arrives as the bean with errorState -1 and a null message; a failure arrives as a
     * null object with the server's code and message.
     */
    void onResponse(Object object, int errorState, String errorMsg);
}
