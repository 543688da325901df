/*
 * Empty HttpCallBack whose each method does nothing, letting a subclass override only the events
 * it cares about.
 */
package cn.jalvovio.ncncd.http;

public class HttpHandler implements HttpCallBack {

    @Override
    public void onStart() {


    }

    @Override
    public void onSuccess(String response) {


    }

    @Override
    public void onFailure(int errorNo, String strMsg, Throwable t) {


    }

    @Override
    public void onNetError() {


    }

    @Override
    public void onFinish() {


    }

}
