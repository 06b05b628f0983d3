/*
 * Drives a RecyclerView over a caller-owned list. Once the list holds six or more items it adds a
 * footer row, and it asks a listener for the next page when scrolling stops at the end. addDate
 * appends pages and sets isNoMoreData when a page is shorter than pageSize, which switches the
 * footer from a spinner to an end message. The scroll listener clears canLoad before it calls
 * loadMore, and only outside code sets canLoad back.
 */
package com.briterel.heshanghui.adapter.home

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briterel.heshanghui.sxadapter.ViewHolder
import com.renbeza.liuliangdaren.R

abstract class LoadMoreAdapter<T>(
    private val data: ArrayList<T>,
    private val pageSize: Int
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set once getItemCount sees six or more items and never cleared here, so getItemViewType
     * keeps placing the footer at data.size.
     */
    private var isFull: Boolean = false
    var canLoad: Boolean = true  // 是否可以加载更多
    var isNoMoreData: Boolean = false // 是否没有更多数据
    var onLoadMore: OnLoadMore? = null
    private val scrollListeners = HashMap<RecyclerView, RecyclerView.OnScrollListener>()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            //对item的占位数量做出限定
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    Log.d("TAG", "getSpanSize: position$position")
                    Log.d("TAG", "getSpanSize itemCount: $itemCount")
                    // Only the footer row spans the full width; with spanCount 2 it takes both
                    // columns while items take one each.
                    return if (position >= itemCount - 1 && getItemViewType(position) == NO_MORE_DATA) {
                        layoutManager.spanCount
                    } else {
                        1
                    }
                }
            }
        }

        /**
         * 滑动监听
         */
        scrollListeners.remove(recyclerView)?.let { recyclerView.removeOnScrollListener(it) }
        // An earlier listener for this view is removed just above, so attaching again never stacks
        // listeners.
        val listener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 滑动停止
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Fires when the last row is visible: with 10 items plus footer, itemCount is
                    // 11 and last visible position 10 gives 11. It uses the layoutManager captured
                    // at attach time, so that manager must be set before the adapter is attached.
                    if (findLastVisibleItemPosition(layoutManager!!) + 1 == itemCount && !isNoMoreData && canLoad) { // 最后一个ITEM
                        // Cleared before calling out so later idle events don't request the same
                        // page; the caller must set canLoad to true again.
                        canLoad = false
                        Log.d("TAG", "onScrollStateChanged: ")
                        onLoadMore?.loadMore()
                    }
                }
            }
        }
        scrollListeners[recyclerView] = listener
        recyclerView.addOnScrollListener(listener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        scrollListeners.remove(recyclerView)?.let { recyclerView.removeOnScrollListener(it) }
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so both branches agree; any other manager
     * yields 0, which matches only when itemCount is 1.
     */
    private fun findLastVisibleItemPosition(layoutManager: RecyclerView.LayoutManager): Int {
        return if (layoutManager is GridLayoutManager) {
            layoutManager.findLastVisibleItemPosition()
        } else if (layoutManager is LinearLayoutManager) {
            layoutManager.findLastVisibleItemPosition()
        } else {
            0
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == NO_MORE_DATA) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_no_more_data, parent, false)
            LoadMoreViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(getItemLayoutId(), parent, false)
            ViewHolder(view)
        }
    }

    abstract fun getItemLayoutId(): Int

    // 上拉加载更多部分的ViewHolder
    private class LoadMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            convert(holder, data[position])
        } else if (holder is LoadMoreViewHolder) {
            val itemView = holder.itemView
            val noMoreDataTv = itemView.findViewById<TextView>(R.id.noMoreDataTv)
            val progress = itemView.findViewById<ProgressBar>(R.id.progress)
            // The footer shows a spinner while more pages may come and only the end text once the
            // last page has arrived.
            if (isNoMoreData) {
                progress.visibility = View.GONE
                noMoreDataTv.text = "没有更多数据了"
            } else {
                noMoreDataTv.text = "正在努力加载中..."
                progress.visibility = View.VISIBLE
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The footer sits at index data.size, one past the last item; every other position uses
        // the default type, which differs from NO_MORE_DATA.
        return if (!data.isNullOrEmpty() && position == data.size && isFull) {
            NO_MORE_DATA
        } else {
            super.getItemViewType(position)
        }
    }

    abstract fun convert(holder: ViewHolder, itemData: T)

    fun addDate(addDate: List<T>, refresh: Boolean = false) {
        if (refresh) {
            data.clear()
            // A refresh starts a new paging run, so the end flag is reset before the first page is
            // judged.
            isNoMoreData = false
        }
        data.addAll(addDate)
        // A short page marks the end: with pageSize 10, a page of 7 or an empty page sets
        // isNoMoreData.
        if (addDate.size < pageSize) {
            isNoMoreData = true
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return when {
            data.isEmpty() -> 0
            // Below six items no footer row is counted, so short lists show neither spinner nor
            // end text.
            data.size >= 6 -> {
                isFull = true
                data.size + 1
            }
            else -> {
                data.size
            }
        }
    }

    interface OnLoadMore {
        fun loadMore()
    }

    companion object {
        private const val NO_MORE_DATA = -99
    }
}
