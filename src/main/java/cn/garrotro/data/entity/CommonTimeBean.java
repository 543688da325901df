/*
 * Mutable holder of a long time value and a time-zone string, which toString prints; it is neither
 * Serializable nor compared by value.
 */
package cn.garrotro.data.entity;

public class CommonTimeBean {

long current_time;
/**
 * Both fields have package access, so same-package code can set them without the setters.
 */
String current_timeZone="";

public long getCurrent_time() {
    return current_time;
}

public String getCurrent_timeZone() {
    return current_timeZone;
}

public void setCurrent_time(long current_time) {
    this.current_time = current_time;
}

public void setCurrent_timeZone(String current_timeZone) {
    this.current_timeZone = current_timeZone;
}

@Override
public String toString() {
    return "CommonTimeBean{" +
           "current_time=" + current_time +
           ", current_timeZone='" + current_timeZone + '\'' +
           '}';
}
}
