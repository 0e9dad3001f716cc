/*
 * Hosts the news screen: it picks the fullscreen or the regular news fragment from the intent and
 * finishes the activity when that fragment closes.
 */
package dk.telvetro.scanandgo.kt.screen.main

import android.os.Bundle
import dk.telvetro.scanandgo.kt.SlideTransitionActivity
import dk.telvetro.scanandgo.lib.databinding.EmptyBinding

class NewsActivity : SlideTransitionActivity<EmptyBinding>(NewsActivityInflater) {

	private val newsFragment: NewsFragment by lazy {
		NewsFragment().apply {
			closeListener = { this@NewsActivity.finish() }
		}
	}

	private val newsFullscreenFragment: NewsFullscreenFragment by lazy {
		NewsFullscreenFragment().apply {
			closeListener = { this@NewsActivity.finish() }
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// A missing intent or a missing extra falls back to the regular fragment; only an explicit
		// true for "fullscreen" picks the other one.
		if ((intent?.getBooleanExtra("fullscreen", false) == true)) {
			setFragment(newsFullscreenFragment)
		} else {
			setFragment(newsFragment)
		}
	}
}
