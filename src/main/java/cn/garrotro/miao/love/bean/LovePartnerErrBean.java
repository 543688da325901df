/*
 * A five-field record of an error's type, description, time, value and unit, all kept as Strings
 * with getters, setters and a toString. Nothing is parsed or validated, so the time and value stay
 * text and unset fields stay null.
 */
package cn.garrotro.miao.love.bean;

public class LovePartnerErrBean {
    private String errType;
    private String errDesc;
    private String errTime;
    private String errValue;
    private String errUnit;

    public String getErrType() {
        return errType;
    }

    public void setErrType(String errType) {
        this.errType = errType;
    }

    public String getErrDesc() {
        return errDesc;
    }

    public void setErrDesc(String errDesc) {
        this.errDesc = errDesc;
    }

    public String getErrTime() {
        return errTime;
    }

    public void setErrTime(String errTime) {
        this.errTime = errTime;
    }

    public String getErrValue() {
        return errValue;
    }

    public void setErrValue(String errValue) {
        this.errValue = errValue;
    }

    public String getErrUnit() {
        return errUnit;
    }

    public void setErrUnit(String errUnit) {
        this.errUnit = errUnit;
    }

    @Override
    public String toString() {
        // Wraps each field in single quotes; a null field prints as 'null', so an unset field and
        // one set to the text "null" look the same.
        return "LovePartnerErrBean{" +
                "errType='" + errType + '\'' +
                ", errDesc='" + errDesc + '\'' +
                ", errTime='" + errTime + '\'' +
                ", errValue='" + errValue + '\'' +
                ", errUnit='" + errUnit + '\'' +
                '}';
    }
}
