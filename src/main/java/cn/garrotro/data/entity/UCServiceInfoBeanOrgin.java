/*
 * Holds two int codes, a service status and a service type, with plain accessors. Unlike the
 * Serializable beans beside it, it implements no interface.
 */
package cn.garrotro.data.entity;

public class UCServiceInfoBeanOrgin {
    private int service_status;
    private int service_type;

    public int getService_status() {
        return service_status;
    }

    public int getService_type() {
        return service_type;
    }

    public void setService_status(int service_status) {
        this.service_status = service_status;
    }

    public void setService_type(int service_type) {
        this.service_type = service_type;
    }
}
