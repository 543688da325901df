package cn.garrotro.jalvovio.net;

/**
 * 错误处理类，业务逻辑处理错误需要的方法和结构体
 */

public interface RxErrorHandler {
    /**
     *
     * @param throwable 抛出的异常
     * @param errorCode 错误code
     * @param erroMsg 错误信息
     */
   public void onErro(Throwable throwable,int errorCode,String erroMsg);
}
