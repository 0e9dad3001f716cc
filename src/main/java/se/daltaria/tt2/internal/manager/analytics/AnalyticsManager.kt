/*
 * Declares an interface with no members for any class to implement.
 */
package se.daltaria.tt2.internal.manager.analytics

interface AnalyticsManager {
}
