/*
 * Event class with no fields; an instance carries nothing beyond its type.
 */
package dk.telvetro.scanandgo.kt

class DeveloperItemsDataChangedEvent
