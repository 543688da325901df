/*
 * Serializable record of a patient id, type, name, sex, age and a String named old. Each field has
 * only a getter, so unset numbers read as 0 and strings as null.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

/**
 * 新增的就诊人
 */
public class AddInterrogationPeople implements Serializable {
    private long patient_id;
    private int type;
    private String name;
    private int sex;
    private int age;
    private String old;

    public long getPatient_id() {
        return patient_id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getOld() {
        return old;
    }
}
