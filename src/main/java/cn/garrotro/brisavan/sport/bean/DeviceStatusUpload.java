/*
 * Response to a device status upload: an outer status and message wrap a DeviceUploadEntity with
 * its own status field, so the outer and inner status can hold different values.
 */
package cn.garrotro.brisavan.sport.bean;

public class DeviceStatusUpload {

    private int status;
    private String msg;
    private DeviceUploadEntity data;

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

    public DeviceUploadEntity getData() {
        return data;
    }

    public void setData(DeviceUploadEntity data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created on its own without an outer instance.
     */
    public static class DeviceUploadEntity {

        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
