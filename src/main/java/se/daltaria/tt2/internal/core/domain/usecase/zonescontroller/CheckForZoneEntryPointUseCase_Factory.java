/*
 * Creates CheckForZoneEntryPointUseCase, which takes no dependencies. The factory therefore holds
 * no fields, and each get simply calls the no-argument constructor through newInstance.
 */
package se.daltaria.tt2.internal.core.domain.usecase.zonescontroller;

import dagger.internal.Factory;

public final class CheckForZoneEntryPointUseCase_Factory implements Factory<CheckForZoneEntryPointUseCase> {
  public CheckForZoneEntryPointUseCase_Factory() {
  }

  @Override
  public CheckForZoneEntryPointUseCase get() {
    return newInstance();
  }

  public static CheckForZoneEntryPointUseCase_Factory create() {
    return new CheckForZoneEntryPointUseCase_Factory();
  }

  public static CheckForZoneEntryPointUseCase newInstance() {
    return new CheckForZoneEntryPointUseCase();
  }
}
