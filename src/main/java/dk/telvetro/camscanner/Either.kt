/*
 * Holds one of two values. Nothing on the unused side lets Left or Right fit any Either<A, B>.
 */
package dk.telvetro.camscanner

sealed class Either<out A, out B> {
    data class Left<A>(val value: A) : Either<A, Nothing>()

    data class Right<B>(val value: B) : Either<Nothing, B>()
}
