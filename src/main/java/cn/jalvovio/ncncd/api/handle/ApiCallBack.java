package cn.jalvovio.ncncd.api.handle;

public interface ApiCallBack {

    /**
     * 开始请求
     */
    public void onStart();

    /**
     * 请求成功
     */
    public void onSuccess();

    /**
     * 请求失败
     *
     * @param errorNo 错误代码
     * @param strMsg  错误内容
     */
    public void onFailure(int errorNo, String strMsg);

    /**
     * 网络异常
     */
    public void onNetError();

    /**
     * 请求结束
     */
    public void onFinish();

}
