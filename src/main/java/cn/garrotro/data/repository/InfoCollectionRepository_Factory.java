/*
 * Supplies InfoCollectionRepository objects through a single shared factory; create always returns
 * that factory, and get and newInstance each build a new repository without setting any fields.
 */
package cn.garrotro.data.repository;

import dagger.internal.Factory;

public final class InfoCollectionRepository_Factory implements Factory<InfoCollectionRepository> {
  private static final InfoCollectionRepository_Factory INSTANCE = new InfoCollectionRepository_Factory();

  public static InfoCollectionRepository_Factory create() {
    return INSTANCE;
  }

  public static InfoCollectionRepository newInstance() {
    return new InfoCollectionRepository();
  }

  @Override
  public InfoCollectionRepository get() {
    return new InfoCollectionRepository();
  }
}
