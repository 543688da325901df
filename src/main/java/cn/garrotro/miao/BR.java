/*
 * Data-binding id table holding only id 0, which stands for all properties.
 */
package cn.garrotro.miao;

public class BR {
  public static final int _all = 0;
}
