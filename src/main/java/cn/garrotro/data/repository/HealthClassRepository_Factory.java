/*
 * Supplies HealthClassRepository objects through one shared factory instance; create always
 * returns that instance, while get and newInstance each call the no-argument constructor again.
 */
package cn.garrotro.data.repository;

import dagger.internal.Factory;

public final class HealthClassRepository_Factory implements Factory<HealthClassRepository> {
  private static final HealthClassRepository_Factory INSTANCE = new HealthClassRepository_Factory();

  public static HealthClassRepository_Factory create() {
    return INSTANCE;
  }

  public static HealthClassRepository newInstance() {
    return new HealthClassRepository();
  }

  @Override
  public HealthClassRepository get() {
    return new HealthClassRepository();
  }
}
