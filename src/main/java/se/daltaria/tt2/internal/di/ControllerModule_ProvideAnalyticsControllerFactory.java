/*
 * Assembles an AnalyticsController from the Android Context, an AnalyticsRepository, fifteen
 * analytics use cases and GetActiveFloorDataUseCase, each held as a Provider. Building the factory
 * only stores references; no dependency is created until get() runs. get() unwraps all eighteen
 * providers in a fixed order and passes the values to ControllerModule.provideAnalyticsController.
 * The module's result must be non-null. The static create() and provideAnalyticsController()
 * mirror the constructor and the module call for code that wires the graph by hand.
 */
package se.daltaria.tt2.internal.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.controllers.analytics.AnalyticsController;
import se.daltaria.tt2.internal.core.data.repository.analytics.AnalyticsRepository;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.CreateAnalyticScanEventsForIdentifierUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.GetAnalyticsSettingsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.GetUploadWorkerUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveAnalyticsSyncEventUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveRecordedGeoTrailPositionsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveRecordedMLPositionsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveRecordedPositionsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveScanEventUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveTriggerEventsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveVisitScoreUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveZoneSummaryUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.StartVisitUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.StopVisitUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.UpdateVisitTagsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.ValidateVisitScoreUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.floor.GetActiveFloorDataUseCase;

public final class ControllerModule_ProvideAnalyticsControllerFactory implements Factory<AnalyticsController> {
  /**
   * The module whose provideAnalyticsController builds the controller. It is passed in rather than
   * created here, so any state it holds is shared with every other factory given the same module
   * instance.
   */
  private final ControllerModule module;

  /**
   * Resolved first in get(). If supplying the Context fails, construction stops before the
   * repository or any use case is requested.
   */
  private final Provider<Context> contextProvider;

  /**
   * The repository comes second in every parameter list here, ahead of all the use cases.
   */
  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  /**
   * Start, stop and tag-update use cases follow in the same relative order in the constructor,
   * create(), get() and the module call. Each parameter has a distinct type, so swapping two of
   * them would fail to compile instead of passing the wrong object.
   */
  private final Provider<StartVisitUseCase> startVisitUseCaseProvider;

  private final Provider<StopVisitUseCase> stopVisitUseCaseProvider;

  private final Provider<UpdateVisitTagsUseCase> updateVisitTagsUseCaseProvider;

  private final Provider<CreateAnalyticScanEventsForIdentifierUseCase> createAnalyticScanEventsForIdentifierUseCaseProvider;

  private final Provider<GetUploadWorkerUseCase> getUploadWorkerUseCaseProvider;

  private final Provider<ValidateVisitScoreUseCase> idateVisitScoreUseCaseProvider;

  private final Provider<GetAnalyticsSettingsUseCase> getAnalyticsSettingsUseCaseProvider;

  /**
   * The three recorded-position savers, for plain, ML and geo-trail positions, are separate types,
   * so their slots cannot be confused.
   */
  private final Provider<SaveRecordedPositionsUseCase> saveRecordedPositionsUseCaseProvider;

  private final Provider<SaveRecordedMLPositionsUseCase> saveRecordedMLPositionsUseCaseProvider;

  private final Provider<SaveRecordedGeoTrailPositionsUseCase> saveRecordedGeoTrailPositionsUseCaseProvider;

  private final Provider<SaveAnalyticsSyncEventUseCase> saveAnalyticsSyncEventUseCaseProvider;

  private final Provider<SaveScanEventUseCase> saveScanEventUseCaseProvider;

  private final Provider<SaveZoneSummaryUseCase> saveZoneSummaryUseCaseProvider;

  private final Provider<SaveVisitScoreUseCase> saveVisitScoreUseCaseProvider;

  private final Provider<SaveTriggerEventsUseCase> saveTriggerEventsUseCaseProvider;

  /**
   * The only non-analytics use case, placed last in every list. It is resolved after all the
   * others in get().
   */
  private final Provider<GetActiveFloorDataUseCase> getActiveFloorDataUseCaseProvider;

