package dk.sg.cp.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import dk.sg.cp.R
import java.io.File
import java.lang.reflect.InvocationTargetException
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Every layout aapt compiles inflates under the app's theme, and every checked-in binding class
 * inflates its layout and finds each view it binds, of the type it casts to.
 */
@RunWith(RobolectricTestRunner::class)
class ResourcePipelineTest {
    @After
    fun tearDown() = stopKoin()

    private fun cause(e: Throwable): String {
        val messages = generateSequence(e) { it.cause }.filter { it !is InvocationTargetException }.toList()
        return messages.first().toString() + (if (messages.size > 1) " <- " + messages.last() else "")
    }

    @Test
    fun everyLayoutAndBindingInflates() {
        // The manifest's theme, under which the SDK's screens run too.
        val context = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val inflater = LayoutInflater.from(context)
        val failures = mutableListOf<String>()
        // Inflated only by StellarGooglePlaceAutoFillWidget, which stays out of the build (README).
        val outOfBuild = setOf("stellar_widget_google_auto_fill.xml")
        for (file in File("src/main/res/layout").listFiles()!!.filter { it.name !in outOfBuild }) {
            val layout = R.layout::class.java.getField(file.name.removeSuffix(".xml")).getInt(null)
            runCatching { inflater.inflate(layout, FrameLayout(context), true) }.onFailure { failures += "layout/${file.name}: ${cause(it)}" }
        }
        val sources = File("src/main/java")
        // A library binding named as one of the app's is left out: the app's layout of that name
        // stands for both, as the resource merge lets the app's replace a library's.
        val appBindings = File(sources, "dk/sg/cp/databinding").list()!!.toSet()
        sources.walk().filter { it.parentFile.name == "databinding" && it.name.endsWith("Binding.java") }
            .filter { it.parentFile.path.endsWith("dk/sg/cp/databinding") || it.name !in appBindings }.forEach { file ->
            val name = file.relativeTo(sources).path.removeSuffix(".java").replace('/', '.')
            val inflate = Class.forName(name).methods.filter { it.name == "inflate" }.maxBy { it.parameterCount }
            val args = listOf(inflater, FrameLayout(context), false).take(inflate.parameterCount)
            runCatching { inflate.invoke(null, *args.toTypedArray()) }.onFailure { failures += "$name: ${cause(it)}" }
        }
        assertTrue(failures.size.toString() + " fail:\n" + failures.joinToString("\n"), failures.isEmpty())
    }
}
