/*
 * Process-wide singleton that forwards errors to one handler installed through
 * ServerFactory.Builder.erroHandler. With no handler installed, onErro does nothing.
 */
package cn.garrotro.data.repository.net;

/**
 * net error handler
 */
public class RxErrorHandlerProxy implements RxErrorHandler {

    private static RxErrorHandlerProxy instance;

    /**
     * The handler is static, so setHandler on any instance replaces it for everyone; a later call
     * overwrites the earlier one.
     */
    private static RxErrorHandler handler;

    public static RxErrorHandlerProxy getInstance() {
        if (instance == null) {
            instance = new RxErrorHandlerProxy();
        }
        return instance;
    }

    protected void setHandler(RxErrorHandler handler) {
        RxErrorHandlerProxy.handler = handler;
    }

    @Override
    public void onErro(Throwable e, int code, String msg) {

        if (handler != null) {
            handler.onErro(e,code,msg);
        }

    }
}
