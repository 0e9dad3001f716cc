/*
 * Passes the view, adapter and sticky flag straight to FlexibleViewHolder and adds no behaviour;
 * sticky defaults to false, and @JvmOverloads also gives Java a two-argument constructor.
 */
package dk.sg.cp.features.more.ui.widgets

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class MoreItemHeaderViewHolder @JvmOverloads constructor(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, sticky: Boolean = false) : FlexibleViewHolder(view, adapter, sticky)
