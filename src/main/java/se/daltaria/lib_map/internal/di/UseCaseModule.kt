/*
 * Dagger module that currently contributes no bindings to MapComponent.
 */
package se.daltaria.lib_map.internal.di

import dagger.Module

@Module
internal class UseCaseModule
