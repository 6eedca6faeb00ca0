// Stand-in for the BaseViewHolder of a recycler-adapter library that no registry here serves.
// Written from this project's callers only (StringAdapter); it holds just what they use.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Row holder of BaseQuickAdapter: finds child views once and keeps them, and wires child clicks
 * to the adapter's item-child listeners.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder
{
    private final SparseArray<View> views = new SparseArray<>();
    private BaseQuickAdapter adapter;

    public BaseViewHolder(View view)
    {
        super(view);
    }

    void setAdapter(BaseQuickAdapter adapter)
    {
        this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId)
    {
        View view = views.get(viewId);
        if (view == null)
        {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value)
    {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * A click on the child reaches the adapter's OnItemChildClickListener with this row's
     * adapter position.
     */
    public BaseViewHolder addOnClickListener(int viewId)
    {
        View view = getView(viewId);
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (adapter != null && adapter.getOnItemChildClickListener() != null)
                {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION)
                    {
                        adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, position);
                    }
                }
            }
        });
        return this;
    }

    /**
     * A long click on the child reaches the adapter's OnItemChildLongClickListener with this
     * row's adapter position; its answer says whether the long click was consumed.
     */
    public BaseViewHolder addOnLongClickListener(int viewId)
    {
        View view = getView(viewId);
        view.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                if (adapter != null && adapter.getOnItemChildLongClickListener() != null)
                {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION)
                    {
                        return adapter.getOnItemChildLongClickListener().onItemChildLongClick(adapter, v, position);
                    }
                }
                return false;
            }
        });
        return this;
    }
}
