/*
 * Supplies InitRealWorldCoordinateConverterUseCase objects, which take no dependencies. The
 * factory therefore holds no providers, and each get just runs the no-argument constructor.
 */
package se.daltaria.tt2.internal.core.domain.usecase.floor;

import dagger.internal.Factory;

public final class InitRealWorldCoordinateConverterUseCase_Factory implements Factory<InitRealWorldCoordinateConverterUseCase> {
  public InitRealWorldCoordinateConverterUseCase_Factory() {
  }

  @Override
  public InitRealWorldCoordinateConverterUseCase get() {
    return newInstance();
  }

  /**
   * Returns a new, stateless factory on every call.
   */
  public static InitRealWorldCoordinateConverterUseCase_Factory create() {
    return new InitRealWorldCoordinateConverterUseCase_Factory();
  }

  public static InitRealWorldCoordinateConverterUseCase newInstance() {
    return new InitRealWorldCoordinateConverterUseCase();
  }
}
