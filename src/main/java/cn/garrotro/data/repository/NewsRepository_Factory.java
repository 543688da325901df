/*
 * Supplies NewsRepository objects through one shared factory; get and newInstance each run the
 * constructor, which sets up the API client.
 */
package cn.garrotro.data.repository;

import dagger.internal.Factory;

public final class NewsRepository_Factory implements Factory<NewsRepository> {
  private static final NewsRepository_Factory INSTANCE = new NewsRepository_Factory();

  public static NewsRepository_Factory create() {
    return INSTANCE;
  }

  public static NewsRepository newInstance() {
    return new NewsRepository();
  }

  @Override
  public NewsRepository get() {
    return new NewsRepository();
  }
}
