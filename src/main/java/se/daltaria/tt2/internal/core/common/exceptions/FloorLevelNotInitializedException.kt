/*
 * Singleton state error signalling that no floor level has been set.
 */
package se.daltaria.tt2.internal.core.common.exceptions

object FloorLevelNotInitializedException : IllegalStateException("Floor level not initialized")
