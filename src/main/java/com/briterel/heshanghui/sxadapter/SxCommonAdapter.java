/*
 * Generic RecyclerView adapter that inflates a row layout, hands each row and its data item to the
 * subclass's convert method, and wires optional click and long-click callbacks. With a
 * MultiTypeSupport, getItemViewType returns the item's layout id and onCreateViewHolder inflates
 * whatever id arrives as viewType, so the view type and the layout id are the same number. Without
 * one, every row uses the single layout id given to the constructor. The list is held by
 * reference, so callers that change it must notify the adapter themselves.
 */
package com.briterel.heshanghui.sxadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class SxCommonAdapter<D> extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Backing list shared with the caller; getItemCount and every bind read it directly, so a null
     * list fails on first use.
     */
    protected List<D> mData;
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Single-layout id; in multi-type mode it starts at -1 and is overwritten with each viewType
     * as holders are created.
     */
    protected int mLayoutId;
    // 多布局支持
    private MultiTypeSupport mTypeSupport;
    // item点击回调
    private ItemClickListener mItemClickListener;
    // item长按回调
    private OnItemLongClickListener mItemLongClickListener;

    /**
     * @param context  上下文
     * @param data     数据
     * @param layoutId 布局id
     */

    public SxCommonAdapter(Context context, List<D> data, int layoutId) {
        this.mData = data;
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mLayoutId = layoutId;
    }

    /**
     * Same as the other two-argument constructor, with the arguments in a different order.
     */
    public SxCommonAdapter(Context context, int layoutId, List<D> data) {
        this.mData = data;
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mLayoutId = layoutId;
    }


    /**
     * Multi-type mode: the -1 layout id is never inflated, because onCreateViewHolder replaces it
     * with the viewType first.
     */
    public SxCommonAdapter(Context context, List<D> data, MultiTypeSupport MultiTypeSupport) {
        this(context, data, -1);
        mTypeSupport = MultiTypeSupport;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // 多布局时 viewType 即布局id
        if (mTypeSupport != null) {
            mLayoutId = viewType;
        }
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is still
        // passed so the row's layout params are built for it.
        View itemView = mInflater.inflate(mLayoutId, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        if (mTypeSupport != null) {
            // The returned value must be a real layout resource, since onCreateViewHolder inflates
            // it directly.
            return mTypeSupport.getLayoutId(mData.get(position));
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Binding runs before listener wiring, so convert sees a recycled holder still carrying
        // whatever listeners an earlier bind gave it.
        convert(viewHolder, mData.get(position), position);
        if (mItemClickListener != null) {
            // A handler is attached only while a listener is set, so rows bound before
            // setItemClickListener get none until rebound; the position reported is the one
            // captured at bind time.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.click(position, viewHolder);
                }
            });
        }
        if (mItemLongClickListener != null) {
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The listener's result goes back to the view, so returning true consumes the
                    // long press.
                    return mItemLongClickListener.click(position);
                }
            });
        }
    }

    /**
     * Subclass hook that fills the row's views from item t at position pos.
     */
    protected abstract void convert(ViewHolder holder, D t, int pos);

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * 设置长按监听
     * @param onItemLongClickListener
     */
    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.mItemLongClickListener = onItemLongClickListener;
    }

    // itemClick回调接口
    public interface ItemClickListener {
        void click(int position, ViewHolder viewHolder);
    }

    // item长按回调
    public interface OnItemLongClickListener {
        boolean click(int position);
    }
}
