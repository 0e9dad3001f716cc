/*
 * Holds three mutable float totals, each defaulting to zero.
 */
package dk.sg.cp.api

data class CPDiscountTotal(var lastReceipt : Float = 0.0f,
                           var currentYear : Float = 0.0f,
                           var currentMonth : Float = 0.0f)
