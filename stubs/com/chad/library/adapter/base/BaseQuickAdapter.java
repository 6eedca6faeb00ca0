// Stand-in for the BaseQuickAdapter of a recycler-adapter library that no registry here serves.
// Written from this project's callers only (StringAdapter and the popups of
// com.dravanix.volunteer.popup); it holds just what they use.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter with one row layout: each row is inflated from layoutResId and filled by
 * convert. Child views registered through BaseViewHolder.addOnClickListener /
 * addOnLongClickListener report to the item-child listeners with the row's adapter position.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K>
{
    protected Context mContext;
    protected List<T> mData;
    private int mLayoutResId;
    private OnItemChildClickListener mOnItemChildClickListener;
    private OnItemChildLongClickListener mOnItemChildLongClickListener;

    /**
     * The list is kept, not copied, so changes the caller makes to it show after
     * notifyDataSetChanged. null is taken as an empty list.
     */
    public BaseQuickAdapter(int layoutResId, List<T> data)
    {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType)
    {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
        // The callers all use BaseViewHolder itself as K.
        K holder = (K) new BaseViewHolder(view);
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position)
    {
        convert(holder, mData.get(position));
    }

    @Override
    public int getItemCount()
    {
        return mData.size();
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener)
    {
        mOnItemChildClickListener = listener;
    }

    public void setOnItemChildLongClickListener(OnItemChildLongClickListener listener)
    {
        mOnItemChildLongClickListener = listener;
    }

    OnItemChildClickListener getOnItemChildClickListener()
    {
        return mOnItemChildClickListener;
    }

    OnItemChildLongClickListener getOnItemChildLongClickListener()
    {
        return mOnItemChildLongClickListener;
    }

    public interface OnItemChildClickListener
    {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildLongClickListener
    {
        boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);
    }
}
