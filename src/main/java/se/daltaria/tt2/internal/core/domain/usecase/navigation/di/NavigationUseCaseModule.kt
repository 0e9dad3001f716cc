/*
 * An empty Dagger module that declares no bindings or included modules.
 */
package se.daltaria.tt2.internal.core.domain.usecase.navigation.di

import dagger.Module

@Module
class NavigationUseCaseModule
