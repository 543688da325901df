/*
 * Describes one function of a device, as listed in DeviceMsg's function_info, by an int id, a
 * display name and an int status, each stored and returned as given.
 */
package cn.garrotro.brisavan.sport.bean;

public class FunctionInfo {
    private int functional_id;

    public int getFunctional_id() {
        return functional_id;
    }

    public String getFunctional_name() {
        return functional_name;
    }

    public int getStatus() {
        return status;
    }

    public void setFunctional_id(int functional_id) {
        this.functional_id = functional_id;
    }

    public void setFunctional_name(String functional_name) {
        this.functional_name = functional_name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private String functional_name;
    private int status;
}
