/*
 * Standard scrolling-view behavior that, on each change of its dependency, also sets the child's
 * bottom padding to the app bar's remaining scroll distance. The padding is reapplied, and the
 * layout re-requested, only when the value differs.
 */
package dk.sg.cp.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class DisableableScrollingViewBehavior @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppBarLayout.ScrollingViewBehavior(context, attrs) {

    private var appBarLayout: AppBarLayout? = null

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        // The first dependency seen is cast and cached, and later calls reuse it.
        if (appBarLayout == null) {
            appBarLayout = dependency as AppBarLayout
        }
        val scrollAction = super.onDependentViewChanged(parent, child, dependency)
        val appLayout = appBarLayout!!
        val newPadBottom = calculateBottomPadding(appLayout)
        val update = newPadBottom != child.paddingBottom
        if (update) {
            child.setPadding(child.paddingLeft, child.paddingTop, child.paddingRight, newPadBottom)
            child.requestLayout()
        }
        // A change is reported when either the padding or the base offset changed.
        return update || scrollAction
    }

    /**
     * For a scroll range of 200 with top at -50 the padding is 150, and when fully collapsed (top
     * -200) it is 0.
     */
    private fun calculateBottomPadding(dependency: AppBarLayout): Int {
        return dependency.totalScrollRange + dependency.top
    }
}
