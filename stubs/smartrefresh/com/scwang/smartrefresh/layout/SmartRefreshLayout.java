// Working replacement for SmartRefreshLayout 1.x: a FrameLayout around one scrolling child. Pulling the
// child down at its top fires onRefresh (a spinner shows until finishRefresh); reaching the end of the
// child (seen through scroll listeners), or pulling up there, fires onLoadMore while load more is on and
// more data is expected.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int slop;
    private final float density;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore, manualLoadMore, noMoreData, refreshing, loading, dragging;
    private float downY;
    private View content;
    private ProgressBar header, footer;
    private final ViewTreeObserver.OnScrollChangedListener scrollWatch = this::checkEnd;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        density = getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child becomes the content; the library also picks up header and footer
        // views declared as children in the layout XML.
        content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content != null) watchLists(content);
        header = spinner(Gravity.TOP);
        footer = spinner(Gravity.BOTTOM);
    }

    private void watchLists(View v) {
        if (v instanceof RecyclerView) {
            ((RecyclerView) v).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    checkEnd();
                }
            });
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) watchLists(((ViewGroup) v).getChildAt(i));
        }
    }

    private void checkEnd() {
        if (content != null && isShown() && canScroll(content, -1) && !canScroll(content, 1)) loadMore();
    }

    /**
     * Header and footer are plain ProgressBars laid over the top and bottom edges of the content,
     * not the library's header and footer views.
     */
    private ProgressBar spinner(int gravity) {
        ProgressBar bar = new ProgressBar(getContext());
        int size = (int) (32 * density);
        LayoutParams lp = new LayoutParams(size, size, gravity | Gravity.CENTER_HORIZONTAL);
        lp.topMargin = lp.bottomMargin = size / 3;
        bar.setVisibility(GONE);
        addView(bar, lp);
        return bar;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatch);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatch);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (content == null) return super.dispatchTouchEvent(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getY() - downY;
                if (!dragging && !refreshing && refreshListener != null && dy > slop && !canScroll(content, -1)) {
                    dragging = true;
                    downY = e.getY();
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    content.setTranslationY(Math.max(0, e.getY() - downY) / 2);
                    return true;
                }
                if (dy < -slop && !canScroll(content, 1)) loadMore();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    boolean pulled = e.getActionMasked() == MotionEvent.ACTION_UP && content.getTranslationY() >= 48 * density;
                    content.animate().translationY(0).start();
                    if (pulled) {
                        refreshing = true;
                        header.setVisibility(VISIBLE);
                        refreshListener.onRefresh(this);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private static boolean canScroll(View v, int direction) {
        if (v.getVisibility() != VISIBLE) return false;
        if (v.canScrollVertically(direction)) return true;
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) if (canScroll(group.getChildAt(i), direction)) return true;
        }
        return false;
    }

    private void loadMore() {
        if (enableLoadMore && loadMoreListener != null && !noMoreData && !loading && !refreshing) {
            loading = true;
            footer.setVisibility(VISIBLE);
            loadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || !manualLoadMore;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // The header hides at once, with no finishing animation or delay as in the library.
        refreshing = false;
        if (header != null) header.setVisibility(GONE);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        if (footer != null) footer.setVisibility(GONE);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        return finishLoadMore();
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        // Only the flag changes, so no "no more data" footer appears as in the library; while it
        // is true, loadMore does nothing.
        this.noMoreData = noMoreData;
        return this;
    }
}
