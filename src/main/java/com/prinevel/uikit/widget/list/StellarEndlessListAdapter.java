/*
 * Adds a footer row to a list adapter for endless loading. While the appending flag is on, the
 * count grows by one, and the row after the data shows either a progress bar or a reload prompt,
 * chosen by the reload flag. The views set both flags and send the notifications; this class only
 * reflects them in counts, view types and holders. The base adapter still creates and binds the
 * data rows.
 */
package com.prinevel.uikit.widget.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.prinevel.corekit.models.data.StellarData;
import com.prinevel.uikit.R;

import java.util.List;

/**
 * An abstract class to provide implementation for ProgressBar
 */
public abstract class StellarEndlessListAdapter<D extends StellarData, VH extends RecyclerView.ViewHolder>
        extends StellarListAdapter<D, VH> {

    /**
     * Footer view types. They must not clash with any view type the base adapter returns for data
     * rows.
     */
    protected static final int VIEW_TYPE_PROGRESS = 333;
    protected static final int VIEW_TYPE_RELOAD = 444;

    private boolean mIsAppending = false;
    private boolean mReload = false;

    public StellarEndlessListAdapter(List<D> content) {
        super(content);
    }

    public boolean isAppending() {
        return mIsAppending;
    }

    public void setIsAppending(boolean isAppending) {
        mIsAppending = isAppending;
    }

    @Override
    public int getItemCount() {
        // With the flag on, an empty list shows only the footer, so the count is exactly 1.
        // Otherwise the count is the data count plus one; for example, 20 rows give 21.
        return isAppending() ? (isListEmpty() ? 1 : (super.getItemCount() + 1)) : super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the data count is the footer; with 20 rows that is position 20.
        if (isAppending() && position >= super.getItemCount()) {
            return mReload ? VIEW_TYPE_RELOAD : VIEW_TYPE_PROGRESS;
        }

        return super.getItemViewType(position);
    }

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == VIEW_TYPE_PROGRESS) {
            View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.stellar_layout_progress_bar,
                    parent, false);
            viewHolder = new ProgressViewHolder(emptyView);
        } else if (viewType == VIEW_TYPE_RELOAD) {
            View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.stellar_layout_reload_more,
                    parent, false);
            viewHolder = new ReloadViewHolder(emptyView);
        } else {
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }
        // Footer holders are not of type VH, so this cast is unchecked; onBindViewHolder filters
        // them out before the base class binds anything.
        return (VH) viewHolder;
    }


    @Override
    public final void onBindViewHolder(VH holder, int position) {
        // Footer rows carry no data, so binding is skipped and the base adapter never gets a
        // footer holder.
        if (!(holder instanceof StellarEndlessListAdapter.ProgressViewHolder) &&
                !(holder instanceof StellarEndlessListAdapter.ReloadViewHolder)) {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * Read by the views before a retry, so that a reload footer switches back to progress.
     */
    public boolean getReload() {
        return mReload;
    }

    public void setReload(boolean reload) {
        this.mReload = reload;
    }

    /**
     * A public static class to provide implementation for ProgressViewHolder
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * A public static class to provide implementation for ReloadViewHolder
     */
    public static class ReloadViewHolder extends RecyclerView.ViewHolder {
        public ReloadViewHolder(View itemView) {
            super(itemView);
        }
    }
}
