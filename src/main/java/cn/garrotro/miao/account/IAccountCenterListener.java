package cn.garrotro.miao.account;

/**
 * result is null on failure. responseCode -1 marks a success callback.
 */
public interface IAccountCenterListener {
    void onResponse(Object result, int responseCode, String errorMsg);
}
