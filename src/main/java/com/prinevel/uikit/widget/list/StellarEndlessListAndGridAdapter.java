/*
 * Adds a progress or reload footer row to an adapter whose rows may be shown as a list or a grid.
 * While the appending flag is on, one row follows the data, and the reload flag picks its type.
 * VIEW_TYPE_PROGRESS is public so the grid fragment's span lookup can match it and let that row
 * span the full width. Data rows are created and bound by the base adapter.
 */
package com.prinevel.uikit.widget.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.prinevel.corekit.models.data.StellarData;
import com.prinevel.uikit.R;

import java.util.List;

public abstract class StellarEndlessListAndGridAdapter<D extends StellarData, VH extends RecyclerView.ViewHolder> extends StellarListAdapter<D, VH> {


    /**
     * Same values as the list-only adapter's footer types; they must not clash with the data row
     * types.
     */
    public static final int VIEW_TYPE_PROGRESS = 333;
    protected static final int VIEW_TYPE_RELOAD = 444;

    private boolean mIsAppending = false;
    /**
     * Only stored and returned here; counts and view types do not depend on it.
     */
    private boolean mIsGridView;
    private boolean mReload;


    public StellarEndlessListAndGridAdapter(List<D> list) {
        super(list);
    }

    public boolean isAppending() {
        return mIsAppending;
    }

    public void setIsAppending(boolean isAppending) {
        mIsAppending = isAppending;
    }

    @Override
    public int getItemCount() {
        // Unlike the list-only adapter, there is no empty-list case: while appending, the count is
        // always the data count plus one, so 12 rows give 13.
        return isAppending() ? (super.getItemCount() + 1) : super.getItemCount();
    }


    @Override
    public int getItemViewType(int position) {
        // Positions at or past the data count are the footer; with 12 rows that is position 12.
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
        // Footer holders are not VH, so the cast is unchecked; onBindViewHolder keeps them away
        // from the base class.
        return (VH) viewHolder;
    }


    @Override
    public final void onBindViewHolder(VH holder, int position) {
        // Footer rows have nothing to bind, so only data holders reach the base adapter.
        if (!(holder instanceof ProgressViewHolder) && !(holder instanceof ReloadViewHolder)) {
            super.onBindViewHolder(holder, position);
        }
    }

    public boolean isGridView() {
        return mIsGridView;
    }

    public void setIsGridView(boolean isGridView) {
        this.mIsGridView = isGridView;
    }

    /**
     * Only used while appending, to show the reload row instead of the progress row.
     */
    public void setReload(boolean reload) {
        this.mReload = reload;
    }


    public boolean getReload() {
        return mReload;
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
