/*
 * Screen explaining cards whose only action, the next button, calls onNext; being open, it can be
 * subclassed.
 */
package features.common.ui

import android.os.Bundle
import android.view.View
import dk.telvetro.scanandgo.kt.BaseFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.SagFragmentEnrollCardsExplainBinding
import org.jetbrains.anko.sdk27.coroutines.onClick

open class ExplainCardsFragment : BaseFragment<SagFragmentEnrollCardsExplainBinding>(SagFragmentEnrollCardsExplainBinding::inflate) {

    /**
     * No-op until set by the host; as a plain field it is lost when the fragment is recreated.
     */
    var onNext: (() -> Unit) = {}

    /**
     * Status bar colour is taken from a theme attribute.
     */
    override val statusBarColorAttribute: Int
        get() = R.attr.bgColor14

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configure()
    }

    private fun configure() {
        binding.btnNext.onClick {
            onNext.invoke()
        }
    }
}
