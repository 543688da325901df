/*
 * Generic response wrapper that pairs an int status and a message with a payload of any type T.
 * toString prints all three, using the payload's own toString, so a nested bean shows its fields
 * only if it defines one.
 */
package cn.garrotro.brisavan.sport.bean;

public class CommenBean<T> {
    private int status;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private String msg;
    private T data;

    @Override
    public String toString() {
        return "CommenBean{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
