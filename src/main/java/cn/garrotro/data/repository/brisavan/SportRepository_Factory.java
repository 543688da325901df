/*
 * Dagger factory for SportRepository, which has an @Inject no-argument constructor. One stateless
 * INSTANCE is shared, while get and newInstance each build a new repository, so this factory does
 * no scoping.
 */
package cn.garrotro.data.repository.brisavan;

import dagger.internal.Factory;

public final class SportRepository_Factory implements Factory<SportRepository> {
  private static final SportRepository_Factory INSTANCE = new SportRepository_Factory();

  @Override
  public SportRepository get() {
    return new SportRepository();
  }

  public static SportRepository_Factory create() {
    return INSTANCE;
  }

  public static SportRepository newInstance() {
    return new SportRepository();
  }
}
