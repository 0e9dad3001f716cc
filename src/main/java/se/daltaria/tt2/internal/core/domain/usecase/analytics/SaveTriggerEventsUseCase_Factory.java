/*
 * Builds a SaveTriggerEventsUseCase around a TriggerEventJsonDao from its provider. That same DAO
 * type is what DaoModule_ProvidesTriggerEventJsonDaoFactory supplies, so the two factories link in
 * a chain.
 */
package se.daltaria.tt2.internal.core.domain.usecase.analytics;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.database.dao.TriggerEventJsonDao;

public final class SaveTriggerEventsUseCase_Factory implements Factory<SaveTriggerEventsUseCase> {
  private final Provider<TriggerEventJsonDao> daoProvider;

  public SaveTriggerEventsUseCase_Factory(Provider<TriggerEventJsonDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public SaveTriggerEventsUseCase get() {
    // Resolves the DAO and wraps it in a new use case on every call.
    return newInstance(daoProvider.get());
  }

  public static SaveTriggerEventsUseCase_Factory create(Provider<TriggerEventJsonDao> daoProvider) {
    return new SaveTriggerEventsUseCase_Factory(daoProvider);
  }

  public static SaveTriggerEventsUseCase newInstance(TriggerEventJsonDao dao) {
    return new SaveTriggerEventsUseCase(dao);
  }
}
