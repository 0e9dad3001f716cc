/*
 * Shows the news list as a full activity by hosting one NewsFragment, whose close action is routed
 * to back navigation so closing the list leaves this screen.
 */
package dk.telvetro.scanandgo.kt.screen.news

import android.os.Bundle

import dk.telvetro.scanandgo.kt.SlideTransitionActivity
import dk.telvetro.scanandgo.lib.databinding.EmptyBinding

open class AllNewsActivity : SlideTransitionActivity<EmptyBinding>(EmptyBinding::inflate) {

    private val newsFragment by lazy {
        NewsFragment().apply {
            newsCloseListener = {
                onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragment(newsFragment)
    }
}
