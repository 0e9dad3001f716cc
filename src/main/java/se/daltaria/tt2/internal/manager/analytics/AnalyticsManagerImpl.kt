/*
 * Implements the memberless analytics interface with a class that holds no state or behavior.
 */
package se.daltaria.tt2.internal.manager.analytics

class AnalyticsManagerImpl : AnalyticsManager {
}