  /**
   * Only assigns fields; no provider is called here. A provider that would fail is therefore not
   * noticed until the first get().
   */
  public ControllerModule_ProvideAnalyticsControllerFactory(ControllerModule module,
      Provider<Context> contextProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<StartVisitUseCase> startVisitUseCaseProvider,
      Provider<StopVisitUseCase> stopVisitUseCaseProvider,
      Provider<UpdateVisitTagsUseCase> updateVisitTagsUseCaseProvider,
      Provider<CreateAnalyticScanEventsForIdentifierUseCase> createAnalyticScanEventsForIdentifierUseCaseProvider,
      Provider<GetUploadWorkerUseCase> getUploadWorkerUseCaseProvider,
      Provider<ValidateVisitScoreUseCase> idateVisitScoreUseCaseProvider,
      Provider<GetAnalyticsSettingsUseCase> getAnalyticsSettingsUseCaseProvider,
      Provider<SaveRecordedPositionsUseCase> saveRecordedPositionsUseCaseProvider,
      Provider<SaveRecordedMLPositionsUseCase> saveRecordedMLPositionsUseCaseProvider,
      Provider<SaveRecordedGeoTrailPositionsUseCase> saveRecordedGeoTrailPositionsUseCaseProvider,
      Provider<SaveAnalyticsSyncEventUseCase> saveAnalyticsSyncEventUseCaseProvider,
      Provider<SaveScanEventUseCase> saveScanEventUseCaseProvider,
      Provider<SaveZoneSummaryUseCase> saveZoneSummaryUseCaseProvider,
      Provider<SaveVisitScoreUseCase> saveVisitScoreUseCaseProvider,
      Provider<SaveTriggerEventsUseCase> saveTriggerEventsUseCaseProvider,
      Provider<GetActiveFloorDataUseCase> getActiveFloorDataUseCaseProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
    this.startVisitUseCaseProvider = startVisitUseCaseProvider;
    this.stopVisitUseCaseProvider = stopVisitUseCaseProvider;
    this.updateVisitTagsUseCaseProvider = updateVisitTagsUseCaseProvider;
    this.createAnalyticScanEventsForIdentifierUseCaseProvider = createAnalyticScanEventsForIdentifierUseCaseProvider;
    this.getUploadWorkerUseCaseProvider = getUploadWorkerUseCaseProvider;
    this.idateVisitScoreUseCaseProvider = idateVisitScoreUseCaseProvider;
    this.getAnalyticsSettingsUseCaseProvider = getAnalyticsSettingsUseCaseProvider;
    this.saveRecordedPositionsUseCaseProvider = saveRecordedPositionsUseCaseProvider;
    this.saveRecordedMLPositionsUseCaseProvider = saveRecordedMLPositionsUseCaseProvider;
    this.saveRecordedGeoTrailPositionsUseCaseProvider = saveRecordedGeoTrailPositionsUseCaseProvider;
    this.saveAnalyticsSyncEventUseCaseProvider = saveAnalyticsSyncEventUseCaseProvider;
    this.saveScanEventUseCaseProvider = saveScanEventUseCaseProvider;
    this.saveZoneSummaryUseCaseProvider = saveZoneSummaryUseCaseProvider;
    this.saveVisitScoreUseCaseProvider = saveVisitScoreUseCaseProvider;
    this.saveTriggerEventsUseCaseProvider = saveTriggerEventsUseCaseProvider;
    this.getActiveFloorDataUseCaseProvider = getActiveFloorDataUseCaseProvider;
  }

  @Override
  public AnalyticsController get() {
    // Each call asks every provider again and invokes the module afresh. Whether the same
    // dependency objects come back depends on those providers, which this class does not control.
    // Arguments are evaluated left to right, so the Context is fetched first and floor data last.
    // An exception from any provider skips the rest and leaves the module uncalled.
    return provideAnalyticsController(module, contextProvider.get(), analyticsRepositoryProvider.get(), startVisitUseCaseProvider.get(), stopVisitUseCaseProvider.get(), updateVisitTagsUseCaseProvider.get(), createAnalyticScanEventsForIdentifierUseCaseProvider.get(), getUploadWorkerUseCaseProvider.get(), idateVisitScoreUseCaseProvider.get(), getAnalyticsSettingsUseCaseProvider.get(), saveRecordedPositionsUseCaseProvider.get(), saveRecordedMLPositionsUseCaseProvider.get(), saveRecordedGeoTrailPositionsUseCaseProvider.get(), saveAnalyticsSyncEventUseCaseProvider.get(), saveScanEventUseCaseProvider.get(), saveZoneSummaryUseCaseProvider.get(), saveVisitScoreUseCaseProvider.get(), saveTriggerEventsUseCaseProvider.get(), getActiveFloorDataUseCaseProvider.get());
  }

