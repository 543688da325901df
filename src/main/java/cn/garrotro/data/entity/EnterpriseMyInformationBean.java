/*
 * Declares no fields or methods, so an instance carries no data.
 */
package cn.garrotro.data.entity;

public class EnterpriseMyInformationBean {
}
