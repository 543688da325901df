/*
 * Declares an empty entity type with no fields or methods of its own.
 */
package cn.garrotro.miao.todaypage.entity;

public class BodyRiskEntity {
}
