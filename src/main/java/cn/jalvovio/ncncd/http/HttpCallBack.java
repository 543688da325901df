package cn.jalvovio.ncncd.http;

public interface HttpCallBack {

    /**
     * 开始请求
     */
    public void onStart();

    /**
     * 请求成功
     *
     * @param response 响应内容
     */
    public void onSuccess(String response);

    /**
     * 请求失败
     *
     * @param errorNo 错误代码
     * @param strMsg  错误内容
     */
    public void onFailure(int errorNo, String strMsg, Throwable t);

    /**
     * 网络异常
     */
    public void onNetError();

    /**
     * 请求结束
     */
    public void onFinish();

}
