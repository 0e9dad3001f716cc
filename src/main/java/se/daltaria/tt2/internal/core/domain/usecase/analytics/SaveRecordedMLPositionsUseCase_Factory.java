/*
 * Builds a SaveRecordedMLPositionsUseCase around a RecordedMLPositionDao from its provider. Unlike
 * the geo-trail and plain position factories, it takes no session DAO. get() resolves the DAO and
 * calls newInstance.
 */
package se.daltaria.tt2.internal.core.domain.usecase.analytics;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.database.dao.RecordedMLPositionDao;

public final class SaveRecordedMLPositionsUseCase_Factory implements Factory<SaveRecordedMLPositionsUseCase> {
  private final Provider<RecordedMLPositionDao> recordedMLPositionDaoProvider;

  public SaveRecordedMLPositionsUseCase_Factory(Provider<RecordedMLPositionDao> recordedMLPositionDaoProvider) {
    this.recordedMLPositionDaoProvider = recordedMLPositionDaoProvider;
  }

  @Override
  public SaveRecordedMLPositionsUseCase get() {
    // A fresh use case is built on each call, wrapping whatever DAO the provider returns at that
    // moment.
    return newInstance(recordedMLPositionDaoProvider.get());
  }

  public static SaveRecordedMLPositionsUseCase_Factory create(Provider<RecordedMLPositionDao> recordedMLPositionDaoProvider) {
    return new SaveRecordedMLPositionsUseCase_Factory(recordedMLPositionDaoProvider);
  }

  public static SaveRecordedMLPositionsUseCase newInstance(RecordedMLPositionDao recordedMLPositionDao) {
    return new SaveRecordedMLPositionsUseCase(recordedMLPositionDao);
  }
}
