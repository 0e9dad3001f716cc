/*
 * A fragment that only inflates its layout through BaseFragment and has no behaviour of its own.
 */
package dk.telvetro.scanandgo.kt.screen.main

import dk.telvetro.scanandgo.kt.BaseFragment
import dk.telvetro.scanandgo.lib.databinding.FragmentMainWelcomeEmptyBinding

class EmptyWelcomeFragment : BaseFragment<FragmentMainWelcomeEmptyBinding>(FragmentMainWelcomeEmptyBinding::inflate)
