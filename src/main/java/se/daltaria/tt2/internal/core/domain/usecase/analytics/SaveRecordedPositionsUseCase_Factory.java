/*
 * Builds a SaveRecordedPositionsUseCase from an AnalyticSessionDao and a RecordedPositionDao, each
 * taken from its own provider. get() resolves both and passes them to newInstance in that order.
 * It matches the geo-trail factory but without the SessionFileManager.
 */
package se.daltaria.tt2.internal.core.domain.usecase.analytics;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.database.dao.AnalyticSessionDao;
import se.daltaria.tt2.internal.core.database.dao.RecordedPositionDao;

public final class SaveRecordedPositionsUseCase_Factory implements Factory<SaveRecordedPositionsUseCase> {
  private final Provider<AnalyticSessionDao> sessionDaoProvider;

  private final Provider<RecordedPositionDao> recordedPositionDaoProvider;

  public SaveRecordedPositionsUseCase_Factory(Provider<AnalyticSessionDao> sessionDaoProvider,
      Provider<RecordedPositionDao> recordedPositionDaoProvider) {
    this.sessionDaoProvider = sessionDaoProvider;
    this.recordedPositionDaoProvider = recordedPositionDaoProvider;
  }

  @Override
  public SaveRecordedPositionsUseCase get() {
    // The session DAO is resolved before the position DAO. Both come back from their providers on
    // every call rather than being cached in this factory.
    return newInstance(sessionDaoProvider.get(), recordedPositionDaoProvider.get());
  }

  public static SaveRecordedPositionsUseCase_Factory create(Provider<AnalyticSessionDao> sessionDaoProvider,
      Provider<RecordedPositionDao> recordedPositionDaoProvider) {
    return new SaveRecordedPositionsUseCase_Factory(sessionDaoProvider, recordedPositionDaoProvider);
  }

  public static SaveRecordedPositionsUseCase newInstance(AnalyticSessionDao sessionDao, RecordedPositionDao recordedPositionDao) {
    return new SaveRecordedPositionsUseCase(sessionDao, recordedPositionDao);
  }
}
