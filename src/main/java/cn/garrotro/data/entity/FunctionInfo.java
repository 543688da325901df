/*
 * Plain holder for one function entry: an int id, a name and an int status, each with a getter and
 * setter and no checks.
 */
package cn.garrotro.data.entity;

public class FunctionInfo {

    private int functional_id;
    private String functional_name;
    /**
     * Until set, status and the id stay 0 and the name stays null.
     */
    private int status;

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
}
