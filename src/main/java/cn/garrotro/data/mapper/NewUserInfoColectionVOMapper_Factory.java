/*
 * Dagger factory for the mapper. The factory itself is one shared INSTANCE, while get and
 * newInstance each build a new mapper on every call, so no mapper is cached.
 */
package cn.garrotro.data.mapper;

import dagger.internal.Factory;

public final class NewUserInfoColectionVOMapper_Factory
    implements Factory<NewUserInfoColectionVOMapper> {
  private static final NewUserInfoColectionVOMapper_Factory INSTANCE = new NewUserInfoColectionVOMapper_Factory();

  @Override
  public NewUserInfoColectionVOMapper get() {
    return new NewUserInfoColectionVOMapper();
  }

  public static NewUserInfoColectionVOMapper_Factory create() {
    return INSTANCE;
  }

  public static NewUserInfoColectionVOMapper newInstance() {
    return new NewUserInfoColectionVOMapper();
  }
}
