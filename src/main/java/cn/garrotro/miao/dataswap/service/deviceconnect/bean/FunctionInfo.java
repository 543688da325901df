/*
 * Serializable bean for one function entry: an id, a URL, a name and a status, each stored and
 * returned unchanged by its getter and setter.
 */
package cn.garrotro.miao.dataswap.service.deviceconnect.bean;

import java.io.Serializable;

public class FunctionInfo implements Serializable {

    private int functional_id;
    private String functional_url;
    private String functional_name;
    /**
     * An int, so it reads 0 until setStatus is called; nothing here gives meaning to particular
     * values.
     */
    private int status;

    public int getFunctional_id() {
        return functional_id;
    }

    public void setFunctional_id(int functional_id) {
        this.functional_id = functional_id;
    }

    public String getFunctional_url() {
        return functional_url;
    }

    public void setFunctional_url(String functional_url) {
        this.functional_url = functional_url;
    }

    public String getFunctional_name() {
        return functional_name;
    }

    public void setFunctional_name(String functional_name) {
        this.functional_name = functional_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
