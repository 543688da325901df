/*
 * Used as an RxJava mapping step: it turns an HttpResult into its data, or into an ApiException
 * that carries the status and message.
 */
package cn.garrotro.data.repository.net.func;

import cn.garrotro.data.repository.net.HttpResult;
import cn.garrotro.data.repository.net.exception.ApiException;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

/**
 * 取出 HttpResult 的 data；状态码不是成功时抛出 ApiException
 */
public class HttpResultFunc<T> implements Function<HttpResult<T>, T> {
    @Override
    public T apply(@NonNull HttpResult<T> httpResult) throws Exception {
        // The check comes first so a failed reply never passes its data on; the thrown exception
        // ends the stream with an error.
        if (!httpResult.isSuccess()) {
            throw new ApiException(httpResult.getStatus(), httpResult.getMsg());
        }
        return httpResult.getData();
    }
}
