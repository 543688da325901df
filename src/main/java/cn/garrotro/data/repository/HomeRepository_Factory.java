/*
 * Supplies HomeRepository objects through one shared factory; get and newInstance both return a
 * newly constructed repository on every call.
 */
package cn.garrotro.data.repository;

import dagger.internal.Factory;

public final class HomeRepository_Factory implements Factory<HomeRepository> {
  private static final HomeRepository_Factory INSTANCE = new HomeRepository_Factory();

  public static HomeRepository_Factory create() {
    return INSTANCE;
  }

  public static HomeRepository newInstance() {
    return new HomeRepository();
  }

  @Override
  public HomeRepository get() {
    return new HomeRepository();
  }
}
