package dk.sg.cp.databinding

import android.view.LayoutInflater
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The layouts aapt compiles match the checked-in binding classes that Robolectric inflates them through. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ResourcePipelineTest {
    @Test
    fun bindingInflatesItsLayout() {
        val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
        val binding = FragmentDeadSwitchBinding.inflate(inflater)
        assertSame(binding.scrollView, binding.root)
        assertSame(binding.page, binding.root.findViewById(dk.sg.cp.R.id.page))
    }
}
