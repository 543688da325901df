package net.velsaro.app.bean;

/**
 * A hospital of the hospital finder.
 */
public class HospitalBean {
}
