/*
 * Declares an empty Dagger module that includes no other modules.
 */
package se.daltaria.tt2.internal.core.domain.usecase.analytics.di

import dagger.Module

@Module(includes = [])
internal class AnalyticsUseCaseModule
