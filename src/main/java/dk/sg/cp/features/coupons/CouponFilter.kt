/*
 * Chooses which coupons the list shows: all, club-linked, or non-club ones.
 */
package dk.sg.cp.features.coupons

enum class CouponFilter {
    NONE,
    CLUBS,
    NON_CLUBS,
}
