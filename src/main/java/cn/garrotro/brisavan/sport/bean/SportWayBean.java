/*
 * Holds a reply with a status, a message and one SportWayItem as its data. It has getters and
 * setters only, and getData() is null until set.
 */
package cn.garrotro.brisavan.sport.bean;

public class SportWayBean {
    /**
     * status : 1
     * msg : 运动方式
     * data : {"type_no":2,"mei_degreasing":3.5,"type_name":"健步走","gps":0,"favourites":false,"icon_url":""}
     */

    private int status;
    private String msg;
    private SportWayItem data;

    public SportWayItem getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setData(SportWayItem data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
