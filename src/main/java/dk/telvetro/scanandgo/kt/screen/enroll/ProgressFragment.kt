package dk.telvetro.scanandgo.kt.screen.enroll

import dk.telvetro.scanandgo.kt.BaseFragment
import dk.telvetro.scanandgo.lib.databinding.FragmentEnrollProgressBinding

/** Progress shown while the IDP login or the device enrolment runs. */
class ProgressFragment : BaseFragment<FragmentEnrollProgressBinding>(FragmentEnrollProgressBinding::inflate)