  /**
   * Static equivalent of the constructor. Wiring code can obtain the factory without naming the
   * constructor, passing the providers in the same order.
   */
  public static ControllerModule_ProvideAnalyticsControllerFactory create(ControllerModule module,
      Provider<Context> contextProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<StartVisitUseCase> startVisitUseCaseProvider,
      Provider<StopVisitUseCase> stopVisitUseCaseProvider,
      Provider<UpdateVisitTagsUseCase> updateVisitTagsUseCaseProvider,
      Provider<CreateAnalyticScanEventsForIdentifierUseCase> createAnalyticScanEventsForIdentifierUseCaseProvider,
      Provider<GetUploadWorkerUseCase> getUploadWorkerUseCaseProvider,
      Provider<ValidateVisitScoreUseCase> idateVisitScoreUseCaseProvider,
      Provider<GetAnalyticsSettingsUseCase> getAnalyticsSettingsUseCaseProvider,
      Provider<SaveRecordedPositionsUseCase> saveRecordedPositionsUseCaseProvider,
      Provider<SaveRecordedMLPositionsUseCase> saveRecordedMLPositionsUseCaseProvider,
      Provider<SaveRecordedGeoTrailPositionsUseCase> saveRecordedGeoTrailPositionsUseCaseProvider,
      Provider<SaveAnalyticsSyncEventUseCase> saveAnalyticsSyncEventUseCaseProvider,
      Provider<SaveScanEventUseCase> saveScanEventUseCaseProvider,
      Provider<SaveZoneSummaryUseCase> saveZoneSummaryUseCaseProvider,
      Provider<SaveVisitScoreUseCase> saveVisitScoreUseCaseProvider,
      Provider<SaveTriggerEventsUseCase> saveTriggerEventsUseCaseProvider,
      Provider<GetActiveFloorDataUseCase> getActiveFloorDataUseCaseProvider) {
    return new ControllerModule_ProvideAnalyticsControllerFactory(module, contextProvider, analyticsRepositoryProvider, startVisitUseCaseProvider, stopVisitUseCaseProvider, updateVisitTagsUseCaseProvider, createAnalyticScanEventsForIdentifierUseCaseProvider, getUploadWorkerUseCaseProvider, idateVisitScoreUseCaseProvider, getAnalyticsSettingsUseCaseProvider, saveRecordedPositionsUseCaseProvider, saveRecordedMLPositionsUseCaseProvider, saveRecordedGeoTrailPositionsUseCaseProvider, saveAnalyticsSyncEventUseCaseProvider, saveScanEventUseCaseProvider, saveZoneSummaryUseCaseProvider, saveVisitScoreUseCaseProvider, saveTriggerEventsUseCaseProvider, getActiveFloorDataUseCaseProvider);
  }

  /**
   * Takes already-resolved values instead of providers, so a caller can build the controller
   * without this factory. It forwards them unchanged, in the order the module expects.
   */
  public static AnalyticsController provideAnalyticsController(ControllerModule instance, Context context, AnalyticsRepository analyticsRepository, StartVisitUseCase startVisitUseCase, StopVisitUseCase stopVisitUseCase, UpdateVisitTagsUseCase updateVisitTagsUseCase, CreateAnalyticScanEventsForIdentifierUseCase createAnalyticScanEventsForIdentifierUseCase, GetUploadWorkerUseCase getUploadWorkerUseCase, ValidateVisitScoreUseCase idateVisitScoreUseCase, GetAnalyticsSettingsUseCase getAnalyticsSettingsUseCase, SaveRecordedPositionsUseCase saveRecordedPositionsUseCase, SaveRecordedMLPositionsUseCase saveRecordedMLPositionsUseCase, SaveRecordedGeoTrailPositionsUseCase saveRecordedGeoTrailPositionsUseCase, SaveAnalyticsSyncEventUseCase saveAnalyticsSyncEventUseCase, SaveScanEventUseCase saveScanEventUseCase, SaveZoneSummaryUseCase saveZoneSummaryUseCase, SaveVisitScoreUseCase saveVisitScoreUseCase, SaveTriggerEventsUseCase saveTriggerEventsUseCase, GetActiveFloorDataUseCase getActiveFloorDataUseCase) {
    // If the module returns null, this throws NullPointerException rather than handing a null
    // controller to the graph.
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsController(context, analyticsRepository, startVisitUseCase, stopVisitUseCase, updateVisitTagsUseCase, createAnalyticScanEventsForIdentifierUseCase, getUploadWorkerUseCase, idateVisitScoreUseCase, getAnalyticsSettingsUseCase, saveRecordedPositionsUseCase, saveRecordedMLPositionsUseCase, saveRecordedGeoTrailPositionsUseCase, saveAnalyticsSyncEventUseCase, saveScanEventUseCase, saveZoneSummaryUseCase, saveVisitScoreUseCase, saveTriggerEventsUseCase, getActiveFloorDataUseCase));
  }
}
