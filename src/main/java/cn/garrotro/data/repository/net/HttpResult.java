/*
 * Wraps each server reply: a status code, a message and a data payload of type T. HttpResultFunc
 * calls isSuccess to choose between passing on data and throwing.
 */
package cn.garrotro.data.repository.net;

import java.io.Serializable;

/**
 * 服务器统一返回格式：{"status":200,"msg":"...","data":{...}}
 */
public class HttpResult<T> implements Serializable {

    /**
     * 请求成功的状态码
     */
    public static final int SUCCESS = 200;

    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Only exactly 200 counts as success; a status of 201, for example, returns false.
     */
    public boolean isSuccess() {
        return status == SUCCESS;
    }
}
