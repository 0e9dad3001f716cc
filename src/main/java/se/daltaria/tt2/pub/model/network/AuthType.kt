/*
 * Tags the AuthSettings variants; each value matches one subclass.
 */
package se.daltaria.tt2.pub.model.network

enum class AuthType {
    API_KEY,
    TOKEN_BASED
}
