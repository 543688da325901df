/*
 * Builds TaskPlanRepository objects: get runs the constructor, which sets up the API client, and
 * then sets the mapper from the provider through TaskPlanRepository_MembersInjector. newInstance
 * runs only the constructor, so its mapper stays null until injected.
 */
package cn.garrotro.data.repository;

import cn.garrotro.data.mapper.NewUserInfoColectionVOMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskPlanRepository_Factory implements Factory<TaskPlanRepository> {
  private final Provider<NewUserInfoColectionVOMapper> mapperProvider;

  public TaskPlanRepository_Factory(Provider<NewUserInfoColectionVOMapper> mapperProvider) {
    this.mapperProvider = mapperProvider;
  }

  public static TaskPlanRepository_Factory create(Provider<NewUserInfoColectionVOMapper> mapperProvider) {
    return new TaskPlanRepository_Factory(mapperProvider);
  }

  public static TaskPlanRepository newInstance() {
    return new TaskPlanRepository();
  }

  @Override
  public TaskPlanRepository get() {
    TaskPlanRepository instance = new TaskPlanRepository();
    // Must follow construction, because the constructor never sets the mapper field.
    TaskPlanRepository_MembersInjector.injectMapper(instance, mapperProvider.get());
    return instance;
  }
}
