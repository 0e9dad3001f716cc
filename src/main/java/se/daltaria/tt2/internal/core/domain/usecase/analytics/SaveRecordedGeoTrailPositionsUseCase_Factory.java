/*
 * Builds a SaveRecordedGeoTrailPositionsUseCase from three collaborators: an AnalyticSessionDao, a
 * RecordedGeoPositionDao and a SessionFileManager from the public controllers package. Each get()
 * resolves the three providers and passes the results to newInstance in constructor order.
 */
package se.daltaria.tt2.internal.core.domain.usecase.analytics;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.database.dao.AnalyticSessionDao;
import se.daltaria.tt2.internal.core.database.dao.RecordedGeoPositionDao;
import se.daltaria.tt2.pub.controllers.sessionfilemanager.SessionFileManager;

public final class SaveRecordedGeoTrailPositionsUseCase_Factory implements Factory<SaveRecordedGeoTrailPositionsUseCase> {
  /**
   * Named sessionDao, but it holds a provider of AnalyticSessionDao, the same type the other save
   * factories call sessionDao.
   */
  private final Provider<AnalyticSessionDao> sessionDaoProvider;

  private final Provider<RecordedGeoPositionDao> recordedGeoPositionDaoProvider;

  private final Provider<SessionFileManager> sessionFileManagerProvider;

  public SaveRecordedGeoTrailPositionsUseCase_Factory(Provider<AnalyticSessionDao> sessionDaoProvider,
      Provider<RecordedGeoPositionDao> recordedGeoPositionDaoProvider,
      Provider<SessionFileManager> sessionFileManagerProvider) {
    this.sessionDaoProvider = sessionDaoProvider;
    this.recordedGeoPositionDaoProvider = recordedGeoPositionDaoProvider;
    this.sessionFileManagerProvider = sessionFileManagerProvider;
  }

  @Override
  public SaveRecordedGeoTrailPositionsUseCase get() {
    // Resolves the session DAO first, then the position DAO, then the file manager. The order
    // matters only if those providers have side effects when resolved.
    return newInstance(sessionDaoProvider.get(), recordedGeoPositionDaoProvider.get(), sessionFileManagerProvider.get());
  }

  public static SaveRecordedGeoTrailPositionsUseCase_Factory create(Provider<AnalyticSessionDao> sessionDaoProvider,
      Provider<RecordedGeoPositionDao> recordedGeoPositionDaoProvider,
      Provider<SessionFileManager> sessionFileManagerProvider) {
    return new SaveRecordedGeoTrailPositionsUseCase_Factory(sessionDaoProvider, recordedGeoPositionDaoProvider, sessionFileManagerProvider);
  }

  /**
   * Parameters mirror the constructor. Since every type is distinct, a reordering here fails at
   * compile time instead of silently mixing up the DAOs.
   */
  public static SaveRecordedGeoTrailPositionsUseCase newInstance(AnalyticSessionDao sessionDao, RecordedGeoPositionDao recordedGeoPositionDao, SessionFileManager sessionFileManager) {
    return new SaveRecordedGeoTrailPositionsUseCase(sessionDao, recordedGeoPositionDao, sessionFileManager);
  }
}
