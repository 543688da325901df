/*
 * Dagger factory that builds AuthorizedRepository through its no-argument constructor. create
 * returns one shared factory, while get and newInstance each build a new repository on every call.
 */
package cn.garrotro.data.repository;

import dagger.internal.Factory;

public final class AuthorizedRepository_Factory implements Factory<AuthorizedRepository> {
  private static final AuthorizedRepository_Factory instance = new AuthorizedRepository_Factory();

  public static AuthorizedRepository_Factory create() {
    return instance;
  }

  public static AuthorizedRepository newInstance() {
    return new AuthorizedRepository();
  }

  @Override
  public AuthorizedRepository get() {
    return new AuthorizedRepository();
  }
}
