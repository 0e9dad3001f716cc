package se.daltaria.tt2_domain.util.extensions

import android.content.Context
import android.view.View

/**
 * Truncates toward zero, so 1.5 dp at density 1.0 gives 1 px, not 2.
 */
fun Float.dpToPixels(context: Context): Int {
   return (this * context.resources.displayMetrics.density).toInt()
}

fun Float.pixelsToDp(context: Context): Float {
    return this / context.resources.displayMetrics.density
}

fun Int.dpToPixels(context: Context): Int = this.toFloat().dpToPixels(context)

fun Int.pixelsToDp(context: Context): Float = this.toFloat().pixelsToDp(context)

/**
 * Keeps the fractional part; 1.5 dp at density 2.0 gives 3.0 px.
 */
fun Float.dpToSubpixels(context: Context): Float {
   return this * context.resources.displayMetrics.density
}

fun Int.dpToSubpixels(context: Context): Float = this.toFloat().dpToSubpixels(context)

// Either drops the element at start or keeps it and moves on to the next position
private fun <T> combinations(list: List<T>, start: Int = 0, end: Int = list.size): Set<Set<T>> {
   return when {
      list.isEmpty() -> emptySet()
      // Past end, every remaining element is kept; duplicates in the list collapse in the set.
      start >= end -> setOf(list.toSet())
      else -> {
         val range = start until end
         val index = range.first
         val element = list[index]
         // Removes the first equal element and shrinks end by one so the next item slides into
         // start.
         val withoutElement = combinations(list - element, start, end - 1)
         val withElement = combinations(list, start + 1, end)
         withoutElement + withElement
      }
   }
}

/**
 * Yields the 2^n - 1 non-empty subsets, so {a, b} gives three sets (the marker decorations
 * reduce each subset to one icon, which an empty one would not have).
 */
fun <T> List<T>.allUnorderedCombinations(): Set<Set<T>> {

   return combinations(this)
}


fun Int.measureSpec() =
   View.MeasureSpec.makeMeasureSpec(this, View.MeasureSpec.EXACTLY)
