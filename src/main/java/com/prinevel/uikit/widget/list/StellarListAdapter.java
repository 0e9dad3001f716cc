package com.prinevel.uikit.widget.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinevel.corekit.models.data.StellarData;
import com.prinevel.uikit.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Base adapter extension class that allows us to generalize certain callbacks and methods
 * to avoid boilerplate at the code execution level.
 * <p/>
 * For specific documentation on each attribute/method, please consult {@linkplain RecyclerView.Adapter}.
 *
 * @param <D>  The data class associated with the Adapter.
 * @param <VH> The view holder class associated with the Adapter.
 */
public abstract class StellarListAdapter<D extends StellarData, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    // DATA
    private List<D> mDataList;

    // CONSTANTS
    protected static final int VIEW_TYPE_NORMAL = 0;
    protected static final int VIEW_TYPE_HEADER = 111;
    private int emptyMessageResource = R.string.empty_list_text;

    // CONSTRUCTORS

    /**
     * Parameterized Constructor.
     *
     * @param dataList The data list associated with the Adapter.
     */
    public StellarListAdapter(List<D> dataList) {
        this.mDataList = dataList;
    }

    @Override
    public int getItemCount() {
        // An empty or null list still reports one item, the placeholder row for the empty message.
        return isListEmpty() ? 1 : mDataList.size();
    }

    protected boolean isListEmpty() {
        return mDataList == null || mDataList.isEmpty();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the header type while the list is empty; subclasses must not reuse
        // 111 for their own types.
        return isListEmpty() ? VIEW_TYPE_HEADER : VIEW_TYPE_NORMAL;
    }

    public void clear() {
        // This throws if the list was null; it also needs a mutable list, as do all the mutators
        // below.
        int size = mDataList.size();
        mDataList.clear();
        // Only the data rows are removed here, yet the count then becomes 1 for the empty row,
        // which is not announced as inserted.
        notifyItemRangeRemoved(0, size);
    }

    public void addAll(List<D> items) {
        mDataList.addAll(items);
        // A full refresh is used because going from empty to non-empty swaps out the placeholder
        // row.
        notifyDataSetChanged();
    }

    public void insertItems(int index, List<D> items) {
        mDataList.addAll(index, items);
        notifyItemRangeInserted(index, items.size());
    }

    public void sort(Comparator<? super D> comparator) {
        Collections.sort(mDataList, comparator);
        notifyDataSetChanged();
    }

    protected D getItemAt(int position) {
        return mDataList.get(position);
    }

    protected D replaceItemAt(int index, D data) {
        D item = mDataList.set(index, data);
        notifyItemChanged(index);
        return item;
    }

    protected void addItem(int index, D data) {
        mDataList.add(index, data);
        notifyItemInserted(index);
    }

    protected void addItem(D data) {
        mDataList.add(data);
        notifyItemInserted(mDataList.size() - 1);
    }

    protected D removeItem(int position) {
        // An out-of-range position returns null and changes nothing, rather than throwing.
        if (mDataList.size() > 0 && position >= 0 && position < mDataList.size()) {
            D item = mDataList.remove(position);
            notifyItemRemoved(position);
            return item;
        }

        return null;
    }


    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        if (viewType == VIEW_TYPE_HEADER) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stellar_layout_empty_view, parent, false);
            // The empty view is forced to fill the parent so the message is centred in the whole
            // list area.
            view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

            TextView label = view.findViewById(R.id.empty_list_text_view);
            label.setText(emptyMessageResource);
            viewHolder = new EmptyViewHolder(view);

        } else {

            viewHolder = createNormalViewHolder(parent, viewType);
        }

        // The unchecked cast means VH must accept EmptyViewHolder, otherwise binding fails with a
        // ClassCastException.
        return (VH) viewHolder;
    }

    public void setCustomEmptyMessageResource(int emptyMessageResource) {
        this.emptyMessageResource = emptyMessageResource;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {

        // The placeholder row has no data, so subclasses are bound only for real items.
        if (!(holder instanceof EmptyViewHolder) && !isListEmpty()) {

            bindNormalViewHolder(holder, position);
        }
    }

    // GETTERS
    public List<D> getDataList() {
        return mDataList;
    }

    // ABSTRACT METHODS
    protected abstract VH createNormalViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindNormalViewHolder(VH holder, int position);

    // MEMBER CLASSES

    /**
     * Empty View holder for a particular Adapter.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Parameterized Constructor.
         *
         * @param view The view associated with the empty view holder.
         */
        public EmptyViewHolder(View view) {
            super(view);
        }
    }


}
