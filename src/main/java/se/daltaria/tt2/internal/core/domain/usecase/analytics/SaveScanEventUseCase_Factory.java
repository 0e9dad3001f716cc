/*
 * Builds a SaveScanEventUseCase around a ScanEventDao pulled from its provider. Each get()
 * resolves the DAO and constructs the use case through newInstance.
 */
package se.daltaria.tt2.internal.core.domain.usecase.analytics;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.database.dao.ScanEventDao;

public final class SaveScanEventUseCase_Factory implements Factory<SaveScanEventUseCase> {
  private final Provider<ScanEventDao> daoProvider;

  public SaveScanEventUseCase_Factory(Provider<ScanEventDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public SaveScanEventUseCase get() {
    // The DAO is requested only at this point, never when the factory is created.
    return newInstance(daoProvider.get());
  }

  public static SaveScanEventUseCase_Factory create(Provider<ScanEventDao> daoProvider) {
    return new SaveScanEventUseCase_Factory(daoProvider);
  }

  public static SaveScanEventUseCase newInstance(ScanEventDao dao) {
    return new SaveScanEventUseCase(dao);
  }
}
