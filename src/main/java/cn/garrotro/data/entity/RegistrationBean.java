/*
 * Holds a single registration URL string, which is null until set and is not checked for form.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

public class RegistrationBean implements Serializable {

    private String registrationUrl;

    public String getRegistrationUrl() {
        return registrationUrl;
    }

    public void setRegistrationUrl(String registrationUrl) {
        this.registrationUrl = registrationUrl;
    }
}
