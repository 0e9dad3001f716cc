/*
 * Dagger qualifier that keeps the authentication OkHttpClient binding apart from the others.
 */
package se.daltaria.tt2.internal.core.network.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class AuthenticationClient
