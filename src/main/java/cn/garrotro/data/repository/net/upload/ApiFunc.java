package cn.garrotro.data.repository.net.upload;

import com.google.gson.Gson;

import io.reactivex.functions.Function;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

//将响应体转换为指定类型
public class ApiFunc<T> implements Function<ResponseBody,T> {
    private Type type;
    public ApiFunc(Type type){
        this.type = type;
    }
    @Override
    public T apply(ResponseBody responseBody) throws Exception {
        Gson gson = new Gson();
        try {
            String json = responseBody.string();
            //处理成功
            if (type.equals(String.class)) {
                // For a String target type, Gson is skipped and the raw body text is returned.
                return (T) json;
            }else {
                return gson.fromJson(json, type);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // The body is closed on every path. A failed read is passed on to the caller.
            responseBody.close();
        }
    }
}
