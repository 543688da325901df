/*
 * Supplies CommonRepository objects through one shared factory instance; get and newInstance both
 * call the no-argument constructor each time, so nothing is cached here.
 */
package cn.garrotro.data.repository;

import dagger.internal.Factory;

public final class CommonRepository_Factory implements Factory<CommonRepository> {
  private static final CommonRepository_Factory INSTANCE = new CommonRepository_Factory();

  public static CommonRepository_Factory create() {
    return INSTANCE;
  }

  public static CommonRepository newInstance() {
    return new CommonRepository();
  }

  @Override
  public CommonRepository get() {
    return new CommonRepository();
  }
}
