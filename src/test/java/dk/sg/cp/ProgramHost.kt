package dk.sg.cp

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The program's host under Robolectric: launches activities as the system would, follows every
 * activity the program starts, destroys the ones it finishes, and lets time pass so the main
 * looper, animations and network answers move the program on.
 */
class ProgramHost {
    private val controllers = mutableListOf<ActivityController<out Activity>>()
    /** What the program started in other apps (system settings, a browser): the host runs none of them. */
    val outside = mutableListOf<Intent>()

    val current: Activity
        get() = controllers.last().get()

    /** The activities not yet destroyed, the current one last. */
    val activities: List<Activity>
        get() = controllers.map { it.get() }

    fun launch(intent: Intent): Activity {
        // An activity-alias starts its target activity, as the system resolves it.
        val alias = runCatching { RuntimeEnvironment.getApplication().packageManager.getActivityInfo(intent.component!!, 0).targetActivity }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(alias.getOrNull() ?: intent.component!!.className) as Class<Activity>
        controllers.add(Robolectric.buildActivity(type, intent).setup())
        // The window manager tells a shown activity's window that it is visible; views waiting for
        // it (an animation's drawable) start then.
        val root = View::class.java.getMethod("getViewRootImpl").invoke(current.window.decorView)
        root?.javaClass?.getMethod("dispatchAppVisibility", Boolean::class.javaPrimitiveType)?.invoke(root, true)
        return current
    }

    /** Lets the given time pass in steps, following the program's own navigation. */
    fun run(millis: Long, stepMillis: Long = 50) {
        var left = millis
        while (left > 0) {
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis))
            follow()
            left -= stepMillis
        }
    }

    /**
     * Runs until the condition holds or the time is up; true when it holds. The time is the
     * looper's and at least as much real time: a stand-in's answer, which takes real time, still
     * comes within the wait on a busy machine (past the looper's time, its clock moves with the real one).
     */
    fun runUntil(maxMillis: Long, condition: () -> Boolean): Boolean {
        val end = System.nanoTime() + maxMillis * 1_000_000
        var left = maxMillis
        while (left > 0 || System.nanoTime() < end) {
            if (condition()) return true
            if (left > 0) run(100) else { Thread.sleep(45); run(50) }
            left -= 100
        }
        return condition()
    }

    /** The user's answer to the privacy popup a new user gets first: a tap on "accept all" once the popup is drawn. */
    fun acceptConsents(maxMillis: Long = 10_000): Boolean = runUntil(maxMillis) {
        val popup = ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } ?: return@runUntil false
        val acceptAll = popup.getButton(AlertDialog.BUTTON_POSITIVE).takeIf { it.width > 0 } ?: return@runUntil false
        tap(acceptAll)
        !popup.isShowing
    }

    /**
     * A person's tap on the view: a down and an up event at its centre as drawn on screen, sent
     * through the window that shows it, so a hidden, 0 px or covered control is not reached. A
     * disabled control (one the screen turns off while it loads) is refused: a person's tap on it
     * does nothing, so a test waits until it is enabled.
     */
    fun tap(view: View) {
        check(view.isShown && view.width > 0 && view.height > 0) { "not drawn where a person could tap it: $view" }
        check(view.isEnabled) { "disabled, a tap does nothing: $view" }
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            val event = MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, x, y, 0)
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
        run(100)
    }

    /** A person leaving the app (Home) and coming back after the given time: the current activity stops, saving its state, then starts and resumes again. */
    fun leaveAndComeBack(awayMillis: Long) {
        val controller = controllers.last()
        controller.pause().stop().saveInstanceState(Bundle())
        run(awayMillis)
        controller.restart().resume()
        run(100)
    }

    private fun follow() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val next = app.nextStartedActivity ?: break
            if (next.component == null) {
                outside.add(next)
                continue
            }
            launch(next)
        }
        controllers.filter { it.get().isFinishing && !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        controllers.removeAll { it.get().isDestroyed }
    }

    /** The fragments on screen in the current activity, innermost last. */
    fun fragments(): List<String> {
        val activity = current as? FragmentActivity ?: return emptyList()
        return activity.supportFragmentManager.fragments.filter { it.isVisible }
            .flatMap { listOf(it) + it.childFragmentManager.fragments.filter { c -> c.isVisible } }
            .map { it.javaClass.name }
    }

    /** True when the views with these ids under [root] lie one below another on the screen, in this order, as a person reads them. */
    fun readsDown(root: View, vararg ids: Int): Boolean = ids.map { root.findViewById<View>(it) }.zipWithNext()
        .all { (a, b) -> IntArray(2).also { a.getLocationOnScreen(it) }[1] + a.height <= IntArray(2).also { b.getLocationOnScreen(it) }[1] }

    /** Saves a PNG of what a person sees: the current activity and, on top, the dialogs and sheets open over it. */
    fun screenshot(file: File): File {
        val root: View = current.window.decorView
        val width = root.width.takeIf { it > 0 } ?: 1080
        val height = root.height.takeIf { it > 0 } ?: 1920
        if (root.width == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, width, height)
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        // The windows opened after the activity's, in the window manager's order, each placed on
        // the screen by its gravity as the window manager does, with the dim it asks for behind it.
        val windows = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        fun <T> list(name: String) = windows.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(windows) as List<T>
        list<View>("mViews").zip(list<WindowManager.LayoutParams>("mParams")).dropWhile { it.first !== root }.drop(1)
            .filter { (view, _) -> view.isShown && view.width > 0 }.forEach { (view, params) ->
                if (params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
                val frame = Rect().also { Gravity.apply(params.gravity, view.width, view.height, Rect(0, 0, width, height), params.x, params.y, it) }
                canvas.save()
                canvas.translate(frame.left.toFloat(), frame.top.toFloat())
                view.draw(canvas)
                canvas.restore()
            }
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absoluteFile
    }

    fun close() {
        controllers.reversed().forEach { c -> if (!c.get().isDestroyed) c.pause().stop().destroy() }
        controllers.clear()
    }
}
