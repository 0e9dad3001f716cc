/*
 * Touch listener for the shopping list view. It keeps the swipe detection of OnSwipeTouchListener
 * but never consumes the event, so the list's own scrolling and item touches keep working.
 */
package dk.telvetro.scanandgo.kt.screen.shoppinglist

import android.content.Context
import android.view.MotionEvent
import android.view.View
import dk.telvetro.scanandgo.kt.widget.OnSwipeListener
import dk.telvetro.scanandgo.kt.widget.OnSwipeTouchListener

class ShoppingListSwipeTouchListener(context: Context, swipeListener: OnSwipeListener) : OnSwipeTouchListener(context, swipeListener) {
    // Detects swipes but lets the list handle the touch itself
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        // super still runs so that swipes reach swipeListener; its return value is ignored.
        super.onTouch(v, event)
        return false
    }
}
