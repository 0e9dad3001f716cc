/*
 * Empty singleton whose single instance can serve as a shared lock.
 */
package dk.sg.cp.api

object IDPTokenManagerSyncObject
