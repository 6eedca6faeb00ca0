package com.quaviza.base.em;

/**
 * CONTENT shows pullLayout; EMPTY and ERROR both show emptyLayout.
 */
public enum RefreshViewType
{
    /**
     * this view is content view
     */
    CONTENT,
    /**
     * this view is empty view
     */
    EMPTY,
    /**
     *  this view is error
     */
    ERROR
}
