/*
 * Singleton function object that inflates EmptyBinding, which NewsActivity passes to its base
 * class.
 */
package dk.telvetro.scanandgo.kt.screen.main

import android.view.LayoutInflater
import dk.telvetro.scanandgo.lib.databinding.EmptyBinding

internal object NewsActivityInflater : (LayoutInflater) -> EmptyBinding
by EmptyBinding::inflate
