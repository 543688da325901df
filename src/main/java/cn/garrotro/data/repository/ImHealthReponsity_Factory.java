/*
 * Supplies ImHealthReponsity objects through one shared factory instance; each get or newInstance
 * call runs the no-argument constructor again.
 */
package cn.garrotro.data.repository;

import dagger.internal.Factory;

public final class ImHealthReponsity_Factory implements Factory<ImHealthReponsity> {
  private static final ImHealthReponsity_Factory INSTANCE = new ImHealthReponsity_Factory();

  public static ImHealthReponsity_Factory create() {
    return INSTANCE;
  }

  public static ImHealthReponsity newInstance() {
    return new ImHealthReponsity();
  }

  @Override
  public ImHealthReponsity get() {
    return new ImHealthReponsity();
  }
}
