/*
 * Supplies HealthDataRepository objects through a single shared factory; each get or newInstance
 * call builds a new repository, and create always returns the same factory.
 */
package cn.garrotro.data.repository;

import dagger.internal.Factory;

public final class HealthDataRepository_Factory implements Factory<HealthDataRepository> {
  private static final HealthDataRepository_Factory INSTANCE = new HealthDataRepository_Factory();

  public static HealthDataRepository_Factory create() {
    return INSTANCE;
  }

  public static HealthDataRepository newInstance() {
    return new HealthDataRepository();
  }

  @Override
  public HealthDataRepository get() {
    return new HealthDataRepository();
  }
}
