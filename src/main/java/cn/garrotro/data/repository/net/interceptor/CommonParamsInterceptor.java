/*
 * OkHttp interceptor that adds shared headers and parameters from a CommonHeaderAndParamsProvider
 * to a request before passing it on. Headers go on any method. Parameters go into the query string
 * for GET and into the body for POST, where form, multipart and empty bodies are each rebuilt
 * differently. Without a provider no headers or parameters are added, though POST bodies are still
 * rebuilt. Methods other than GET and POST get headers only.
 */
package cn.garrotro.data.repository.net.interceptor;

import cn.garrotro.data.repository.net.provider.CommonHeaderAndParamsProvider;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CommonParamsInterceptor implements Interceptor {

    /**
     * Set through setHeaderAndParamsProvider; while null, no shared headers or parameters are
     * added.
     */
    private CommonHeaderAndParamsProvider headerAndParamsProvider;


    /**
     * Returns a new empty map when no provider is set; otherwise it passes on whatever the
     * provider returns.
     */
    private HashMap<String, String> getCommonParams() {
        if (headerAndParamsProvider != null) {
            return headerAndParamsProvider.provideParams();
        } else {
            return new HashMap<>();
        }
    }

    /**
     * Unlike getCommonParams, this returns null when there is no provider, and intercept checks
     * for that.
     */
    private Map<String, String> getCommonHeaders() {
        if (headerAndParamsProvider != null) {
            return headerAndParamsProvider.provideHeaders();
        } else {
            return null;
        }
    }


    private Map<String, String> getQueryParams() {
        Map<String, String> queryMap = getCommonParams();
        return queryMap;
    }


    public CommonHeaderAndParamsProvider getHeaderAndParamsProvider() {
        return headerAndParamsProvider;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();
        Request.Builder requestBuilder = oldRequest.newBuilder();
        // Starts from the original headers so they are kept; add() appends, so a shared header
        // whose name is already present is sent twice.
        Headers.Builder headerBuilder = oldRequest.headers().newBuilder();

        Map<String, String> headersParams = getCommonHeaders();
        if (headersParams != null && !headersParams.isEmpty()) {
            for (Map.Entry<String, String> entry : headersParams.entrySet()) {
                headerBuilder.add(entry.getKey(), entry.getValue());
            }

            // The header set is replaced only when there was something to add.
            requestBuilder.headers(headerBuilder.build());
        }

        // 添加新的参数
        if ("GET".equals(oldRequest.method())) {

            // New query parameters are appended; an existing parameter with the same name stays
            // alongside the new one.
            HttpUrl.Builder urlBuilder = oldRequest.url().newBuilder();

            Map<String, String> queryParams = getQueryParams();
            if (queryParams != null && !queryParams.isEmpty()) {
                for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }

                requestBuilder.url(urlBuilder.build());
            }

        } else if ("POST".equals(oldRequest.method())) {
            RequestBody oldRequestBody = oldRequest.body();
            if (oldRequestBody != null && oldRequestBody instanceof FormBody) {
                FormBody oldFormBody = (FormBody) oldRequestBody;
                // A provider may return null, and in that case the form is left as it was.
                HashMap<String, String> newBodyParams = getCommonParams();

                //添加新的参数
                if (newBodyParams != null) {
                    //添加原有参数
                    FormBody.Builder newFormBody = new FormBody.Builder();
                    // Shared values win: original fields whose names are in the shared map are
                    // dropped, then every shared entry is added. For example, old a=1,b=2 with
                    // shared b=9 gives a=1,b=9.
                    for (int i = 0; i < oldFormBody.size(); i++) {
                        if (!newBodyParams.containsKey(oldFormBody.name(i))) {
                            newFormBody.add(oldFormBody.name(i), oldFormBody.value(i));
                        }
                    }
                    for (Map.Entry<String, String> entry : newBodyParams.entrySet()) {
                        newFormBody.add(entry.getKey(), entry.getValue());
                    }

                    // method() keeps POST and swaps in the rebuilt form.
                    requestBuilder.method(oldRequest.method(), newFormBody.build());
                }

            } else if (oldRequestBody != null && oldRequestBody instanceof MultipartBody) {
                MultipartBody oldMultipartBody = (MultipartBody) oldRequestBody;
                // The rebuilt multipart body is always of type FORM, whatever type the original
                // had; shared parameters come first as form-data parts, then every original part
                // in its order.
                MultipartBody.Builder newBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

                for (Map.Entry<String, String> entry : getCommonParams().entrySet()) {
                    newBodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());
                }

                for (MultipartBody.Part part : oldMultipartBody.parts()) {
                    newBodyBuilder.addPart(part);
                }

                requestBuilder.post(newBodyBuilder.build());
            } else if (oldRequestBody == null || oldRequestBody.contentLength() == 0) {
                HashMap<String, String> newBodyParams = getCommonParams();
                FormBody.Builder newFormBody = new FormBody.Builder();
                for (Map.Entry<String, String> entry : newBodyParams.entrySet()) {
                    newFormBody.add(entry.getKey(), entry.getValue());
                }

                requestBuilder.method(oldRequest.method(), newFormBody.build());
            }


        }

        // Whatever changed, the request is rebuilt from the builder and passed on once.
        return chain.proceed(requestBuilder.build());
    }

    /**
     * Later requests read the provider when they pass through intercept, so replacing it takes
     * effect from the next call.
     */
    public void setHeaderAndParamsProvider(CommonHeaderAndParamsProvider headerAndParamsProvider) {
        this.headerAndParamsProvider = headerAndParamsProvider;
    }
}
