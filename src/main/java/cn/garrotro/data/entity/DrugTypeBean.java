/*
 * Plain holder pairing a drug type's type_sn string with its type_name, set and read through
 * accessors without any checks.
 */
package cn.garrotro.data.entity;

public class DrugTypeBean {

    private String type_sn;
    private String type_name;

    public String getType_name() {
        return type_name;
    }

    public String getType_sn() {
        return type_sn;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;

    }

    public void setType_sn(String type_sn) {
        this.type_sn = type_sn;
    }
}
