/*
 * Wraps FragmentMainScanBinding::inflate as a singleton function object that inflates the scan
 * layout.
 */
package dk.telvetro.scanandgo.kt.screen.main

import android.view.LayoutInflater
import dk.telvetro.scanandgo.lib.databinding.FragmentMainScanBinding

internal object FragmentScanInflater : (LayoutInflater) -> FragmentMainScanBinding
by FragmentMainScanBinding::inflate
