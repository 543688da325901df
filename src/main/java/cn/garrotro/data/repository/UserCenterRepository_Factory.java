/*
 * Supplies UserCenterRepository objects through one shared factory instance; create always returns
 * it, and each get or newInstance call builds a new repository.
 */
package cn.garrotro.data.repository;

import dagger.internal.Factory;

public final class UserCenterRepository_Factory implements Factory<UserCenterRepository> {
  private static final UserCenterRepository_Factory INSTANCE = new UserCenterRepository_Factory();

  public static UserCenterRepository_Factory create() {
    return INSTANCE;
  }

  public static UserCenterRepository newInstance() {
    return new UserCenterRepository();
  }

  @Override
  public UserCenterRepository get() {
    return new UserCenterRepository();
  }
}
