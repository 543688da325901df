/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package cn.garrotro.data.entity;

public class MPVoiceUIBean {
}
