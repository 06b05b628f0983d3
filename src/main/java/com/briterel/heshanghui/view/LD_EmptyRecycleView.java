/*
 * Keeps the empty view's visibility in step with the adapter: setAdapter moves one observer from
 * the old adapter to the new one, and every handled change, plus setEmptyView and setAdapter
 * themselves, reruns checkIfEmpty.
 */
package com.briterel.heshanghui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that shows its empty view while the adapter is missing or has no rows.
 */
public class LD_EmptyRecycleView extends RecyclerView {

    private View mEmptyView;

    /**
     * Only whole-data changes, inserts and removals are handled, since item updates and moves
     * leave the count unchanged.
     */
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public LD_EmptyRecycleView(@NonNull Context context) {
        super(context);
    }

    public LD_EmptyRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LD_EmptyRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void checkIfEmpty() {
        if (mEmptyView != null) {
            Adapter<?> adapter = getAdapter();
            mEmptyView.setVisibility(adapter == null || adapter.getItemCount() == 0 ? VISIBLE : GONE);
        }
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        checkIfEmpty();
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        Adapter<?> old = getAdapter();
        if (old != null) {
            // Unregistering first keeps a replaced adapter from toggling this view's empty state
            // later.
            old.unregisterAdapterDataObserver(mObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        // Runs even when the new adapter is null, so clearing the adapter shows the empty view.
        checkIfEmpty();
    }
}
