/*
 * Declares an empty class with no fields or methods.
 */
package cn.garrotro.miao.database;

public class Preference {
}
