/*
 * Dagger factory for AdRepository, which needs no dependencies. create returns one shared factory,
 * while get and newInstance each build a new repository.
 */
package cn.garrotro.data.repository.repository;

import dagger.internal.Factory;

public final class AdRepository_Factory implements Factory<AdRepository> {
  private static final AdRepository_Factory INSTANCE = new AdRepository_Factory();

  public static AdRepository_Factory create() {
    return INSTANCE;
  }

  public static AdRepository newInstance() {
    return new AdRepository();
  }

  @Override
  public AdRepository get() {
    return new AdRepository();
  }
}
