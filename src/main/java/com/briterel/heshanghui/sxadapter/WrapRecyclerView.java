/*
 * Keeps a list of header views and, in setAdapter, wraps the caller's adapter so headers fill the
 * first positions and its rows follow. Positions and view types are shifted by the header count on
 * the way in, and the inner adapter's change notices are shifted the same way on the way out by a
 * registered observer.
 */
package com.briterel.heshanghui.sxadapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView whose header views come before the rows of the adapter it is given. The given
 * adapter is wrapped and still sees its own positions.
 */
public class WrapRecyclerView extends RecyclerView {

    /**
     * Header i gets view type MIN_VALUE + i, so inner view types must stay out of that lowest
     * range.
     */
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;
    private final List<View> mHeaderViews = new ArrayList<>();
    private WrapAdapter mWrapAdapter;

    public WrapRecyclerView(@NonNull Context context) {
        super(context);
    }

    public WrapRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View view) {
        // A view already added is ignored, since one View can have only one parent.
        if (!mHeaderViews.contains(view)) {
            mHeaderViews.add(view);
            if (mWrapAdapter != null) {
                // Full refresh because every inner row moves down one position.
                mWrapAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Unregister first so the old adapter stops sending notices into a wrapper that is no
        // longer shown.
        if (mWrapAdapter != null) {
            mWrapAdapter.mInner.unregisterAdapterDataObserver(mWrapAdapter.mObserver);
            mWrapAdapter = null;
        }
        if (adapter != null) {
            mWrapAdapter = new WrapAdapter(adapter);
            adapter.registerAdapterDataObserver(mWrapAdapter.mObserver);
        }
        super.setAdapter(mWrapAdapter);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private class WrapAdapter extends Adapter<RecyclerView.ViewHolder> {
        final Adapter mInner;
        final AdapterDataObserver mObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Example: with 2 headers, inner rows 3 to 5 changing become wrapper positions 5
                // to 7.
                notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is reported as a full refresh instead of being mapped.
                notifyDataSetChanged();
            }
        };

        WrapAdapter(Adapter inner) {
            mInner = inner;
        }

        @Override
        public int getItemViewType(int position) {
            int headers = mHeaderViews.size();
            return position < headers ? TYPE_HEADER_BASE + position : mInner.getItemViewType(position - headers);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Only header types land in range: inner type 0 gives 0 - MIN_VALUE, which overflows
            // to MIN_VALUE, and -1 gives MAX_VALUE, so both fall through.
            int index = viewType - TYPE_HEADER_BASE;
            if (index >= 0 && index < mHeaderViews.size()) {
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass around
                // the stored header view.
                return new RecyclerView.ViewHolder(mHeaderViews.get(index)) {
                };
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            int headers = mHeaderViews.size();
            // Headers are prebuilt and never bound; position 3 with 2 headers binds inner row 1.
            if (position >= headers) {
                mInner.onBindViewHolder(holder, position - headers);
            }
        }

        @Override
        public int getItemCount() {
            return mHeaderViews.size() + mInner.getItemCount();
        }
    }
}
