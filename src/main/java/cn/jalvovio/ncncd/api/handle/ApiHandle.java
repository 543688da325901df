/*
 * Empty ApiCallBack whose every method does nothing, so a subclass overrides only the events it
 * needs.
 */
package cn.jalvovio.ncncd.api.handle;

public class ApiHandle implements ApiCallBack {

    @Override
    public void onStart() {


    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {


    }

    @Override
    public void onNetError() {


    }

    @Override
    public void onFinish() {


    }

}
