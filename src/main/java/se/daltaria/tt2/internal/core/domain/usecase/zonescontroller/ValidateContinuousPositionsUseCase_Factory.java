/*
 * Supplies ValidateContinuousPositionsUseCase objects. With no constructor arguments there are no
 * providers to store, and every get returns a newly constructed instance through newInstance.
 */
package se.daltaria.tt2.internal.core.domain.usecase.zonescontroller;

import dagger.internal.Factory;

public final class ValidateContinuousPositionsUseCase_Factory implements Factory<ValidateContinuousPositionsUseCase> {
  public ValidateContinuousPositionsUseCase_Factory() {
  }

  @Override
  public ValidateContinuousPositionsUseCase get() {
    return newInstance();
  }

  public static ValidateContinuousPositionsUseCase_Factory create() {
    return new ValidateContinuousPositionsUseCase_Factory();
  }

  public static ValidateContinuousPositionsUseCase newInstance() {
    return new ValidateContinuousPositionsUseCase();
  }
}
