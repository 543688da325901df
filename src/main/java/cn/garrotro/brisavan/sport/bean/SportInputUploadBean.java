/*
 * Holds a reply made of an outer status, a message and a nested DataBean with its own status.
 * Callers read getStatus() for the reply and getData().getStatus() for the inner value; getData()
 * is null until set.
 */
package cn.garrotro.brisavan.sport.bean;

public class SportInputUploadBean {
    private int status;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class DataBean {
        /**
         * status : 1
         */
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
