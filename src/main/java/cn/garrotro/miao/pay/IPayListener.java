package cn.garrotro.miao.pay;

/**
 * 第三方支付接口
 */
public interface IPayListener {
    /**
     * 处理支付成功逻辑
     */
    void onPaySuccess();

    /**
     * 处理支付错误逻辑
     */
    void onPayError(int errorCode, String errorMsg);

    /**
     * 处理支付取消逻辑
     */
    void onPayCancel();
}
