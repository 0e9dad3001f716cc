/*
 * Produces GetJwtTokenManagerUseCase objects wired to whatever JwtTokenManager its one provider
 * returns. create stores the provider, get resolves it, and newInstance performs the construction.
 */
package se.daltaria.tt2.internal.core.domain.usecase.authentication;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.network.authentication.JwtTokenManager;

public final class GetJwtTokenManagerUseCase_Factory implements Factory<GetJwtTokenManagerUseCase> {
  private final Provider<JwtTokenManager> jwtTokenManagerProvider;

  public GetJwtTokenManagerUseCase_Factory(Provider<JwtTokenManager> jwtTokenManagerProvider) {
    this.jwtTokenManagerProvider = jwtTokenManagerProvider;
  }

  @Override
  public GetJwtTokenManagerUseCase get() {
    // A new use case is built on every call, and the provider is consulted again each time.
    return newInstance(jwtTokenManagerProvider.get());
  }

  public static GetJwtTokenManagerUseCase_Factory create(Provider<JwtTokenManager> jwtTokenManagerProvider) {
    return new GetJwtTokenManagerUseCase_Factory(jwtTokenManagerProvider);
  }

  public static GetJwtTokenManagerUseCase newInstance(JwtTokenManager jwtTokenManager) {
    return new GetJwtTokenManagerUseCase(jwtTokenManager);
  }
}
