/*
 * Declares a class with no fields or members, so an instance carries only its type.
 */
package dk.telvetro.scanandgo.kt

class RestAppDataEvent
