/*
 * Supplies an InternalPosition by gathering five position and status use cases and handing them to
 * ControllerModule.providePositionController. The factory holds providers, not instances. On every
 * call, get() resolves all five in field order and forwards them, with the module, to the static
 * providePositionController. That method calls the module and turns a null return into a
 * NullPointerException, so this binding never yields a null InternalPosition.
 */
package se.daltaria.tt2.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.controllers.position.InternalPosition;
import se.daltaria.tt2.internal.core.domain.usecase.position.GetPositionByBarcodeUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.position.GetPositionByShelfNameUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.position.GetReportPositionIntervalUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.position.PostDevicePositionUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentPositionUseCase;

public final class ControllerModule_ProvidePositionControllerFactory implements Factory<InternalPosition> {
  /**
   * Module whose providePositionController does the construction; the same instance is used on
   * every get().
   */
  private final ControllerModule module;

  private final Provider<GetPositionByShelfNameUseCase> getPositionByShelfNameUseCaseProvider;

  private final Provider<GetPositionByBarcodeUseCase> getPositionByBarcodeUseCaseProvider;

  private final Provider<PostDevicePositionUseCase> postDevicePositionUseCaseProvider;

  private final Provider<GetReportPositionIntervalUseCase> getReportPositionIntervalUseCaseProvider;

  /**
   * Unlike the other four, this use case comes from the status package, but it reaches the module
   * the same way, as the last argument.
   */
  private final Provider<GetCurrentPositionUseCase> getCurrentPositionUseCaseProvider;

  /**
   * No argument is checked; a null provider only fails once get() dereferences it.
   */
  public ControllerModule_ProvidePositionControllerFactory(ControllerModule module,
      Provider<GetPositionByShelfNameUseCase> getPositionByShelfNameUseCaseProvider,
      Provider<GetPositionByBarcodeUseCase> getPositionByBarcodeUseCaseProvider,
      Provider<PostDevicePositionUseCase> postDevicePositionUseCaseProvider,
      Provider<GetReportPositionIntervalUseCase> getReportPositionIntervalUseCaseProvider,
      Provider<GetCurrentPositionUseCase> getCurrentPositionUseCaseProvider) {
    this.module = module;
    this.getPositionByShelfNameUseCaseProvider = getPositionByShelfNameUseCaseProvider;
    this.getPositionByBarcodeUseCaseProvider = getPositionByBarcodeUseCaseProvider;
    this.postDevicePositionUseCaseProvider = postDevicePositionUseCaseProvider;
    this.getReportPositionIntervalUseCaseProvider = getReportPositionIntervalUseCaseProvider;
    this.getCurrentPositionUseCaseProvider = getCurrentPositionUseCaseProvider;
  }

  @Override
  public InternalPosition get() {
    // Resolves every provider afresh on each call and caches nothing. If one provider throws, the
    // ones after it are not requested and no InternalPosition is built.
    return providePositionController(module, getPositionByShelfNameUseCaseProvider.get(), getPositionByBarcodeUseCaseProvider.get(), postDevicePositionUseCaseProvider.get(), getReportPositionIntervalUseCaseProvider.get(), getCurrentPositionUseCaseProvider.get());
  }

  /**
   * Takes the same arguments as the constructor; wiring code calls this static form to obtain the
   * factory.
   */
  public static ControllerModule_ProvidePositionControllerFactory create(ControllerModule module,
      Provider<GetPositionByShelfNameUseCase> getPositionByShelfNameUseCaseProvider,
      Provider<GetPositionByBarcodeUseCase> getPositionByBarcodeUseCaseProvider,
      Provider<PostDevicePositionUseCase> postDevicePositionUseCaseProvider,
      Provider<GetReportPositionIntervalUseCase> getReportPositionIntervalUseCaseProvider,
      Provider<GetCurrentPositionUseCase> getCurrentPositionUseCaseProvider) {
    return new ControllerModule_ProvidePositionControllerFactory(module, getPositionByShelfNameUseCaseProvider, getPositionByBarcodeUseCaseProvider, postDevicePositionUseCaseProvider, getReportPositionIntervalUseCaseProvider, getCurrentPositionUseCaseProvider);
  }

  /**
   * Takes ready use case instances, so it can be called without providers. Arguments are
   * positional and must follow the module method's parameters; the five distinct types enforce
   * that order at compile time.
   */
  public static InternalPosition providePositionController(ControllerModule instance,
      GetPositionByShelfNameUseCase getPositionByShelfNameUseCase,
      GetPositionByBarcodeUseCase getPositionByBarcodeUseCase,
      PostDevicePositionUseCase postDevicePositionUseCase,
      GetReportPositionIntervalUseCase getReportPositionIntervalUseCase,
      GetCurrentPositionUseCase getCurrentPositionUseCase) {
    return Preconditions.checkNotNullFromProvides(instance.providePositionController(getPositionByShelfNameUseCase, getPositionByBarcodeUseCase, postDevicePositionUseCase, getReportPositionIntervalUseCase, getCurrentPositionUseCase));
  }
}
