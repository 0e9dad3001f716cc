/*
 * Helpers for basket row views: a holder's context, and two-decimal money strings built from
 * amounts in hundredths.
 */
@file:JvmName("BasketListViewKt")

package dk.telvetro.scanandgo.scanner.widget.basket

import android.content.Context
import eu.davidea.viewholders.FlexibleViewHolder

fun getContext(holder: FlexibleViewHolder): Context? {
    return holder.contentView?.context
}

fun formatMoneyAmount(amount: Float) = String.format("%.2f", amount)

fun formatMoneyAmount(amount: Long) = formatMoneyAmount(amount.toFloatMoneyAmount())

fun formatMoneyAmount(amount: Int) = formatMoneyAmount(amount.toLong())

/**
 * Example: 1234 becomes 12.34f, which is formatted as "12.34".
 */
fun Long.toFloatMoneyAmount(): Float = this.toFloat() / 100f
