/*
 * Three string fields with plain getters and setters and no other behavior.
 */
package cn.garrotro.data.entity;

public class PathLoginEntity {


    /**
     * usrGroupName : 企业
     */

    private String pathUrl;
    /**
     * usrGroupCode and usrGroupName are set separately; nothing keeps them consistent with each
     * other.
     */
    private String usrGroupCode;
    private String usrGroupName;

    public String getPathUrl() {
        return pathUrl;
    }

    public String getUsrGroupCode() {
        return usrGroupCode;
    }

    public String getUsrGroupName() {
        return usrGroupName;
    }

    public void setPathUrl(String pathUrl) {
        this.pathUrl = pathUrl;
    }

    public void setUsrGroupCode(String usrGroupCode) {
        this.usrGroupCode = usrGroupCode;
    }

    public void setUsrGroupName(String usrGroupName) {
        this.usrGroupName = usrGroupName;
    }
}
